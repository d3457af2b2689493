package com.ld.sdk.active.data;

/** A home banner: type 1 opens activity target, 2 opens URL target in the browser. */
public class ActiveAction {
    public String id;
    public String adName;
    public String imageUrl;
    public String type;
    public String target;
}
