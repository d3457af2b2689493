package com.ld.sdk.active.data;

/** A product of a recharge list: amount of consumptionType bought for price of payType. */
public class ExchangeItem {
    public String id;
    public String displayText;
    public String amount;
    public String consumptionType;
    public String payType;
    public String price;
    public String imageUrl;
}
