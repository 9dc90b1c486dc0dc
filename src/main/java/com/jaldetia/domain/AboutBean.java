/*
 * Plain holder for a title and a topicId, both strings that stay null until set.
 */
package com.jaldetia.domain;

public class AboutBean {
	private String title;
	private String topicId;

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
