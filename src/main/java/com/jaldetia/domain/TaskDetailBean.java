/*
 * Serializable holder for one task's details: an id, a title, lead text, info text and an info
 * image, an end image, a count, and the explainUrl, voteUrl and raidersUrl addresses. Fields and
 * accessors are interleaved in the source but are independent of each other, and every field is a
 * String that stays null until set.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class TaskDetailBean implements Serializable{
    private static final long serialVersionUID = 1L;

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    private String explainUrl;

    public String getEndImage() {
        return endImage;
    }

    public void setEndImage(String endImage) {
        this.endImage = endImage;
    }

    private String endImage;

    public String getVoteUrl() {
        return voteUrl;
    }

    public void setVoteUrl(String voteUrl) {
        this.voteUrl = voteUrl;
    }

    private String voteUrl;

    public String getRaidersUrl() {
        return raidersUrl;
    }

    public void setRaidersUrl(String raidersUrl) {
        this.raidersUrl = raidersUrl;
    }

    private String raidersUrl;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfoImage() {
        return infoImage;
    }

    public void setInfoImage(String infoImage) {
        this.infoImage = infoImage;
    }

    private String info;

    private String infoImage;
    public String getLeadWord() {
        return leadWord;
    }

    public void setLeadWord(String leadWord) {
        this.leadWord = leadWord;
    }

    /** 带领文字*/
    private String leadWord;
    /** 任务id*/
    private String tId;

    /**
     * The accessors are named gettId and settId after the field tId; bean introspection derives
     * the property name from these method names, so renaming them changes the property that such
     * tools see.
     */
    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    /**
     * The count is held as a String, so callers must parse it before comparing or adding.
     */
    public String getDaBangCount() {
        return daBangCount;
    }

    public void setDaBangCount(String daBangCount) {
        this.daBangCount = daBangCount;
    }

    /**大榜赛，赛题人数*/
    private String daBangCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
