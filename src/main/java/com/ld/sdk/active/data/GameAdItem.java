package com.ld.sdk.active.data;

/** A welfare activity with its game. taskType is the activity state: 1 underway, 2 ended, 3 not started. */
public class GameAdItem {
    public String activeId;
    public String title;
    public String rewardContent;
    public String taskType;
    public String activeLdbit;
    public String activeScore;
    public String activeType;
    public String startTime;
    public String endTime;
    public String gameId;
    public String gameName;
    public String logoUrl;
    public String packageName;
    public String downloadUrl;
    public String introduce;
    public String imageUrl;
    public String appSize;
}
