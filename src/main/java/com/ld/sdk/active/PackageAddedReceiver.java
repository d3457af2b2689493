package com.ld.sdk.active;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A package was installed: its download button turns into the open button. */
class PackageAddedReceiver extends BroadcastReceiver {
    final DownloadManager manager;

    PackageAddedReceiver(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            manager.onInstalled(intent.getData().getSchemeSpecificPart());
        }
    }
}
