/*
 * Pairs a title and a content string with one ImageBean held in ib, which stays null until setIb
 * runs.
 */
package com.jaldetia.domain;

public class ZiHuodongBean {
	private String content;
	private ImageBean ib;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ImageBean getIb() {
		return ib;
	}

	public void setIb(ImageBean ib) {
		this.ib = ib;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
