/*
 * Bundles content and starFace strings with a list of WeiTuBean entries and an int totalNum.
 */
package com.jaldetia.domain;

import java.util.List;

public class WeiTuListBean {
	private String content;
	private String starFace;
	/**
	 * totalNum defaults to 0 and is not derived from wtList, so callers set both.
	 */
	private int totalNum;
	private List<WeiTuBean> wtList;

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

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<WeiTuBean> getWtList() {
		return wtList;
	}

	public void setWtList(List<WeiTuBean> wtList) {
		this.wtList = wtList;
	}
}
