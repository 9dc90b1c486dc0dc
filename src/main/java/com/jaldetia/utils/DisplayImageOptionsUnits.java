/*
 * Builds and caches Universal Image Loader display options behind a lazily created singleton. It
 * hands out three option sets: fade-in with no placeholders, fade-in with loading, empty and
 * failure placeholders, and a gallery set with a dark loading placeholder. Each getter rebuilds
 * its options only when its cache is empty or its rebuild condition holds, and otherwise returns
 * the cached instance. The two fade-in getters share defaultid, so a rebuild in either one records
 * the icon for both.
 */
package com.jaldetia.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jaldetia.xhzyb.R;

public class DisplayImageOptionsUnits {
    public	static DisplayImageOptionsUnits displayImageOptionsUnits = null;

	public static DisplayImageOptionsUnits getIns(){
		if(displayImageOptionsUnits==null){
			synchronized (DisplayImageOptionsUnits.class) {
				if(displayImageOptionsUnits==null){
					displayImageOptionsUnits = new DisplayImageOptionsUnits();
				}
			}
		}
		return displayImageOptionsUnits;
	}
	
    DisplayImageOptions picGalleryOptions=null;
    DisplayImageOptions options=null;
	DisplayImageOptions noLoadingOptions=null;
	/**
	 * Both fade-in getters compare against and update this one value; icon only triggers a rebuild
	 * and does not appear in the built options.
	 */
	int defaultid=0;
	
	public DisplayImageOptions displayImageOptionsNoLoading(int icon,int delayTime) {
		// delayTime is read only during a rebuild, so a later call with the same icon and a
		// different delay gets the options built with the earlier delay.
		if(noLoadingOptions==null || defaultid!=icon){
			noLoadingOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.displayer(new FadeInBitmapDisplayer(delayTime))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			defaultid=icon;
		}
		return noLoadingOptions;
	}
	/**
	 * 带缓存的加载等图片  用于手机上一般图片加载所用
	 */
	public DisplayImageOptions displayImageOptions(int icon,int delayTime) {
		if(options==null || defaultid!=icon){
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.no_pic)
			.showImageOnFail(R.drawable.pic_load_error)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.displayer(new FadeInBitmapDisplayer(delayTime))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			defaultid=icon;
		}
		return options;
	}
	/**
	 * 图片浏览
	 */
	public DisplayImageOptions picGallerydisplayImageOptions() {
		// flag is set after the first build, so the gallery options are built once and then reused
		// on every call.
		if(picGalleryOptions==null || !flag){
			picGalleryOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_black_bg)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			flag=true;
		}
		return picGalleryOptions;
	}
	boolean flag = false;
}
