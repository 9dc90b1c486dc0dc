/*
 * Groups a list of HuaTiItemBean with content and starFace strings and an int totalNumber, for one
 * response.
 */
package com.jaldetia.domain;

import java.util.List;

public class HuaTiListBean {
	private String content;
	private List<HuaTiItemBean> htList;
	private String starFace;
	/**
	 * totalNumber is a separate int that defaults to 0 and is not derived from htList, so the two
	 * can disagree.
	 */
	private int totalNumber;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<HuaTiItemBean> getHtList() {
		return htList;
	}

	public void setHtList(List<HuaTiItemBean> htList) {
		this.htList = htList;
	}

	public String getStarFace() {
		return starFace;
	}

	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}
}
