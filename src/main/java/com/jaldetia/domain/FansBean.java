/*
 * Carries one fan's profile for display and is serializable: identity, face, nickname, sex,
 * slogan, location, level, points, ranking, images and several activity counts. Every value is
 * only stored and returned; nothing is derived from another field. Strings start as null and ints
 * as 0, and the mix of types matters to callers: for example, paihang is an int while paiming is a
 * String.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

public class FansBean implements Serializable {

	/**
	 * Fixed at 1; if instances serialized under an older field layout must be read back, changes
	 * to the fields have to stay compatible with this value.
	 */
	private static final long serialVersionUID = 1L;
	private String fansNo;
	private String fansFace;
	private String nickName;
	private String fansSex;
    private String fansSogan;
	/**
	 * distance, lat and lon are Strings, so a caller needing numbers must parse them;
	 * Double.parseDouble throws NullPointerException when the field was never set.
	 */
	private String distance;
    private String lat;
    private String lon;
    private String fansAddress;
    /**
     * An int that reads 0 when unset; no range is checked.
     */
    private int d;
    /**
     * ImageBean is not defined here; the getter returns this same list, or null when it was never
     * set.
     */
    private List<ImageBean> imgList;
    private String levelName;
    private String levelImage;
    private String fansLevel;
    private String pointAmount;
    private int paihang;
    /**
     * nextExpValue and expValue are ints defaulting to 0, so dividing expValue by nextExpValue on
     * a bean where neither was set throws ArithmeticException.
     */
    private int nextExpValue;
	private String paiming;		// 全部粉丝排名
	private String ruzhuDays;	// 入住天数
    private String actNum;		// 活动数量
	private String hudongNum;	// 互动次数
    private int expValue;	//当前经验值
	/**
	 * footAmount is an int, while other counts such as actNum and hudongNum are Strings.
	 */
	private int footAmount;

	public String getPaiming() {
		return paiming;
	}

	public void setPaiming(String paiming) {
		this.paiming = paiming;
	}

	public String getRuzhuDays() {
		return ruzhuDays;
	}

	public void setRuzhuDays(String ruzhuDays) {
		this.ruzhuDays = ruzhuDays;
	}

	public String getHudongNum() {
		return hudongNum;
	}

	public void setHudongNum(String hudongNum) {
		this.hudongNum = hudongNum;
	}

	public String getActNum() {
		return actNum;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	/**
	 * Static, so it returns the class constant 1 rather than any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getFootAmount() {
		return footAmount;
	}

	public void setFootAmount(int footAmount) {
		this.footAmount = footAmount;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelImage() {
		return levelImage;
	}

	public void setLevelImage(String levelImage) {
		this.levelImage = levelImage;
	}

	public int getNextExpValue() {
		return nextExpValue;
	}

	public void setNextExpValue(int nextExpValue) {
		this.nextExpValue = nextExpValue;
	}

	public int getExpValue() {
		return expValue;
	}

	public void setExpValue(int expValue) {
		this.expValue = expValue;
	}

	public String getFansLevel() {
		return fansLevel;
	}
	public void setFansLevel(String fansLevel) {
		this.fansLevel = fansLevel;
	}
	public String getPointAmount() {
		return pointAmount;
	}
	public void setPointAmount(String pointAmount) {
		this.pointAmount = pointAmount;
	}
	public int getPaihang() {
		return paihang;
	}
	public void setPaihang(int paihang) {
		this.paihang = paihang;
	}
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFansSex() {
		return fansSex;
	}

	public void setFansSex(String fansSex) {
		this.fansSex = fansSex;
	}

	public String getFansSogan() {
		return fansSogan;
	}

	public void setFansSogan(String fansSogan) {
		this.fansSogan = fansSogan;
	}

	public int getD() {
		return d;
	}

	public void setD(int d) {
		this.d = d;
	}

	public List<ImageBean> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageBean> imgList) {
		this.imgList = imgList;
	}

	
    public String getFansFace() {
        return fansFace;
    }

    public void setFansFace(String fansFace) {
        this.fansFace = fansFace;
    }

    public String getFansNo() {
        return fansNo;
    }

    public void setFansNo(String fansNo) {
        this.fansNo = fansNo;
    }

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getFansAddress() {
		return fansAddress;
	}

	public void setFansAddress(String fansAddress) {
		this.fansAddress = fansAddress;
	}

	
}
