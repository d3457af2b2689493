package com.ld.sdk.active.apk;

/** Runs on the main thread when an install could not be started: tells the install's caller. */
class InstallFailedTask implements Runnable {
    final InstallTask task;

    InstallFailedTask(InstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.taskInfo.onFailed != null) {
            task.taskInfo.onFailed.run();
        }
    }
}
