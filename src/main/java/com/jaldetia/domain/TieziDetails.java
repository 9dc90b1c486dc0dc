/*
 * Extends the post bean with post-detail data: group id and name, floor id and position, share
 * count and URL, view count, designation level and name, one image, a more-reply count, content
 * text and a list of CommentBean entries. Its like-state getter and setter are overridden to use a
 * field of its own, and addCommentItem appends comments one at a time to a list that starts empty.
 */
package com.jaldetia.domain;

import java.util.ArrayList;
import java.util.List;

public class TieziDetails extends TieBaBean {
    /**
     * GroupID is an int here and starts at 0.
     */
    private int GroupID;

    public int getShareCount() {
        return ShareCount;
    }

    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }

    private int ShareCount;

    public String getShareURL() {
        return ShareURL;
    }

    public void setShareURL(String shareURL) {
        ShareURL = shareURL;
    }

    private String ShareURL;
    public String getViewAmount() {
        return ViewAmount;
    }

    public void setViewAmount(String viewAmount) {
        ViewAmount = viewAmount;
    }

    /** 浏览数量*/
    private String ViewAmount;
    /**
     * Reads this class's LoveType field instead of the parent's, so even code holding a
     * TieziDetails as a TieBaBean gets this value, and the parent's loveType is never read or
     * written through an instance of this class.
     */
    @Override
    public int getLoveType() {
        return LoveType;
    }

    @Override
    public void setLoveType(int loveType) {
        LoveType = loveType;
    }

    /**是否点赞*/
    private int LoveType;

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public int getTieziFloorID() {
        return TieziFloorID;
    }

    public void setTieziFloorID(int tieziFloorID) {
        TieziFloorID = tieziFloorID;
    }

    public String getDesignationLevel() {
        return DesignationLevel;
    }

    public void setDesignationLevel(String designationLevel) {
        DesignationLevel = designationLevel;
    }

    public String getDesignationName() {
        return DesignationName;
    }

    public void setDesignationName(String designationName) {
        DesignationName = designationName;
    }

    public ImageBean getImageBean() {
        return ImageBean;
    }

    public void setImageBean(ImageBean imageBean) {
        ImageBean = imageBean;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getTieziMoreReplyCount() {
        return TieziMoreReplyCount;
    }

    public void setTieziMoreReplyCount(String tieziMoreReplyCount) {
        TieziMoreReplyCount = tieziMoreReplyCount;
    }

    public String getTieziContent() {
        return TieziContent;
    }

    public void setTieziContent(String tieziContent) {
        TieziContent = tieziContent;
    }

    /**帖子楼层id*/
    private int TieziFloorID;

    /**粉丝等级，泡泡球球，创世神*/
    private String DesignationLevel;

    /**粉丝等级名称，泡泡球球，创世神*/
    private String DesignationName;

    /**帖子图片内容*/
    private ImageBean ImageBean;

    /**贴吧组名称*/
    private String GroupName;
    /**更多回复数量*/
    private String TieziMoreReplyCount;

    /**帖子内容*/
    private String TieziContent;

    public int getTieziFloorPosition() {
        return TieziFloorPosition;
    }

    public void setTieziFloorPosition(int tieziFloorPosition) {
        TieziFloorPosition = tieziFloorPosition;
    }

    /**中间楼层*/
    private int TieziFloorPosition;

    /**
     * Never returns null unless null was set, because the list field starts as an empty ArrayList.
     */
    public List<CommentBean> getTieziCommentList() {
        return mTieziCommentList;
    }

    /**
     * Replaces the list with the caller's list by reference, so later addCommentItem calls append
     * into that same object; after null is passed, the next addCommentItem throws
     * NullPointerException.
     */
    public void setTieziCommentList(List<CommentBean> mTieziCommentList) {
        this.mTieziCommentList = mTieziCommentList;
    }

    /**
     * Appends to whatever list is current; on a fresh instance the first call leaves a list of
     * size 1.
     */
    public void addCommentItem (CommentBean mCommentBean) {
        mTieziCommentList.add(mCommentBean);
    }

    /** 帖子评论列表*/
    private List<CommentBean> mTieziCommentList  = new ArrayList<CommentBean>(0);


}
