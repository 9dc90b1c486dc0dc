/*
 * Holds one message as three strings: content, time and userName. time is text, so sorting by it
 * compares characters, not instants.
 */
package com.jaldetia.domain;

public class MsgBean {
	private String content;
	private String time;
	private String userName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
