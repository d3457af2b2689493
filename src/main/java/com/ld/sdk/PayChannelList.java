/*
 * Default pay-type ids for the charge screen, in the order 3, 4, 1, 2; startCharge may append 5.
 */
package com.ld.sdk;

import java.util.ArrayList;

/**
 * 默认支付方式列表
 */
final class PayChannelList extends ArrayList {
    PayChannelList() {
        add(Integer.valueOf(3));
        add(Integer.valueOf(4));
        add(Integer.valueOf(1));
        add(Integer.valueOf(2));
    }
}
