/*
 * Turns the login reply's "messages" array into MessageItems in array order.
 */
package com.ld.sdk.account.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageList {
    public List<MessageItem> messages = new ArrayList<>();

    public static MessageList parse(JSONArray array) {
        MessageList list = new MessageList();
        // The null check sits in the loop condition, so a missing array gives an empty list
        // instead of an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            MessageItem item = new MessageItem();
            item.id = obj.optInt("id");
            item.title = obj.optString("title");
            item.content = obj.optString("content");
            list.messages.add(item);
        }
        return list;
    }
}
