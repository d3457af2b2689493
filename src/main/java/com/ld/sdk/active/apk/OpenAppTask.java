/*
 * Installs dir + "/" + fileName, using ApkInstaller.installAsRoot when a su binary exists and su
 * runs, otherwise ApkInstaller.install with 0; any exception is only logged.
 */
package com.ld.sdk.active.apk;

import android.util.Log;

class OpenAppTask implements Runnable {

    final ApkManager manager;
    final String dir;
    final String fileName;

    OpenAppTask(ApkManager manager, String dir, String fileName) {
        this.manager = manager;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            if(ApkFileUtils.hasRootAccess()) {
                ApkInstaller.installAsRoot(manager.mContext, dir + "/" + fileName);
            } else {
                ApkInstaller.install(manager.mContext, dir + "/" + fileName, 0);
            }
        } catch (Exception e) {
            Log.i("ldAppStore", "" + e);
        }
    }

}
