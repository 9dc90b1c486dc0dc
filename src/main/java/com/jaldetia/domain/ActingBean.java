/*
 * Holds state for an activity in progress and is serializable: identity, fan count, start and end
 * times, address, name, the ints h and m, a status flag and isZhibo. Values are stored and
 * returned unchanged.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class ActingBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String actId;
    private String onLineFans;
	/**
	 * The field is spelled starTime, and its accessors getStarTime and setStarTime follow that
	 * spelling.
	 */
	private String starTime;
	private String actAddress;
	private String actName;
	private String endTime;
	private int h;
	private int m;
	/**
	 * Defaults to 0 when never set, which is outside the listed 1 to 3, so readers must handle
	 * that case too.
	 */
	private int flag; // 1-有直播;2-无直播;3-无活动滴滴随机,数据异常

    private int isZhibo; //是否发起直播

	public int getIsZhibo() {
		return isZhibo;
	}

	public void setIsZhibo(int isZhibo) {
		this.isZhibo = isZhibo;
	}

	/**
	 * Static, so it returns the class constant 1 and depends on no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getOnLineFans() {
		return onLineFans;
	}

	public void setOnLineFans(String onLineFans) {
		this.onLineFans = onLineFans;
	}

	public String getActAddress() {
		return actAddress;
	}

	public void setActAddress(String actAddress) {
		this.actAddress = actAddress;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getM() {
		return m;
	}
	public void setM(int m) {
		this.m = m;
	}

	public String getStarTime() {
		return starTime;
	}

	public void setStarTime(String starTime) {
		this.starTime = starTime;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}
	
}
