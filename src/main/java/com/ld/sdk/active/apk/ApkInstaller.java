/*
 * Starts installing an apk in one of two ways. One sends a view intent to the system installer and
 * reports whether it could be started. The other runs pm install in a root shell and reports
 * whether pm printed success.
 */
package com.ld.sdk.active.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installs an apk through the system package installer (from Android 7 a content Uri of the
 * manifest's FileProvider, readable by the installer), or with pm under root.
 */
class ApkInstaller {
    static final String APK_MIME = "application/vnd.android.package-archive";

    static boolean install(Context context, String apkPath, int flags) {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk), APK_MIME);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static boolean installAsRoot(Context context, String apkPath) {
        // Each single quote becomes '\'' so the path stays one shell word, so a'b is passed as
        // 'a'\''b'.
        CommandResult result = RootShell.execCommand("pm install -r '" + apkPath.replace("'", "'\\''") + "'", true, true);
        // Success needs exit code 0 and "Success" somewhere in the standard output.
        return result.exitCode == 0 && result.successMsg != null && result.successMsg.contains("Success");
    }
}
