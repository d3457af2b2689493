/*
 * Carries the page's Pay request. Every field starts as an empty string, so a getter returns ""
 * rather than null unless a parser assigns the field. OpenID is the only field with a setter and
 * has no getter here.
 */
package com.valvatro.model;

/** The page's Pay argument; field names are the page's keys. */
public class PayJSModel {
    private String OpenID = "";
    private String WareName = "";
    private String Bill = "";
    private String Count = "";
    private String ExtStr = "";
    private String ServerID = "";
    private String ServerName = "";
    private String RoleID = "";
    private String RoleName = "";
    private String RoleLevel = "";

    /**
     * The one field the code can fill in after parsing, independent of what the page sent.
     */
    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public String getWareName() {
        return WareName;
    }

    public String getBill() {
        return Bill;
    }

    public String getCount() {
        return Count;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public String getServerID() {
        return ServerID;
    }

    public String getServerName() {
        return ServerName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }
}
