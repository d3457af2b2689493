/*
 * Runs one install through ApkManager.install with the task's installOption; when that returns
 * false it posts an InstallFailedTask wrapping itself to the manager's handler, so failure
 * handling runs on that handler's thread.
 */
package com.ld.sdk.active.apk;

class InstallTask implements Runnable {

    final ApkManager manager;
    final String apkPath;
    final String packageName;
    final String savePath;
    final ApkTaskInfo taskInfo;
    final String extra;

    InstallTask(ApkManager manager, String apkPath, String packageName, String savePath, ApkTaskInfo taskInfo, String extra) {
        this.manager = manager;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.savePath = savePath;
        this.taskInfo = taskInfo;
        this.extra = extra;
    }

    @Override
    public void run() {
        if(!manager.install(manager.mContext, apkPath, packageName, savePath, taskInfo.installOption)) {
            manager.mHandler.post(new InstallFailedTask(this));
        }
    }

}
