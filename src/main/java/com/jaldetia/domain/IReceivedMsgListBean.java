/*
 * Wraps a list of IReceivedMsgBean entries with a separate int total, which defaults to 0 and is
 * not computed from imList.
 */
package com.jaldetia.domain;

import java.util.List;

public class IReceivedMsgListBean {
	private List<IReceivedMsgBean> imList;
	private int totalNum;

	public List<IReceivedMsgBean> getImList() {
		return imList;
	}

	public void setImList(List<IReceivedMsgBean> imList) {
		this.imList = imList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
