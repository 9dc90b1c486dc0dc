/*
 * Pairs a total count with a list of IpartinHuaTiBean entries. The count is set on its own and
 * never computed from the list size, so the two can differ.
 */
package com.jaldetia.domain;

import java.util.List;

public class IpartinHuaTiListBean {

	/**
	 * 我参与的话题总数
	 */
	private int huatiNum;
	/**
	 * 我参与的话题列表
	 */
	private List<IpartinHuaTiBean> ihList;
	public int getHuatiNum() {
		return huatiNum;
	}
	public void setHuatiNum(int huatiNum) {
		this.huatiNum = huatiNum;
	}
	public List<IpartinHuaTiBean> getIhList() {
		return ihList;
	}
	public void setIhList(List<IpartinHuaTiBean> ihList) {
		this.ihList = ihList;
	}
	
	
}
