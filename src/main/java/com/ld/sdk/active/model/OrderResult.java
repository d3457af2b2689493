/*
 * Holds an order reply parsed from XML with the platform pull parser. parse creates the object at
 * the ldmnq start tag and fills fields from the status, billno, out_order_id, code_url, msg and
 * points child tags. resultState and resultMessage are not set by parse; OrderQueryCallback sets
 * them after the status check.
 */
package com.ld.sdk.active.model;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class OrderResult {
    public int status;
    public String message;
    public String billno;
    public String out_order_id;
    public String codeUrl;
    public String points;
    public int resultState;
    public String resultMessage;

    /**
     * Returns null for null or blank input, and also when no ldmnq tag appears before the end or
     * before a parse error. Tags met before ldmnq are ignored, and a second ldmnq tag starts a new
     * object and drops earlier values. For example,
     * <ldmnq><status>0</status><billno>B1</billno></ldmnq> gives status 0 and billno B1, with the
     * other strings null.
     */
    public static OrderResult parse(String str) {
        ByteArrayInputStream inputStream = null;
        OrderResult orderResult = null;
        if (str == null || str.trim().equals("")) {
            return null;
        }
        try {
            inputStream = new ByteArrayInputStream(str.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (name != null && "ldmnq".trim().equals(name)) {
                        orderResult = new OrderResult();
                    } else if (name != null && "status".trim().equals(name)) {
                        if (orderResult != null) {
                            // Non-numeric status text throws here, and the catch below handles it.
                            orderResult.status = Integer.valueOf(parser.nextText()).intValue();
                        }
                    } else if (name != null && "billno".trim().equals(name)) {
                        if (orderResult != null) {
                            orderResult.billno = parser.nextText();
                        }
                    } else if (name != null && "out_order_id".trim().equals(name)) {
                        if (orderResult != null) {
                            orderResult.out_order_id = parser.nextText();
                        }
                    } else if (name != null && "code_url".trim().equals(name)) {
                        if (orderResult != null) {
                            orderResult.codeUrl = parser.nextText();
                        }
                    } else if (name != null && "msg".trim().equals(name)) {
                        if (orderResult != null) {
                            orderResult.message = parser.nextText();
                        }
                    } else if (name != null && "points".equals(name)) {
                        if (orderResult != null) {
                            orderResult.points = parser.nextText();
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If an exception comes after ldmnq was seen, the partial result is kept but marked
            // with status -1 and a fixed error message, so callers see a failure rather than null.
            if (orderResult != null) {
                orderResult.status = -1;
                orderResult.message = "服务器数据异常！";
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return orderResult;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return orderResult;
    }
}
