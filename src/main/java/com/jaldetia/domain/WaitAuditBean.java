/*
 * Serializable description of one group: a type string, an id, a name, a description, an avatar
 * and a support count. The accessors have no logic; every field except the count is a String that
 * starts as null, and the count starts at 0.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class WaitAuditBean implements Serializable {

    /**类型*/
    private String LoveType;

    /**
     * LoveType is a String here, unlike the int field of the same name in the post beans, so
     * values do not pass between them without conversion.
     */
    public String getLoveType() {
        return LoveType;
    }

    public void setLoveType(String loveType) {
        LoveType = loveType;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    /**组Id*/
    private String GroupID;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    /**名称*/
    private String GroupName;

    public String getGroupDes() {
        return GroupDes;
    }

    public void setGroupDes(String groupDes) {
        GroupDes = groupDes;
    }

    /**描述*/
    private String GroupDes;

    public String getGroupAvater() {
        return GroupAvater;
    }

    public void setGroupAvater(String groupAvater) {
        GroupAvater = groupAvater;
    }

    /**头像*/
    private String GroupAvater;

    public int getGroupSupportCount() {
        return GroupSupportCount;
    }

    public void setGroupSupportCount(int groupSupportCount) {
        GroupSupportCount = groupSupportCount;
    }

    /**支持数量*/
    private int GroupSupportCount;
}
