/*
 * Serializable holder of seven string fields, so an instance can go into a Bundle or an Intent
 * extra as one object. browseNum, commentNum and date are strings too, so sorting or adding them
 * needs parsing first.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class BoBaoBean implements Serializable {
	private String browseNum;
	private String commentNum;
	private String content;
	private String date;
	private String look;
	private String title;
	private String topicId;

	public String getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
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

	public String getLook() {
		return look;
	}

	public void setLook(String look) {
		this.look = look;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
}
