/*
 * Wraps a list of TuJiBean with an int viewNum, which defaults to 0 and is set separately from the
 * list.
 */
package com.jaldetia.domain;

import java.util.List;

public class TuJiListBean {
	private List<TuJiBean> tujiList;
	private int viewNum;

	public List<TuJiBean> getTujiList() {
		return tujiList;
	}

	public void setTujiList(List<TuJiBean> tujiList) {
		this.tujiList = tujiList;
	}

	public int getViewNum() {
		return viewNum;
	}

	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}
}
