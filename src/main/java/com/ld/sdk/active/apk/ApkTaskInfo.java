package com.ld.sdk.active.apk;

/** One install: the extra intent flags for the system installer and what runs if it cannot start. */
public class ApkTaskInfo {
    public int installOption;
    public Runnable onFailed;

    public ApkTaskInfo(int installOption, Runnable onFailed) {
        this.installOption = installOption;
        this.onFailed = onFailed;
    }
}
