/*
 * Pairs two independent lists of CircleIPayAttentiondBean; the getters return the stored list
 * objects themselves, so a list never set comes back as null.
 */
package com.jaldetia.domain;

import java.util.List;

public class CircleIpayAttentionListBean {
	private List<CircleIPayAttentiondBean> cIpayList;
	private List<CircleIPayAttentiondBean> cRecommendList;
	
	public List<CircleIPayAttentiondBean> getcIpayList() {
		return cIpayList;
	}
	public void setcIpayList(List<CircleIPayAttentiondBean> cIpayList) {
		this.cIpayList = cIpayList;
	}
	public List<CircleIPayAttentiondBean> getcRecommendList() {
		return cRecommendList;
	}
	public void setcRecommendList(List<CircleIPayAttentiondBean> cRecommendList) {
		this.cRecommendList = cRecommendList;
	}
	
}
