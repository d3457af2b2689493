import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormevel.yzx.ld.MainActivity;
import com.dormevel.yzx.ld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** The program's start: stand-in server, GameApplication and MainActivity under Robolectric; prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StubServer stub = StubServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            WebView web = (WebView) activity.findViewById(R.id.lwebview);
            long end = System.currentTimeMillis() + 10_000;
            // Stops at whichever comes first; on timeout the run still prints and does not fail.
            while (System.currentTimeMillis() < end && shadowOf(web).getLastLoadedUrl() == null
                    && ShadowToast.shownToastCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One more idle so that work posted during the last step runs before anything is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== screen of " + activity.getClass().getSimpleName());
            System.out.println("toasts shown: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // Null when the dialog has no view with the platform title id; then only the
                // dialog's class name is printed.
                TextView title = (TextView) dialog.findViewById(android.R.id.title);
                System.out.println("dialog: " + dialog.getClass().getName() + (title == null ? "" : " " + title.getText()));
            }
            System.out.println("webview url: " + shadowOf(web).getLastLoadedUrl());
        } finally {
            // In finally, so the server is stopped even when startup or printing throws.
            stub.stop();
        }
    }
}
