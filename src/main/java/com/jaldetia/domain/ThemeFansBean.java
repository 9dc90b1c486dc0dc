/*
 * Serializable record of one fan in a theme: footer content, an avatar, a fan number, a nickname
 * and a create-time string. Each field is a String that stays null until its setter runs, and
 * there is no logic beyond the accessors.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class ThemeFansBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String getFootContent() {
        return footContent;
    }

    public void setFootContent(String footContent) {
        this.footContent = footContent;
    }

    private String footContent;
    public String getFansFace() {
        return fansFace;
    }

    public void setFansFace(String fansFace) {
        this.fansFace = fansFace;
    }

    private String fansFace;

    public String getFansNo() {
        return fansNo;
    }

    public void setFansNo(String fansNo) {
        this.fansNo = fansNo;
    }

    /**粉丝编号*/
    private String fansNo;
    /**昵称*/
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The time is stored as plain text, not as a parsed date, so any ordering or comparison of
     * times is left to callers.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**更新时间*/
    private String createTime;
}
