/*
 * Plain string holder for an exchangeable good: name, amount, type, price and image.
 */
package com.ld.sdk.active.data;

public class ExchangeGood {
    public String id;
    public String commodityName;
    public String commodityAmount;
    public String commodityType;
    public String buyMoneyType;
    public String buyMoneyAmount;
    public String commodityImgUrl;
}
