/*
 * Holds one activity's display data as plain fields with matching accessors: identity, name,
 * banner, address, start date, preview video URL and image, plus two lists of other beans. Nothing
 * is computed or validated; each setter stores what it is given and each getter hands back that
 * same reference.
 */
package com.jaldetia.domain;

import java.util.List;

//招募中的活动
public class ActInfoBean {
	private String actId;
	private String actName;
	private String actBanner;
	private String actAddress;
	private String startDate;
	private String comingVideoUrl;
	private String comingVideoImage;
	/**
	 * The element type is not defined here; the getter returns this same list object, so changes a
	 * caller makes to it are seen by every other holder of the bean.
	 */
	private List<ZiHuodongBean> zList;


    //应该显示的活动状态type: 默认 0; 已报名 1; 已进入 2;
    private int ApplyActType = 0;
    //报名用户列表
    private List<UserBean> mApplyList;

	public int getApplyActType() {
		return ApplyActType;
	}

	public void setApplyActType(int applyActType) {
		ApplyActType = applyActType;
	}

	public List<UserBean> getmApplyList() {
		return mApplyList;
	}

	public void setmApplyList(List<UserBean> mApplyList) {
		this.mApplyList = mApplyList;
	}

	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getActAddress() {
		return actAddress;
	}
	public void setActAddress(String actAddress) {
		this.actAddress = actAddress;
	}
	public String getComingVideoUrl() {
		return comingVideoUrl;
	}
	public void setComingVideoUrl(String comingVideoUrl) {
		this.comingVideoUrl = comingVideoUrl;
	}
	public String getActBanner() {
		return actBanner;
	}
	public void setActBanner(String actBanner) {
		this.actBanner = actBanner;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public List<ZiHuodongBean> getzList() {
		return zList;
	}
	public void setzList(List<ZiHuodongBean> zList) {
		this.zList = zList;
	}
	public String getComingVideoImage() {
		return comingVideoImage;
	}
	public void setComingVideoImage(String comingVideoImage) {
		this.comingVideoImage = comingVideoImage;
	}
	
	

}
