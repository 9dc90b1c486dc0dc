/*
 * Static image-path list that PicPickActivity reads on open and overwrites on confirm.
 */
package com.jaldetia.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图界面和发布界面共用的已选图片路径
 */
public class Bimp {
	public static List<String> drr = new ArrayList<String>();
}
