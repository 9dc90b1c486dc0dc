/*
 * A list of GouMaiJiLuBean plus an int totalNum stored apart from it, so the two need not agree;
 * gmList is null until set.
 */
package com.jaldetia.domain;

import java.util.List;

public class GouMaiJiLuListBean {
	private List<GouMaiJiLuBean> gmList;
	private int totalNum;

	public List<GouMaiJiLuBean> getGmList() {
		return gmList;
	}

	public void setGmList(List<GouMaiJiLuBean> gmList) {
		this.gmList = gmList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
