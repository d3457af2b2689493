/*
 * Models only data.orderid from the game platform's order reply, through getters without setters.
 */
package com.valvatro.model;

/** The game platform's order reply. */
public class PayOrderModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderid;

        public String getOrderid() {
            return orderid;
        }
    }
}
