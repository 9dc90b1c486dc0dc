/*
 * Combines content and starFace strings with a list of TaskBean tasks and an int totalNum for one
 * set of results.
 */
package com.jaldetia.domain;

import java.util.List;

public class WeiRenWuListBean {
	private String content;
	private String starFace;
	private List<TaskBean> tkList;
	/**
	 * totalNum is set separately from tkList and defaults to 0, so it can differ from
	 * tkList.size().
	 */
	private int totalNum;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStarFace() {
		return starFace;
	}

	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}

	public List<TaskBean> getTkList() {
		return tkList;
	}

	public void setTkList(List<TaskBean> tkList) {
		this.tkList = tkList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
