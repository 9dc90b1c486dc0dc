/*
 * Serializable record of one image: its ID, thumbnail path, full image path and whether it is
 * selected.
 */
package com.jaldetia.album;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	public String imageId;
	/**
	 * 缩略图路径
	 */
	public String thumbnailPath;
	/**
	 * 完整图片地址
	 */
	public String imagePath;

	/**
	 * 是否被选
	 */
	public boolean isSelected = false;

}
