/*
 * Holds one live entry's act id, name, banner, replay URL and online fans URL, and a duration
 * split into hours and minutes, all as plain fields.
 */
package com.jaldetia.domain;

/**
 *主播信息类
 */
public class LiveInfoBean {
	/**
	 * 活动ID 
     */
	private String actId;
	/**
	 * 活动名称
	 */
	private String actName;
	/**
	 * 海报URL
	 */
	private String actBanner;
	/**
	 *	连线节目录播地址
	 */
	private String liveUrl;
	
	/**
     * 分钟数
     */
    private int m;
    /**
     * 小时数
     */
    private int h;
    
    /**
     * 在线粉丝列表地址
     */
    private String onLineFans;

	/**
	 * h and m have separate setters with no carry between them. So 90 minutes may arrive as h=1,
	 * m=30 or as h=0, m=90, and the reader must combine them, e.g. h*60+m.
	 */
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	public String getOnLineFans() {
		return onLineFans;
	}
	public void setOnLineFans(String onLineFans) {
		this.onLineFans = onLineFans;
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
	public int getM() {
		return m;
	}
	public void setM(int m) {
		this.m = m;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getLiveUrl() {
		return liveUrl;
	}
	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}
	

}
