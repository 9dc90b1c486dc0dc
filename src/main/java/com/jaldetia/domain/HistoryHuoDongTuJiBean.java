/*
 * Carries four text values for one tuji entry: a number, an image, a view number and a comment
 * number. The numbers are Strings stored exactly as received, so any arithmetic needs parsing by
 * the caller.
 */
package com.jaldetia.domain;

public class HistoryHuoDongTuJiBean {
	private String tujiNum;

	private String tujiImage;

	private String tujiViewNum;

	private String tujiCommentNum;

	public String getTujiNum() {
		return tujiNum;
	}

	public void setTujiNum(String tujiNum) {
		this.tujiNum = tujiNum;
	}

	public String getTujiImage() {
		return tujiImage;
	}

	public void setTujiImage(String tujiImage) {
		this.tujiImage = tujiImage;
	}

	public String getTujiViewNum() {
		return tujiViewNum;
	}

	public void setTujiViewNum(String tujiViewNum) {
		this.tujiViewNum = tujiViewNum;
	}

	public String getTujiCommentNum() {
		return tujiCommentNum;
	}

	public void setTujiCommentNum(String tujiCommentNum) {
		this.tujiCommentNum = tujiCommentNum;
	}
}
