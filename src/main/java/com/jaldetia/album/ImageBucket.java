package com.jaldetia.album;

import java.util.List;

/**
 * 封装相册信息的内容
 * 
 */
public class ImageBucket 
{
	/**
	 * 相册有的图片的数量
	 */
	public int count = 0;
	
	/**
	 * 相册的名字
	 */
	public String bucketName;
	
	/**
	 * 相册图片列表
	 */
	public List<ImageItem> imageList;
}
