/*
 * Holds one article's content in a fixed layout: a topic header with title, body, source, image
 * URL and image list; a lead and a middle section; thirteen numbered text fields word1 to word13,
 * each with an image list wordAtts1 to wordAtts13; an optional video; share data; and a list of
 * AboutBean entries. Each slot is its own field rather than an array element, so adding a slot
 * means adding two fields and four accessors. Setters store the given reference, so a list passed
 * in is the same object the caller holds.
 */
package com.jaldetia.domain;

import java.util.List;

public class WeiBoBaoContentBean {
	/**
	 * about holds AboutBean entries and stays null until setAbout runs.
	 */
	private List<AboutBean> about;
	private String author;
	/**
	 * browseNum and commentNum are strings while shareCount is an int, so the three counters need
	 * different handling when shown or compared.
	 */
	private String browseNum;
	private String commentNum;
	private String createTime;
	private String endStr;
	private String leadWord;
	/**
	 * middleImageAtts, topicAtts and the wordAtts lists are independent lists of ImageBean;
	 * nothing here requires a list to be non-null when the text beside it is set.
	 */
	private List<ImageBean> middleImageAtts;
	private String middleWord;
	/**
	 * shareCount defaults to 0 when unset, which looks the same as a real zero.
	 */
	private int shareCount;
	private String shareUrl;
	private List<ImageBean> topicAtts;
	private String topicBody;
	private String topicFrom;
	private String topicId;
	/**
	 * topicImageUrl is a bare URL string, whereas videoImage is a full ImageBean that can also
	 * carry width and height.
	 */
	private String topicImageUrl;
	private String topicTitle;
	/**
	 * videoImage is a single ImageBean rather than a list, and stays null unless setVideoImage
	 * runs.
	 */
	private ImageBean videoImage;
	private String videoInfo;
	private String videoUrl;
	/**
	 * The text fields are declared in string order (1, 10, 11, 12, 13, 2, 3 ...), not numeric
	 * order, so anything reading them in sequence must go by the number in the name, not by
	 * position.
	 */
	private String word1;
	private String word10;
	private String word11;
	private String word12;
	private String word13;
	private String word2;
	private String word3;
	private String word4;
	private String word5;
	private String word6;
	private String word7;
	private String word8;
	private String word9;
	/**
	 * Each wordAttsN list is set independently of wordN, so either can be null while the other is
	 * filled; a renderer must check both.
	 */
	private List<ImageBean> wordAtts1;
	private List<ImageBean> wordAtts10;
	private List<ImageBean> wordAtts11;
	private List<ImageBean> wordAtts12;
	private List<ImageBean> wordAtts13;
	private List<ImageBean> wordAtts2;
	private List<ImageBean> wordAtts3;
	private List<ImageBean> wordAtts4;
	private List<ImageBean> wordAtts5;
	private List<ImageBean> wordAtts6;
	private List<ImageBean> wordAtts7;
	private List<ImageBean> wordAtts8;
	private List<ImageBean> wordAtts9;

	public List<AboutBean> getAbout() {
		return about;
	}

	public void setAbout(List<AboutBean> about) {
		this.about = about;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndStr() {
		return endStr;
	}

	public void setEndStr(String endStr) {
		this.endStr = endStr;
	}

	public String getLeadWord() {
		return leadWord;
	}

	public void setLeadWord(String leadWord) {
		this.leadWord = leadWord;
	}

	public List<ImageBean> getMiddleImageAtts() {
		return middleImageAtts;
	}

	public void setMiddleImageAtts(List<ImageBean> middleImageAtts) {
		this.middleImageAtts = middleImageAtts;
	}

	public String getMiddleWord() {
		return middleWord;
	}

	public void setMiddleWord(String middleWord) {
		this.middleWord = middleWord;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public List<ImageBean> getTopicAtts() {
		return topicAtts;
	}

	public void setTopicAtts(List<ImageBean> topicAtts) {
		this.topicAtts = topicAtts;
	}

	public String getTopicBody() {
		return topicBody;
	}

	public void setTopicBody(String topicBody) {
		this.topicBody = topicBody;
	}

	public String getTopicFrom() {
		return topicFrom;
	}

	public void setTopicFrom(String topicFrom) {
		this.topicFrom = topicFrom;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTopicImageUrl(String topicImageUrl) {
		this.topicImageUrl = topicImageUrl;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public ImageBean getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(ImageBean videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(String videoInfo) {
		this.videoInfo = videoInfo;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * The accessors follow the same string ordering as the fields, so getWord10 comes right after
	 * getWord1.
	 */
	public String getWord1() {
		return word1;
	}

	public void setWord1(String word1) {
		this.word1 = word1;
	}

	public String getWord10() {
		return word10;
	}

	public void setWord10(String word10) {
		this.word10 = word10;
	}

	public String getWord11() {
		return word11;
	}

	public void setWord11(String word11) {
		this.word11 = word11;
	}

	public String getWord12() {
		return word12;
	}

	public void setWord12(String word12) {
		this.word12 = word12;
	}

	public String getWord13() {
		return word13;
	}

	public void setWord13(String word13) {
		this.word13 = word13;
	}

	public String getWord2() {
		return word2;
	}

	public void setWord2(String word2) {
		this.word2 = word2;
	}

	public String getWord3() {
		return word3;
	}

	public void setWord3(String word3) {
		this.word3 = word3;
	}

	public String getWord4() {
		return word4;
	}

	public void setWord4(String word4) {
		this.word4 = word4;
	}

	public String getWord5() {
		return word5;
	}

	public void setWord5(String word5) {
		this.word5 = word5;
	}

	public String getWord6() {
		return word6;
	}

	public void setWord6(String word6) {
		this.word6 = word6;
	}

	public String getWord7() {
		return word7;
	}

	public void setWord7(String word7) {
		this.word7 = word7;
	}

	public String getWord8() {
		return word8;
	}

	public void setWord8(String word8) {
		this.word8 = word8;
	}

	public String getWord9() {
		return word9;
	}

	public void setWord9(String word9) {
		this.word9 = word9;
	}

	/**
	 * There is no indexed accessor, so reading every slot in order means calling getWordAtts1
	 * through getWordAtts13 one at a time.
	 */
	public List<ImageBean> getWordAtts1() {
		return wordAtts1;
	}

	public void setWordAtts1(List<ImageBean> wordAtts1) {
		this.wordAtts1 = wordAtts1;
	}

	public List<ImageBean> getWordAtts10() {
		return wordAtts10;
	}

	public void setWordAtts10(List<ImageBean> wordAtts10) {
		this.wordAtts10 = wordAtts10;
	}

	public List<ImageBean> getWordAtts11() {
		return wordAtts11;
	}

	public void setWordAtts11(List<ImageBean> wordAtts11) {
		this.wordAtts11 = wordAtts11;
	}

	public List<ImageBean> getWordAtts12() {
		return wordAtts12;
	}

	public void setWordAtts12(List<ImageBean> wordAtts12) {
		this.wordAtts12 = wordAtts12;
	}

	public List<ImageBean> getWordAtts13() {
		return wordAtts13;
	}

	public void setWordAtts13(List<ImageBean> wordAtts13) {
		this.wordAtts13 = wordAtts13;
	}

	public List<ImageBean> getWordAtts2() {
		return wordAtts2;
	}

	public void setWordAtts2(List<ImageBean> wordAtts2) {
		this.wordAtts2 = wordAtts2;
	}

	public List<ImageBean> getWordAtts3() {
		return wordAtts3;
	}

	public void setWordAtts3(List<ImageBean> wordAtts3) {
		this.wordAtts3 = wordAtts3;
	}

	public List<ImageBean> getWordAtts4() {
		return wordAtts4;
	}

	public void setWordAtts4(List<ImageBean> wordAtts4) {
		this.wordAtts4 = wordAtts4;
	}

	public List<ImageBean> getWordAtts5() {
		return wordAtts5;
	}

	public void setWordAtts5(List<ImageBean> wordAtts5) {
		this.wordAtts5 = wordAtts5;
	}

	public List<ImageBean> getWordAtts6() {
		return wordAtts6;
	}

	public void setWordAtts6(List<ImageBean> wordAtts6) {
		this.wordAtts6 = wordAtts6;
	}

	public List<ImageBean> getWordAtts7() {
		return wordAtts7;
	}

	public void setWordAtts7(List<ImageBean> wordAtts7) {
		this.wordAtts7 = wordAtts7;
	}

	public List<ImageBean> getWordAtts8() {
		return wordAtts8;
	}

	public void setWordAtts8(List<ImageBean> wordAtts8) {
		this.wordAtts8 = wordAtts8;
	}

	public List<ImageBean> getWordAtts9() {
		return wordAtts9;
	}

	public void setWordAtts9(List<ImageBean> wordAtts9) {
		this.wordAtts9 = wordAtts9;
	}
}
