/*
 * Holds one entry with an image string pImage, a showDay string, an int viewCount, and the voice
 * fields voiceContent, voiceTime and voiceUrl.
 */
package com.jaldetia.domain;

public class WeiTuBean {
	/**
	 * The accessors getpImage and setpImage keep the lowercase p, so bean tools name the property
	 * pImage.
	 */
	private String pImage;
	private String showDay;
	/**
	 * viewCount is an int here, unlike the String view counts in VideoBean and VoiceBean, so it
	 * defaults to 0 rather than null.
	 */
	private int viewCount;
	private String voiceContent;
	private String voiceTime;
	private String voiceUrl;

	public String getpImage() {
		return pImage;
	}

	public void setpImage(String pImage) {
		this.pImage = pImage;
	}

	public String getShowDay() {
		return showDay;
	}

	public void setShowDay(String showDay) {
		this.showDay = showDay;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setVoiceContent(String voiceContent) {
		this.voiceContent = voiceContent;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
