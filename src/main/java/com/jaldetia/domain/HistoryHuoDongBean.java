/*
 * Groups everything shown for a past event: a summary, voice and video entries, a theme, a tuji
 * entry, a product, posts, and three participant lists. Setters store the given references and
 * getters return them unchanged, so a list obtained here is the same object the caller later sees
 * altered.
 */
package com.jaldetia.domain;

import java.util.List;

public class HistoryHuoDongBean {
	private ActSumBean actSum;

	private VoiceBean voice;

	private VideoBean video;

	public List<TieziDetails> getTieziDetails() {
		return TieziDetails;
	}

	public void setTieziDetails(List<TieziDetails> tieziDetails) {
		TieziDetails = tieziDetails;
	}

	private ThemeBean theme;

	private HistoryHuoDongTuJiBean tuji;

	private ProductBean product;

	/**
	 * Named the same as its element type TieziDetails. Java resolves each use by context, and the
	 * accessors above read and write this field.
	 */
	private List<TieziDetails> TieziDetails;

	/**
	 * All list fields stay null until set, so callers must check before iterating.
	 */
	private List<ActFansBean> actFansList;

	private List<ThemeFansBean> themeFansList;

	private List<WonBean> wonList;

	public VoiceBean getVoice() {
		return voice;
	}

	public void setVoice(VoiceBean voice) {
		this.voice = voice;
	}

	public VideoBean getVideo() {
		return video;
	}

	public void setVideo(VideoBean video) {
		this.video = video;
	}

	public List<ActFansBean> getActFansList() {
		return actFansList;
	}

	public void setActFansList(List<ActFansBean> actFansList) {
		this.actFansList = actFansList;
	}

	public List<ThemeFansBean> getThemeFansList() {
		return themeFansList;
	}

	public void setThemeFansList(List<ThemeFansBean> themeFansList) {
		this.themeFansList = themeFansList;
	}

	public List<WonBean> getWonList() {
		return wonList;
	}

	public void setWonList(List<WonBean> wonList) {
		this.wonList = wonList;
	}

	public ActSumBean getActSum() {
		return actSum;
	}

	public void setActSum(ActSumBean actSum) {
		this.actSum = actSum;
	}

	public ThemeBean getTheme() {
		return theme;
	}

	public void setTheme(ThemeBean theme) {
		this.theme = theme;
	}

	public HistoryHuoDongTuJiBean getTuji() {
		return tuji;
	}

	public void setTuji(HistoryHuoDongTuJiBean tuji) {
		this.tuji = tuji;
	}

	public ProductBean getProduct() {
		return product;
	}

	public void setProduct(ProductBean product) {
		this.product = product;
	}

}
