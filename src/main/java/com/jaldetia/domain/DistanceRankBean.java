/*
 * Holder for createDate, createTime, location and a nested list of RankBean entries. Date and time
 * are separate strings, and rbList is null until setRbList runs.
 */
package com.jaldetia.domain;

import java.util.List;

public class DistanceRankBean {
	private String createDate;
	private String createTime;
	private String location;
	private List<RankBean> rbList;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<RankBean> getRbList() {
		return rbList;
	}

	public void setRbList(List<RankBean> rbList) {
		this.rbList = rbList;
	}
}
