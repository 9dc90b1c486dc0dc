/*
 * Data holder for a post with title, content, image list, reply time and counters. commentAmount
 * is an int while viewNum is a String.
 */
package com.jaldetia.domain;

import java.util.List;

public class IpartinHuaTiBean {
	private int commentAmount;
	private int groupID;
	/**
	 * imgList is null until setImgList is called; nothing here creates an empty list.
	 */
	private List<ImageBean> imgList;
	private String replyTime;
	/**
	 * The accessors use the gettId and settId spelling, so JavaBeans-style tools see the property
	 * as tId.
	 */
	private String tId;
	private String tieziContent;
	private String title;
	private String viewNum;

	/**
	 * commentAmount defaults to 0 when unset, which looks the same as a real zero count.
	 */
	public int getCommentAmount() {
		return commentAmount;
	}

	public void setCommentAmount(int commentAmount) {
		this.commentAmount = commentAmount;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public List<ImageBean> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageBean> imgList) {
		this.imgList = imgList;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public String getTieziContent() {
		return tieziContent;
	}

	public void setTieziContent(String tieziContent) {
		this.tieziContent = tieziContent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getViewNum() {
		return viewNum;
	}

	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}
}
