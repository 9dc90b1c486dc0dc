/*
 * Gathers one group page's data: a GroupBean, two lists of TieBaBean, a LabelBean list, a total
 * count and a few display values. It only stores references; the getters return the same list and
 * group objects that were set.
 */
package com.jaldetia.domain;

import java.util.List;

public class CircleThirdBean {

	private String loveAmount;
	private int qiandaoType;
	/**
	 * topTiebaList and tList share the element type TieBaBean but are separate lists; setting one
	 * leaves the other unchanged.
	 */
	private List<TieBaBean> topTiebaList;
	private List<LabelBean> labelList;
	private List<TieBaBean> tList;
	/**
	 * An int set independently of the lists, so nothing here makes it equal to the size of tList.
	 */
	private int totalNumber;
    private GroupBean group;
    private String BrowseCount;
	
	public String getBrowseCount() {
		return BrowseCount;
	}
	public void setBrowseCount(String browseCount) {
		BrowseCount = browseCount;
	}
	public String getLoveAmount() {
		return loveAmount;
	}
	public void setLoveAmount(String loveAmount) {
		this.loveAmount = loveAmount;
	}
	public int getQiandaoType() {
		return qiandaoType;
	}
	public void setQiandaoType(int qiandaoType) {
		this.qiandaoType = qiandaoType;
	}
	public List<TieBaBean> getTopTiebaList() {
		return topTiebaList;
	}
	public void setTopTiebaList(List<TieBaBean> topTiebaList) {
		this.topTiebaList = topTiebaList;
	}
	public List<LabelBean> getLabelList() {
		return labelList;
	}
	public void setLabelList(List<LabelBean> labelList) {
		this.labelList = labelList;
	}
	public List<TieBaBean> gettList() {
		return tList;
	}
	public void settList(List<TieBaBean> tList) {
		this.tList = tList;
	}
	public int getTotalNumber() {
		return totalNumber;
	}
	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}
	public GroupBean getGroup() {
		return group;
	}
	public void setGroup(GroupBean group) {
		this.group = group;
	}
	

	
}
