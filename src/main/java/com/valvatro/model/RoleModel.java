/*
 * Holds one game role's report data as plain string properties. It covers server, role,
 * profession, party, VIP, currency and purchase details, plus an optional friend list of
 * FriendListBean entries. Every string starts as an empty string, so a freshly built model exposes
 * "" for any unset property rather than null. FriendList alone starts null. Nothing is validated
 * or converted: numbers and times are kept as whatever text is set.
 */
package com.valvatro.model;

import java.util.List;

public class RoleModel {
    /**
     * Each string field starts as "" so that an unset value reads back empty; only an explicit
     * setter call with null makes it null.
     */
    private String DataType = "";
    private String ServerID = "";
    private String ServerName = "";
    private String RoleID = "";
    private String RoleName = "";
    /**
     * Level, combat value and money are strings, not numbers, so "50" and "abc" are stored alike
     * and any arithmetic needs parsing by the caller.
     */
    private String RoleLevel = "";
    private String RoleCombatVal = "";
    private String MoneyNum = "";
    /**
     * Creation and upgrade times are free-form text; no format is enforced here.
     */
    private String RoleCreateTime = "";
    private String RoleUpgradeTime = "";
    private String Gender = "";
    private String ProfessionID = "";
    private String Profession = "";
    private String Vip = "";
    private String PartyID = "";
    private String PartyName = "";
    private String PartyRoleID = "";
    private String PartyRoleName = "";
    private String OpenID = "";
    /**
     * Bill and paybill are separate fields despite the similar names; setting one never changes
     * the other.
     */
    private String Bill = "";
    private String WareName = "";
    private String Count = "";
    private String ExtStr = "";
    private String paybill="";


    /**
     * FriendList : [{"roleid":"2","intimacy":"3","nexusid":"1","nexusName":""},{"roleid":"21","intimacy":"4","nexusid":"1","nexusName":""},{"roleid":"15","intimacy":"5","nexusid":"1","nexusName":""}]
     */

    private List<FriendListBean> FriendList;

    /**
     * Returns the stored value as is; on a new model this is "".
     */
    public String getBill() {
        return Bill;
    }

    public String getCount() {
        return Count;
    }

    public String getDataType() {
        return DataType;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public String getGender() {
        return Gender;
    }

    public String getMoneyNum() {
        return MoneyNum;
    }

    public String getOpenID() {
        return OpenID;
    }

    public String getPartyID() {
        return PartyID;
    }

    public String getPartyName() {
        return PartyName;
    }

    public String getPartyRoleID() {
        return PartyRoleID;
    }

    public String getPartyRoleName() {
        return PartyRoleName;
    }

    public String getProfession() {
        return Profession;
    }

    public String getProfessionID() {
        return ProfessionID;
    }

    public String getRoleCombatVal() {
        return RoleCombatVal;
    }

    public String getRoleCreateTime() {
        return RoleCreateTime;
    }

    public String getRoleID() {
        return RoleID;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getRoleUpgradeTime() {
        return RoleUpgradeTime;
    }

    public String getServerID() {
        return ServerID;
    }

    public String getServerName() {
        return ServerName;
    }

    public String getVip() {
        return Vip;
    }

    public String getWareName() {
        return WareName;
    }

    /**
     * Accepts any value, including null, which would replace the "" default.
     */
    public void setBill(String bill) {
        Bill = bill;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setExtStr(String extStr) {
        ExtStr = extStr;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setMoneyNum(String moneyNum) {
        MoneyNum = moneyNum;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public void setPartyID(String partyID) {
        PartyID = partyID;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public void setPartyRoleID(String partyRoleID) {
        PartyRoleID = partyRoleID;
    }

    public void setPartyRoleName(String partyRoleName) {
        PartyRoleName = partyRoleName;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public void setProfessionID(String professionID) {
        ProfessionID = professionID;
    }

    public void setRoleCombatVal(String roleCombatVal) {
        RoleCombatVal = roleCombatVal;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        RoleCreateTime = roleCreateTime;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        RoleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setRoleUpgradeTime(String roleUpgradeTime) {
        RoleUpgradeTime = roleUpgradeTime;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public void setVip(String vip) {
        Vip = vip;
    }

    public void setWareName(String wareName) {
        WareName = wareName;
    }

    /**
     * Returns null until setFriendList is called, unlike the string getters.
     */
    public List<FriendListBean> getFriendList() {
        return FriendList;
    }

    /**
     * Stores the given list reference itself; later changes to that list show through this model.
     */
    public void setFriendList(List<FriendListBean> FriendList) {
        this.FriendList = FriendList;
    }

    public String getPaybill() {
        return paybill;
    }

    public void setPaybill(String paybill) {
        this.paybill = paybill;
    }

    /**
     * One entry of the friend list; its four fields match the keys in the FriendList example
     * above, e.g. roleid "2", intimacy "3", nexusid "1", nexusName "".
     */
    public static class FriendListBean {
        /**
         * roleid : 2
         * intimacy : 3
         * nexusid : 1
         * nexusName :
         */

       private String roleid="";
       /**
        * Intimacy is text like the other fields, so a value such as "3" is not checked as a
        * number.
        */
       private String intimacy="";
       private String nexusid="";
       private String nexusName="";

        public String getIntimacy() {
            return intimacy;
        }

        public String getNexusName() {
            return nexusName;
        }

        public String getNexusid() {
            return nexusid;
        }

        /**
         * Returns "" until setRoleid is called.
         */
        public String getRoleid() {
            return roleid;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        public void setNexusName(String nexusName) {
            this.nexusName = nexusName;
        }

        public void setNexusid(String nexusid) {
            this.nexusid = nexusid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }
    }


}
