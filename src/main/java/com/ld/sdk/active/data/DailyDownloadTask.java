/*
 * Plain holder for a game's id, name, package, download URL and thumbnail URL.
 */
package com.ld.sdk.active.data;

public class DailyDownloadTask {
    public String gameId;
    public String gameName;
    public String gamePackageName;
    public String gameDownloadUrl;
    public String gameSltUrl;
}
