/*
 * One batch of BoBaoBean items plus content, starFace and totalNum. totalNum is an int that
 * defaults to 0 and is stored apart from bbList, so it need not equal bbList.size(); bbList stays
 * null until set.
 */
package com.jaldetia.domain;

import java.util.List;

public class BoBaoListBean {
	private List<BoBaoBean> bbList;
	private String content;
	private String starFace;
	private int totalNum;

	public List<BoBaoBean> getBbList() {
		return bbList;
	}

	public void setBbList(List<BoBaoBean> bbList) {
		this.bbList = bbList;
	}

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
}
