package com.ld.sdk.active;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.okdownload.TasksManagerDBController.TasksManagerModel;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.DownloadProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.DownloadStub;
import stubs.StubServer;
import testsupport.Harness;

/** P8: the activity details download button (set up as ActivityDetailsFragment does) through download, pause, install and open. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private Application app;
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = Harness.stub();
        app = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().init(app);
        ActiveModel.getInstance().mContext = Robolectric.buildActivity(Activity.class).setup().get();
        profile("1");
    }

    private void profile(String nickNameSet) {
        UserCenterIndex user = new UserCenterIndex();
        user.hasPhone = "1";
        user.phone = "13800000000";
        user.isNickName = nickNameSet;
        user.nickname = "玩家";
        ActiveModel.getInstance().activeCenterResult = user;
    }

    private DownloadProgress button(String url, String pkg) {
        DownloadProgress button = new DownloadProgress(app, Robolectric.buildAttributeSet().build());
        DownloadManager.getInstance().setClickListener(String.valueOf(0), button, url, pkg, "游戏", "20M");
        DownloadManager.getInstance().registerCb(url, button, null, null);
        return button;
    }

    private String label(String name) {
        return app.getString(ResourceUtil.getIdentifier(app, "string", name));
    }

    private void downloadToInstall(DownloadProgress button) {
        button.performClick();
        Harness.waitFor(() -> label("install").equals(button.getText()));
    }

    private Intent clickInstall(DownloadProgress button) {
        button.performClick();
        assertEquals(label("installing"), button.getText());
        Harness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void downloadInstallAndOpen() throws Exception {
        String pkg = "com.example.game";
        DownloadProgress button = button("http://service.example/download/" + pkg + ".apk", pkg);
        assertEquals(label("download_game"), button.getText());
        downloadToInstall(button);
        TasksManagerModel task = DownloadManager.getInstance().getTaskModelByPackage(pkg);
        File apk = new File(task.getPath(), task.getFileName());
        assertArrayEquals(DownloadStub.apk(pkg), Files.readAllBytes(apk.toPath()));

        assertEquals(apk.getPath(), clickInstall(button).getData().getPath());

        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(label("app_start"), button.getText());
        button.performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void pauseThenResume() throws Exception {
        String pkg = "com.example.pause";
        DownloadProgress button = button("http://service.example/download/" + pkg + ".apk", pkg);
        stub.download.hold();
        try {
            button.performClick();
            assertEquals(label("download_pause"), button.getText());
            button.performClick();
            assertEquals(label("download_start"), button.getText());
        } finally {
            stub.download.release();
        }
        downloadToInstall(button);
        TasksManagerModel task = DownloadManager.getInstance().getTaskModelByPackage(pkg);
        assertArrayEquals(DownloadStub.apk(pkg), Files.readAllBytes(new File(task.getPath(), task.getFileName()).toPath()));
    }

    @Test
    public void incompleteProfileBlocksDownload() {
        profile("0");
        String pkg = "com.example.blocked";
        DownloadProgress button = button("http://service.example/download/" + pkg + ".apk", pkg);
        button.performClick();
        assertEquals(label("download_game"), button.getText());
        assertNull(DownloadManager.getInstance().getTaskModelByPackage(pkg));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void xapkUrlInstallsTheApkInside() throws Exception {
        String pkg = "com.example.bundle";
        DownloadProgress button = button("http://service.example/download/" + pkg + ".xapk", pkg);
        downloadToInstall(button);
        String path = clickInstall(button).getData().getPath();
        assertEquals(pkg + "./" + pkg + ".apk", path.substring(path.indexOf(pkg)));
        assertArrayEquals(DownloadStub.apk(pkg), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void failedDownloadOffersRetry() {
        String pkg = "com.example.missing";
        DownloadProgress button = button("http://service.example/download/" + pkg + ".zip", pkg);
        button.performClick();
        Harness.waitFor(() -> label("download_error").equals(button.getText()));
    }
}
