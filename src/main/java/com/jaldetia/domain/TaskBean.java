/*
 * Data holder for one task with content, date, partakeNum, an int state, an id and a voteUrl, all
 * stored unchecked.
 */
package com.jaldetia.domain;

public class TaskBean {
	private String content;
	private String date;
	private String partakeNum;
	/**
	 * state is an int that defaults to 0; this class gives its values no meaning of its own.
	 */
	private int state;
	/**
	 * The field is named TId while the setter's parameter is tId; they differ in case, so the
	 * assignment needs no this prefix. Bean introspection keeps the property name TId because its
	 * first two letters are capitals.
	 */
	private String TId;
	private String voteUrl;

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

	public String getPartakeNum() {
		return partakeNum;
	}

	public void setPartakeNum(String partakeNum) {
		this.partakeNum = partakeNum;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTId() {
		return TId;
	}

	public void setTId(String tId) {
		TId = tId;
	}

	public String getVoteUrl() {
		return voteUrl;
	}

	public void setVoteUrl(String voteUrl) {
		this.voteUrl = voteUrl;
	}
}
