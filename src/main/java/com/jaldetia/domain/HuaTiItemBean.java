/*
 * Plain data holder for one item: text fields, a list of ImageBean attachments and a topicId.
 * Every setter stores the value as given, with no checks.
 */
package com.jaldetia.domain;

import java.util.List;

public class HuaTiItemBean {
	/**
	 * browseNum and publishNum are kept as String, so arithmetic or numeric comparison needs
	 * parsing first, and a non-numeric value fails only at that point.
	 */
	private String browseNum;
	private String content;
	private String date;
	private String des;
	/**
	 * ibList stays null until setIbList runs, so readers must check it before iterating.
	 */
	private List<ImageBean> ibList;
	private String publishNum;
	private String topicId;

	public String getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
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

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public List<ImageBean> getIbList() {
		return ibList;
	}

	public void setIbList(List<ImageBean> ibList) {
		this.ibList = ibList;
	}

	public String getPublishNum() {
		return publishNum;
	}

	public void setPublishNum(String publishNum) {
		this.publishNum = publishNum;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
}
