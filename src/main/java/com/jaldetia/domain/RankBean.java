/*
 * Carries one entry of a fans ranking: an avatar, a gender, a slogan, an int field d, a fan
 * number, a nickname and an address. It is a plain bean with no logic, and each field stays null,
 * or 0 for d, until its setter runs.
 */
package com.jaldetia.domain;

public class RankBean {

    /**
     * 粉丝头像
     */
    private String fansFace;

    public String getFansFace() {
        return fansFace;
    }

    public void setFansFace(String fansFace) {
        this.fansFace = fansFace;
    }

    public String getFansSex() {
        return fansSex;
    }

    public void setFansSex(String fansSex) {
        this.fansSex = fansSex;
    }

    public String getFansSogan() {
        return fansSogan;
    }

    public void setFansSogan(String fansSogan) {
        this.fansSogan = fansSogan;
    }

    /**
     * These two fields are declared after their accessors, which Java allows; both start as null.
     */
    private String fansSex;
    private String fansSogan;
    /**
     * 排名
     */
    private int d;
    /**
     * 粉丝编号
     */
    private String fansNo;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 地址
     */
    private String fansAddress;

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getFansNo() {
        return fansNo;
    }

    public void setFansNo(String fansNo) {
        this.fansNo = fansNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFansAddress() {
        return fansAddress;
    }

    public void setFansAddress(String fansAddress) {
        this.fansAddress = fansAddress;
    }


}
