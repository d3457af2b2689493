/*
 * Runs the DownloadProgress button on an activity's details page through its states: download,
 * pause and resume, failure and retry, install, and an incomplete profile blocking it. details
 * opens the page with launch page 5 for an activity id and taps the button once, which brings up
 * the profile form. profiled then completes the profile so that later taps download.
 * downloadToInstall and clickInstall wait on button labels read from string resources and check
 * the installer intent. read pulls the bytes that intent points to.
 */
package com.ld.sdk.active;

import static com.ld.sdk.active.ActiveCenter.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.ld.sdk.active.okdownload.TasksManagerDBController.TasksManagerModel;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.DownloadProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import stubs.DownloadStub;
import testsupport.Harness;

/** P8: the download button of an activity's details page (opened by a game through the center) through download, pause, install. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** The details page of activity activeId as a game opens it (launch page 5); its first tap asks for the profile. */
    private static DownloadProgress details(String player, String activeId) throws Exception {
        // Launch page 5 with activeid opens that activity's details, and the layout is polled
        // until shown because its data loads asynchronously.
        Bundle launch = new Bundle();
        launch.putInt("launchPageId", 5);
        launch.putString("activeid", activeId);
        ActiveCenter.open(player, launch);
        Harness.waitFor(() -> view("active_details_data_layout") != null && view("active_details_data_layout").isShown());
        DownloadProgress button = (DownloadProgress) view("activity_details_download_game_btn");
        assertEquals(label("download_game"), button.getText());
        // This first tap must open the profile form rather than start a download.
        button.performClick();
        assertNotNull(view("perfect_user_data_btn"));
        return button;
    }

    private static DownloadProgress profiled(String player, String activeId, String phone) throws Exception {
        DownloadProgress button = details(player, activeId);
        ActiveCenter.completeProfile(player, phone);
        return button;
    }

    private static String label(String name) {
        // Resolves a string resource by name against the current ActiveCenter activity, so
        // expected labels follow the resources rather than fixed text.
        return ActiveCenter.activity.getString(ResourceUtil.getIdentifier(ActiveCenter.activity, "string", name));
    }

    private static void downloadToInstall(DownloadProgress button) {
        button.performClick();
        // Waits until the download has finished and the button shows the install label.
        Harness.waitFor(() -> label("install").equals(button.getText()));
    }

    private static Intent clickInstall(DownloadProgress button) {
        // The label switches to installing at once, but the installer intent may start later, so
        // it is polled with peek and then popped.
        button.performClick();
        assertEquals(label("installing"), button.getText());
        Harness.waitFor(() -> shadowOf(ActiveCenter.activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(ActiveCenter.activity.getApplication()).getNextStartedActivity();
        // The installer intent must be a VIEW of the package-archive MIME type with read
        // permission granted on its URI.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return install;
    }

    private static byte[] read(Intent install) throws Exception {
        // Opens the intent's content URI through the activity's resolver, and try-with-resources
        // closes the stream after reading.
        try (InputStream in = ActiveCenter.activity.getContentResolver().openInputStream(install.getData())) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadThenInstallHandsTheInstallerTheFile() throws Exception {
        DownloadProgress button = profiled("下载者", "a3", "13700000003");
        downloadToInstall(button);
        // The file found through the package's task model must equal the served APK bytes, and the
        // installer's URI must read back the same bytes.
        TasksManagerModel task = DownloadManager.getInstance().getTaskModelByPackage("com.example.game3");
        byte[] apk = Files.readAllBytes(new File(task.getPath(), task.getFileName()).toPath());
        assertArrayEquals(DownloadStub.apk("com.example.game3"), apk);
        assertArrayEquals(apk, read(clickInstall(button)));
    }

    @Test
    public void pauseThenResume() throws Exception {
        DownloadProgress button = profiled("暂停者", "a4", "13700000004");
        // While hold is in effect, the taps show the pause label and then the start label. release
        // sits in finally so the download is let go even if an assertion fails.
        Harness.stub().download.hold();
        try {
            button.performClick();
            assertEquals(label("download_pause"), button.getText());
            button.performClick();
            assertEquals(label("download_start"), button.getText());
        } finally {
            Harness.stub().download.release();
        }
        // After release, a tap resumes the paused task through to a complete file.
        downloadToInstall(button);
        TasksManagerModel task = DownloadManager.getInstance().getTaskModelByPackage("com.example.game4");
        assertArrayEquals(DownloadStub.apk("com.example.game4"), Files.readAllBytes(new File(task.getPath(), task.getFileName()).toPath()));
    }

    @Test
    public void incompleteProfileBlocksDownload() throws Exception {
        // Without completeProfile, the button keeps its download label and no task model exists
        // for the package.
        DownloadProgress button = details("未完善", "a5");
        assertEquals(label("download_game"), button.getText());
        assertNull(DownloadManager.getInstance().getTaskModelByPackage("com.example.game5"));
    }

    @Test
    public void xapkUrlInstallsTheApkInside() throws Exception {
        // For activity a7 the installer must read exactly the APK bytes for com.example.game7.
        DownloadProgress button = profiled("解包者", "a7", "13700000007");
        downloadToInstall(button);
        assertArrayEquals(DownloadStub.apk("com.example.game7"), read(clickInstall(button)));
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        DownloadProgress button = profiled("重试者", "a6", "13700000006");
        // Points http.proxyPort at a freed port so the download fails and the button shows the
        // error label. Harness.stub() in finally comes before the retry, which downloadToInstall
        // expects to finish.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            button.performClick();
            Harness.waitFor(() -> label("download_error").equals(button.getText()));
        } finally {
            Harness.stub();
        }
        downloadToInstall(button);
    }
}
