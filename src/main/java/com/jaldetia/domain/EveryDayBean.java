/*
 * Holder for five strings: image, starFace, voiceContent, voiceTime and voiceUrl. voiceTime is
 * kept as text, so using it as a number needs parsing by the reader; every field is null until
 * set.
 */
package com.jaldetia.domain;

public class EveryDayBean {
	private String image;
	private String starFace;
	private String voiceContent;
	private String voiceTime;
	private String voiceUrl;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getStarFace() {
		return starFace;
	}

	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}

	public String getVoiceContent() {
		return voiceContent;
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
