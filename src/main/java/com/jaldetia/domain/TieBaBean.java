/*
 * Models one post or reply: author details, body text with images, a title, two time strings,
 * like, comment and browse counts, featured and pinned flags, and two int type codes. It is a
 * serializable bean with independent getter and setter pairs and no logic, and TieziDetails
 * extends it, overriding the like-state accessors with a field of its own.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 回复实体
 */
public class TieBaBean implements Serializable {

    /**
     * The like state is an int rather than a boolean and starts at 0; on a TieziDetails instance
     * this getter is overridden and this field is not used.
     */
    public int getLoveType() {
        return loveType;
    }

    public void setLoveType(int loveType) {
        this.loveType = loveType;
    }

    /**是否已点赞此条回复*/
    private int loveType;
    /**
     * BrowseCount is text, while loveAmount and commentAmount are ints, so browse counts need
     * parsing before arithmetic.
     */
    private String BrowseCount;

    public String getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(String browseCount) {
        BrowseCount = browseCount;
    }

    public int getLoveAmount() {
        return loveAmount;
    }

    public void setLoveAmount(int loveAmount) {
        this.loveAmount = loveAmount;
    }

    /**总点赞*/
    private int loveAmount;
    /**判断拖尾内容类型*/
    private int AttType = -1;

    /**
     * Starts at -1 rather than 0, so a bean whose setAttType never ran reports -1, which tells it
     * apart from a bean explicitly set to 0.
     */
    public int getAttType() {
        return AttType;
    }

    public void setAttType(int attType) {
        AttType = attType;
    }

    /**
     * A boolean field named isJinghua yields the accessors isJinghua and setJinghua, so bean tools
     * see a property named jinghua; isTop and setTop likewise expose a property named top.
     */
    public boolean isJinghua() {
        return isJinghua;
    }

    public void setJinghua(boolean jinghua) {
        isJinghua = jinghua;
    }

    /** 是否精华*/
    private boolean isJinghua;

    /**
     * Both flags default to false until their setters run.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**是否置顶*/
    private boolean isTop;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTopicBody() {
        return topicBody;
    }

    public void setTopicBody(String topicBody) {
        this.topicBody = topicBody;
    }

    public int getCommentAmount() {
        return commentAmount;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
    }

    public String getFansSex() {
        return fansSex;
    }

    public void setFansSex(String fansSex) {
        this.fansSex = fansSex;
    }

    /**
     * imageType defaults to 0 until setImageType is called.
     */
    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**发表时间*/
    private String createTime;
    /**发表内容*/
    private String topicBody;
    /**评论数量*/
    private int commentAmount;
    /**粉丝性别*/
    private String fansSex;
    /**类型*/
    private int imageType;

    /**
     * The image list is stored and returned by reference and is null until set.
     */
    public List<ImageBean> getTopicBodyImages() {
        return topicBodyImages;
    }

    public void setTopicBodyImages(List<ImageBean> topicBodyImages) {
        this.topicBodyImages = topicBodyImages;
    }

    /**图片列表*/
    private List<ImageBean> topicBodyImages;

    public String getFansFace() {
        return fansFace;
    }

    public void setFansFace(String fansFace) {
        this.fansFace = fansFace;
    }

    /**粉丝头像*/
    private String fansFace;

    public String getFansNo() {
        return fansNo;
    }

    public void setFansNo(String fansNo) {
        this.fansNo = fansNo;
    }

    /** 发表粉丝编号*/
    private String fansNo;

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    /** 回复时间*/
    private String replyTime;


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**昵称*/
    private String nickName;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    /**  用来标识帖子或者回复id*/
    private String tId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**标题*/
    private String title;
}
