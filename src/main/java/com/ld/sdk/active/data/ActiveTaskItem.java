package com.ld.sdk.active.data;

/** A daily task of the home page; taskType 1001 is completing the profile. */
public class ActiveTaskItem {
    public String taskId;
    public String taskName;
    public String taskDesc;
    public String taskType;
    public String taskLdbit;
    public String taskScore;
}
