package com.ld.sdk.active.apk;

/** A shell run's exit code and, when asked for, its output and error text. */
public class CommandResult {
    public final int exitCode;
    public final String successMsg;
    public final String errorMsg;

    public CommandResult(int exitCode, String successMsg, String errorMsg) {
        this.exitCode = exitCode;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
