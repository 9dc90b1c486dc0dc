/*
 * Wraps a list of DistanceRankBean with content, starFace and an int totalNum that defaults to 0
 * and is set apart from the size of drList.
 */
package com.jaldetia.domain;

import java.util.List;

public class DistanceRankListBean {
	private String content;
	private List<DistanceRankBean> drList;
	private String starFace;
	private int totalNum;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<DistanceRankBean> getDrList() {
		return drList;
	}

	public void setDrList(List<DistanceRankBean> drList) {
		this.drList = drList;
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
}
