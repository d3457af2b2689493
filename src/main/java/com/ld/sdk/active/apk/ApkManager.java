/*
 * Installs a downloaded game and launches installed ones. runInstall_sync works out the directory
 * and the unpack target, then starts an InstallTask on a new thread. install checks the file. For
 * an xapk it checks the manifest's package name and extracts the apk plus any extra file it lists.
 * It then installs through ApkInstaller, as root when root access is available. One shared
 * instance holds a context and a main-looper Handler.
 */
package com.ld.sdk.active.apk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;

/** Installs downloaded games (apk, or xapk unpacked first) and starts installed ones. */
public class ApkManager {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static ApkManager instance;

    public Context mContext;
    /**
     * Bound to the main looper so posted runnables, such as failure callbacks, run on the UI
     * thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized ApkManager getInstance() {
        if (instance == null) {
            instance = new ApkManager();
        }
        return instance;
    }

    /**
     * Installs dir/fileName (dir "" is the default download dir) off the main thread; onFailed runs
     * on the main thread when the install could not be started.
     */
    public void runInstall_sync(String zipType, String fileName, String path, String packageName, Runnable onFailed) {
        String dir = ApkFileUtils.getDirOrDefault(path);
        // For an xapk, every "xapk" is removed from the full path and a slash is appended. With
        // dir "/d/" and fileName "game.xapk" this gives "/d/game./". Other types unpack into dir
        // itself.
        String savePath = "xapk".equals(zipType) ? (dir + fileName).replace("xapk", "") + "/" : dir;
        new Thread(new InstallTask(this, dir + fileName, packageName, savePath, new ApkTaskInfo(0, onFailed), zipType)).start();
    }

    boolean install(Context context, String apkPath, String packageName, String savePath, int installOption) {
        if (context == null || !new File(apkPath).isFile()) {
            return false;
        }
        if (apkPath.endsWith(".xapk")) {
            Map manifest = ApkFileUtils.parseXapkManifest(ApkFileUtils.readZipEntryText(apkPath, "manifest.json"));
            // A missing manifest, or one naming another package, stops the install before anything
            // is extracted.
            if (manifest == null || !packageName.equals(manifest.get("package_name"))) {
                return false;
            }
            String apkName = packageName + ".apk";
            if (!ApkFileUtils.extractXapkEntry(apkPath, apkName, savePath, "")) {
                return false;
            }
            Object obb = manifest.get("file");
            // The extra entry named by "file" is optional; when present, its extraction must
            // succeed too.
            if (obb != null && !ApkFileUtils.extractXapkEntry(apkPath, (String) obb, (String) manifest.get("install_path"), (String) manifest.get("install_location"))) {
                return false;
            }
            // From here on the extracted apk is installed instead of the archive.
            apkPath = savePath + apkName;
        }
        // Root access takes priority, and installOption is then ignored.
        if (ApkFileUtils.hasRootAccess()) {
            return ApkInstaller.installAsRoot(context, apkPath);
        }
        return ApkInstaller.install(context, apkPath, installOption);
    }

    /**
     * Does nothing when the package has no launch intent, for example when it is not installed.
     */
    public static void startApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
