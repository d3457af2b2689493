/*
 * Plain holder for an area's id and name.
 */
package com.ld.sdk.active.model;

public class AreaInfo {
    public String areaId;
    public String areaName;
}
