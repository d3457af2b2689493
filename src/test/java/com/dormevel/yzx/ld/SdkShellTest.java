/*
 * Robolectric tests drive MainActivity through key events and lifecycle steps. The back key raises
 * a TipsDialog whose cancel and confirm buttons decide whether the activity finishes. The float
 * ball view sits in the decor view only while LdService reports a login and the activity is
 * resumed. The web view is paused only once no other activity is left in the foreground.
 * Destroying MainActivity clears the static login state, stops LdService and leaves the main
 * looper with no pending task.
 */
package com.dormevel.yzx.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.active.resource.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.Harness;

/** G8 back key exit dialog, G9 float ball and release through MainActivity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class SdkShellTest {

    /**
     * Requires the latest dialog to be a showing TipsDialog and finds the button by resource name
     * through ResourceUtil. It clicks the button and requires that the click dismissed the dialog,
     * so a button that leaves it open fails here.
     */
    private static void click(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipsDialog && dialog.isShowing());
        dialog.findViewById(ResourceUtil.getIdentifier(activity, "id", name)).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyExitDialogConfirmFinishesCancelStays() throws Exception {
        MainActivity activity = Harness.startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown must return true for back, meaning the key was consumed to show the exit
        // dialog instead of finishing at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        click(activity, "ld_tips_cancel");
        assertFalse(activity.isFinishing());
        // After cancelling, a second back press must raise a fresh dialog, because click()
        // requires the latest one to be showing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        click(activity, "ld_tips_confirm");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatBallFollowsLoginAndReleaseLogsOut() throws Exception {
        Harness.stub();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The page must have started loading before the lifecycle steps, so the later
        // wasOnPauseCalled checks see a web view in use.
        Harness.waitFor(() -> shadowOf(Harness.web(activity)).getLastLoadedUrl() != null);
        int ballId = ResourceUtil.getIdentifier(activity, "id", "ld_float_ball");
        LdService.account = new AccountInfo();
        LdService.isLogin = true;
        // Setting the static fields alone adds nothing; the pause/resume cycle is what makes the
        // activity pick up the login and add the ball.
        main.pause().resume();
        assertNotNull(activity.getWindow().getDecorView().findViewById(ballId));
        main.pause();
        assertNull(activity.getWindow().getDecorView().findViewById(ballId));
        LdService.isLogin = false;
        main.resume();
        assertNull(activity.getWindow().getDecorView().findViewById(ballId));

        // With a second activity started, stopping MainActivity must not pause the web view. Only
        // after that activity also stops, and MainActivity restarts and stops again, is onPause
        // seen.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        main.pause().stop();
        assertFalse(shadowOf(Harness.web(activity)).wasOnPauseCalled());
        other.pause().stop();
        main.restart().stop();
        assertTrue(shadowOf(Harness.web(activity)).wasOnPauseCalled());

        LdService.account = new AccountInfo();
        LdService.isLogin = true;
        main.destroy();
        // Destroying MainActivity must reset both static login fields and stop LdService, which
        // Robolectric records as the next stopped service.
        assertFalse(LdService.isLogin);
        assertNull(LdService.account);
        assertEquals(LdService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Robolectric.buildService(LdService.class).create().destroy();
        // getNextScheduledTaskTime gives Duration.ZERO when nothing is queued, so neither the
        // activity nor the service may leave delayed work behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
