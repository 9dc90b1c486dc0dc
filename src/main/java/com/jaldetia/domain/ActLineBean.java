/*
 * Holder for four strings, busLine, image, subWayLine and title, each filled through its own
 * setter and null until then.
 */
package com.jaldetia.domain;

public class ActLineBean {
	private String busLine;
	private String image;
	private String subWayLine;
	private String title;

	public String getBusLine() {
		return busLine;
	}

	public void setBusLine(String busLine) {
		this.busLine = busLine;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSubWayLine() {
		return subWayLine;
	}

	public void setSubWayLine(String subWayLine) {
		this.subWayLine = subWayLine;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
