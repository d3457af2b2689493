package com.ld.sdk.active;

import com.ld.sdk.active.weight.DownloadProgress;

/** Runs when the install could not be started: the button offers the install again. */
class InstallResultCallback implements Runnable {
    final DownloadButtonClickListener listener;

    InstallResultCallback(DownloadButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progress.setText(DownloadProgress.INSTALL_STATE);
    }
}
