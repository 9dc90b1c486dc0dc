/*
 * Serializable image descriptor. url has no setter, so it is fixed at construction, while width
 * and height can change later through their setters.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class ImageBean implements Serializable {
	private int height;
	private String url;
	private int width;

	/**
	 * This constructor leaves width and height at 0, so readers get 0 for both until setWidth and
	 * setHeight run.
	 */
	public ImageBean(String url) {
		this.url = url;
	}

	public ImageBean(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
