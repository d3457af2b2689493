/*
 * Handles clicks on a download button; the button's current label picks the action. A pause label,
 * or any label containing a percent sign, pauses the package's download task and removes it. A
 * start, error or download label first requires complete user data, then re-adds the stored task
 * or creates a new one and tags the button with the task id. The install label runs a synchronous
 * install, and the start label launches the installed app. Labels are compared with localized
 * strings looked up by name.
 */
package com.ld.sdk.active;

import android.view.View;

import com.ld.sdk.active.apk.ApkManager;
import com.ld.sdk.active.okdownload.TasksManagerDBController.TasksManagerModel;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.DownloadProgress;

class DownloadButtonClickListener implements View.OnClickListener {
    final DownloadManager manager;

    final DownloadProgress progress;

    final String packageName;
    final String category;
    final String url;
    final String title;
    final String iconUrl;

    DownloadButtonClickListener(DownloadManager manager, DownloadProgress progress, String packageName, String category, String url, String title, String iconUrl) {
        this.manager = manager;
        this.progress = progress;
        this.packageName = packageName;
        this.category = category;
        this.url = url;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 unless a task is added.
        int id = 0;
        final String btnStr = progress.getText();
        if (btnStr.equals(manager.mContext.getString(ResourceUtil.getIdentifier(manager.mContext, "string", "download_pause")))
                || btnStr.contains("%")) {
            TasksManagerModel taskModel = DownloadManager.getInstance().getTaskModelByPackage(packageName);
            DownloadManager.getInstance().pauseAndRemove(taskModel.getDownloadId());
        } else if (btnStr.equals(manager.mContext.getString(ResourceUtil.getIdentifier(manager.mContext, "string", "download_start")))
                || btnStr.equals(manager.mContext.getString(ResourceUtil.getIdentifier(manager.mContext, "string", "download_error")))
                || btnStr.equals(manager.mContext.getString(ResourceUtil.getIdentifier(manager.mContext, "string", "download_game")))) {

            // Incomplete user data shows the fill-in dialog and cancels this click.
            if (!ActiveModel.getInstance().checkPerfectUserData(true)) {
                return;
            }

            TasksManagerModel taskModel = DownloadManager.getInstance().getTaskModelByPackage(packageName);
            // A known package re-adds its stored task with the saved path, file name and size, and
            // the id comes from the stored model. An unknown package is added with an empty path,
            // the package name as file name and size 0, and the id comes from addTask.
            if (taskModel != null) {
                id = taskModel.getId();
                DownloadManager.getInstance().addTask(category, taskModel.getUrl(), taskModel.getName(), taskModel.getPath(), taskModel.getSltUrl(), taskModel.getPackageName(), taskModel.getFileName(), taskModel.getSize());
            } else {
                id = DownloadManager.getInstance().addTask(category, url, title, "", iconUrl, packageName, packageName, 0);
            }

            progress.setTag(id);
        } else if (btnStr.equals(manager.mContext.getString(ResourceUtil.getIdentifier(manager.mContext, "string", "install")))) {
            TasksManagerModel taskModel = DownloadManager.getInstance().getTaskModelByPackage(packageName);

            // Example: a URL ending in .xapk selects xapk; anything else, including .apk, stays
            // apk.
            String zipType = "apk";
            String fname = taskModel.getUrl();
            if (fname.endsWith(".xapk")) {
                zipType = "xapk";
            }

            ApkManager.getInstance().runInstall_sync(zipType, taskModel.getFileName(), taskModel.getPath(), taskModel.getPackageName(), new InstallResultCallback(this));

            // The label switches to the installing state right after the install call;
            // InstallResultCallback handles the outcome.
            progress.setText(DownloadProgress.INSTALLING_STATE);
        } else if (btnStr.equals(manager.mContext.getString(ResourceUtil.getIdentifier(manager.mContext, "string", "app_start")))) {
            ApkManager.getInstance();
            ApkManager.startApp(manager.mContext, packageName);
        }
    }
}
