/*
 * Holds the status and msg text of an order-status reply, parsed from XML in the same way as
 * OrderResult. The object is created at the ldmnq start tag, and status is kept as text.
 */
package com.ld.sdk.active.model;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class QueryResult {
    public String status;
    public String message;

    /**
     * Null or blank input returns null, as does a document with no ldmnq tag; status and message
     * stay null when their tags are absent.
     */
    public static QueryResult parse(String str) {
        ByteArrayInputStream inputStream = null;
        QueryResult queryResult = null;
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
                        queryResult = new QueryResult();
                    } else if (name != null && "status".trim().equals(name)) {
                        if (queryResult != null) {
                            // status is stored as raw text, which OrderQueryCallback compares to a
                            // fixed literal.
                            queryResult.status = parser.nextText();
                        }
                    } else if (name != null && "msg".trim().equals(name)) {
                        if (queryResult != null) {
                            queryResult.message = parser.nextText();
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error after ldmnq keeps the object but sets status to a failure literal and
            // message to a fixed error text, and OrderQueryCallback maps this to resultState 1. A
            // parse error before ldmnq leaves the result null.
            if (queryResult != null) {
                queryResult.status = "失败";
                queryResult.message = "服务器数据异常！";
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return queryResult;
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
        return queryResult;
    }
}
