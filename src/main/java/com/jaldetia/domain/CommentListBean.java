/*
 * A list of CommentBean plus totalNum, kept as separate fields, so the total can differ from
 * comList.size(); comList is null until set.
 */
package com.jaldetia.domain;

import java.util.List;

public class CommentListBean {
	private List<CommentBean> comList;
	private int totalNum;

	public List<CommentBean> getComList() {
		return comList;
	}

	public void setComList(List<CommentBean> comList) {
		this.comList = comList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
