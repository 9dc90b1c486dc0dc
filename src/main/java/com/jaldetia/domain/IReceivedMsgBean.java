/*
 * Data holder for one received message. Ids and counters mix int and String types, so callers must
 * use the setter type that matches each field.
 */
package com.jaldetia.domain;

public class IReceivedMsgBean {
	private String commentType;
	private String content;
	private String date;
	private String fansNo;
	/**
	 * groupID, messageType and tieziFloorID are ints that default to 0 when never set, so an unset
	 * value cannot be told apart from a real 0.
	 */
	private int groupID;
	private String messageID;
	private int messageType;
	/**
	 * The accessors for this field are spelled gettId and settId, so under standard JavaBeans
	 * naming the property is tId, not TId.
	 */
	private String tId;
	private int tieziFloorID;
	private String title;

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFansNo(String fansNo) {
		this.fansNo = fansNo;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public int getTieziFloorID() {
		return tieziFloorID;
	}

	public void setTieziFloorID(int tieziFloorID) {
		this.tieziFloorID = tieziFloorID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
