/*
 * Serializable record of one post that can carry text, images, video fields or voice fields, plus
 * nickName, starFace, counters and share data. showType is an int and showTypeTitle a string, both
 * filled by the caller; nothing here chooses between the image, video and voice fields or keeps
 * them consistent with showType. browseNum, commentNum and shareCount are strings, so arithmetic
 * on them needs parsing.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.List;

public class WeiXiuBean implements Serializable {
	private String actId;
	private String browseNum;
	private String commentNum;
	private String content;
	private String date;
	/**
	 * imgList and any media fields the item does not use stay null, so readers check the fields
	 * that apply before using them.
	 */
	private List<ImageBean> imgList;
	private String nickName;
	private String shareCount;
	private String shareUrl;
	private String showId;
	/**
	 * showType defaults to 0 when never set, which looks the same as an explicit 0.
	 */
	private int showType;
	private String showTypeTitle;
	private String starFace;
	/**
	 * The video pair videoImg and videoUrl and the voice pair voiceTime and voiceUrl are
	 * independent; both can be filled at once, since no setter clears the other pair.
	 */
	private String videoImg;
	private String videoUrl;
	private String voiceTime;
	private String voiceUrl;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<ImageBean> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageBean> imgList) {
		this.imgList = imgList;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getShowTypeTitle() {
		return showTypeTitle;
	}

	public void setShowTypeTitle(String showTypeTitle) {
		this.showTypeTitle = showTypeTitle;
	}

	public String getStarFace() {
		return starFace;
	}

	public void setStarFace(String starFace) {
		this.starFace = starFace;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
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
