/*
 * Holds a list of HuaTiContentBean items with a separate int total; nothing here ties totalNum to
 * the size of htList, so callers set each one.
 */
package com.jaldetia.domain;

import java.util.List;

public class HuaTiContentWitNumBean {
	private List<HuaTiContentBean> htList;
	private int totalNum;

	public List<HuaTiContentBean> getHtList() {
		return htList;
	}

	public void setHtList(List<HuaTiContentBean> htList) {
		this.htList = htList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
