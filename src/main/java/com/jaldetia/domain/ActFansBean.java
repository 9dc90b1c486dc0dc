/*
 * Plain holder of eight string fields for one entry, with a setter for each, and all start null.
 * commentNum is kept as a String, so any counting with it needs parsing first.
 */
package com.jaldetia.domain;

public class ActFansBean {
	private String actId;
	private String afId;
	private String badgeImage;
	private String commentNum;
	private String fansFace;
	private String fansNo;
	private String nickName;
	private String reason;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getAfId() {
		return afId;
	}

	public void setAfId(String afId) {
		this.afId = afId;
	}

	public String getBadgeImage() {
		return badgeImage;
	}

	public void setBadgeImage(String badgeImage) {
		this.badgeImage = badgeImage;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getFansFace() {
		return fansFace;
	}

	public void setFansFace(String fansFace) {
		this.fansFace = fansFace;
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

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
