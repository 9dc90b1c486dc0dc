/*
 * Serializable holder for one comment as CommentAdapter shows it: name, avatar, text, time, and
 * commetFloorID, which the adapter sends as "Cid" when a reply is asked for. reCommNumber is an
 * int defaulting to 0; the rest are strings that start null.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class CommentBean implements Serializable {
	private String commetFloorID;
	private String content;
	private String fansNo;
	private int reCommNumber;
	private String time;
	private String userHead;
	private String userName;

	public String getCommetFloorID() {
		return commetFloorID;
	}

	public void setCommetFloorID(String commetFloorID) {
		this.commetFloorID = commetFloorID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFansNo(String fansNo) {
		this.fansNo = fansNo;
	}

	public void setReCommNumber(int reCommNumber) {
		this.reCommNumber = reCommNumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
