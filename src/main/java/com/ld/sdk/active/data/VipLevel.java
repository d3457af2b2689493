/*
 * Plain string holder for one VIP level's id, level, minimum charge, description and rebate.
 */
package com.ld.sdk.active.data;

public class VipLevel {
    public String id;
    public String vipLevel;
    public String vipMinCharge;
    public String vipDesc;
    public String vipRebate;
}
