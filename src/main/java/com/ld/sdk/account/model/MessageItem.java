/*
 * Holds one server message's id, title and content for MessageDialog.
 */
package com.ld.sdk.account.model;

public class MessageItem {
    public int id;
    public String title;
    public String content;
}
