package com.jaldetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.jaldetia.view.zoompicgallery.PhotoView;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileInputStream;

public class ImageUtil {
	/** 图片加载类 **/
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One instance of each listener serves every display call; neither listener keeps any state
	 * between calls.
	 */
	private static myImageLoadingListener iListener= new myImageLoadingListener();
	private static myPicGalleryListener listener =new myPicGalleryListener();
	/**
	 * 根据url移除缓存中的指定图片文件
	 * 
	 * @param url
	 */
	public static void removeCache(String url) {
		if (url != null) {
			if (imageLoader == null) {
				imageLoader = ImageLoader.getInstance();
			}
			// The memory entry is evicted first, then the disc cache file for the same key is
			// deleted, so the next display reloads the image from its source.
			imageLoader.getMemoryCache().remove(url);
			File f = imageLoader.getDiscCache().get(url);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * 得到一个Bitmap
	 * 
	 * @param url
	 */
	public static Bitmap getBitMap(String url) {
		// Tries the memory cache, then the disc cache file, and only then a network fetch; the
		// first non-null result is returned.
		Bitmap bmp = imageLoader.getMemoryCache().get(url);
		if (bmp == null) {
			bmp = AbFileUtil.getBitmapFromSD(imageLoader.getDiscCache().get(url));
			if (bmp == null) {
				bmp = AbFileUtil.getBitmapFormURL(url, 1, 500, 500);
			}
		}
		return bmp;
	}

	/**
	 * 清除Cache内的全部文件
	 */
	public static void clearCache() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}

	/**
	 * 手机小图片（listview，GridView，小广告图片）内容加载
	 * 
	 * @param img
	 * @param iv
	 * @param delayTime
	 */
	public static void display(String img, ImageView iv, int delayTime) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		if(!AbStrUtil.isEmpty(img)){
			// The check is "contains", not "starts with", so any string with a scheme anywhere in
			// it is passed on unchanged as a URI.
			if (img.indexOf("http://") != -1 || img.indexOf("https://") != -1) {
				imageLoader.displayImage(img, iv, DisplayImageOptionsUnits.getIns()
						.displayImageOptions(0,delayTime),iListener);
			} else {
				if (img.indexOf("/") == -1) {// /xxxxxx/的路径表示图片位于SD卡，否则为图片的res资源名称
					try {
						int res = Integer.parseInt(img);
						imageLoader.displayImage("drawable://" + res, iv,
								DisplayImageOptionsUnits.getIns().displayImageOptions(
										0,delayTime),iListener);
					} catch (Exception e) {
					}

				} else {
					imageLoader.displayImage("file://" + img, iv,
							DisplayImageOptionsUnits.getIns().displayImageOptions(
									0, delayTime),iListener);
				}
			}
		}
 
	}
	/**
	 * 手机小图片（listview，GridView，小广告图片）内容加载
	 * 
	 * @param img
	 * @param iv
	 * @param delayTime
	 */
	public static void displayWithNoLoading(String img, ImageView iv,
			int delayTime) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		if(!AbStrUtil.isEmpty(img)){
			if (img.indexOf("http://") != -1 || img.indexOf("https://") != -1) {
				// Routing is the same as in display, but with the options that have no
				// placeholders and with no listener attached.
				imageLoader.displayImage(img, iv, DisplayImageOptionsUnits.getIns()
						.displayImageOptionsNoLoading(0,delayTime));
			} else {
				if (img.indexOf("/") == -1) {// /xxxxxx/的路径表示图片位于SD卡，否则为图片的res资源名称
					try {
						int res = Integer.parseInt(img);
						imageLoader.displayImage("drawable://" + res, iv,
								DisplayImageOptionsUnits.getIns().displayImageOptionsNoLoading(
										0,delayTime));
					} catch (Exception e) {
					}
				} else {
					imageLoader.displayImage("file://" + img, iv,
							DisplayImageOptionsUnits.getIns().displayImageOptionsNoLoading(
									0, delayTime));
				}
			}
		}

	}
	/**
	 * 大图片 带监听
	 * 
	 * @param img
	 * @param iv
	 * @param delayTime
	 */
	public static void displayWithListener(String img, ImageView iv,
			int delayTime) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		if(!AbStrUtil.isEmpty(img)){
			if (img.indexOf("http://") != -1 || img.indexOf("https://") != -1) {
				imageLoader.displayImage(img, iv, DisplayImageOptionsUnits.getIns()
						.picGallerydisplayImageOptions(),listener);
			} else {
				if (img.indexOf("/") == -1) {// /xxxxxx/的路径表示图片位于SD卡，否则为图片的res资源名称
					try {
						int res = Integer.parseInt(img);
						imageLoader.displayImage("drawable://" + res, iv,
								DisplayImageOptionsUnits.getIns().picGallerydisplayImageOptions(),listener);
					} catch (Exception e) {
						// When a name without "/" is not an integer, the failure callback is
						// invoked directly with a null reason, so the view still shows the error
						// image.
						listener.onLoadingFailed(img, iv, null);
					}
				} else {
					imageLoader.displayImage("file://" + img, iv,
							DisplayImageOptionsUnits.getIns().picGallerydisplayImageOptions(), listener);
	
				}
			}
		}

	}
	
	/**
	 * While loading, the view is stretched with FIT_XY so the placeholder fills it, and on
	 * completion it switches to CENTER_CROP; a failure leaves the scale type that was set at the
	 * start.
	 */
	static class myImageLoadingListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			((ImageView) view).setScaleType(ScaleType.FIT_XY);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
		}
 
		@Override
		public void onLoadingCancelled(String imageUri, View view) {}  

	}
	
	/**
	 * Start and completion cast the view to PhotoView, so views passed to displayWithListener must
	 * be PhotoView instances; failure only needs an ImageView and shows the dark error image
	 * centered.
	 */
	static class myPicGalleryListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			((PhotoView) view).setScaleType(ScaleType.CENTER);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			((ImageView) view).setScaleType(ScaleType.CENTER);
			((ImageView) view).setImageResource(R.drawable.pic_load_error_black);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			((PhotoView) view).setScaleType(ScaleType.FIT_CENTER);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {}

	}

	
	/**
	 * 从文件中加载一个图片
	 * @param imageFile        文件
	 * @param maxWidth     图片最大宽度，大于该宽度的图片进行压缩
	 * @param maxHeight    图片最大高度，大于该高度的图片进行压缩
	 * @return  Bitmap
	 */
	public static Bitmap loadBitmapFromFile(File imageFile, int maxWidth,int maxHeight) {
		// Returns null when the file is null or missing, when the bounds pass throws, or when the
		// final decode throws.
		Bitmap bitmap = null;

		if (imageFile != null && imageFile.exists()) {
			BitmapFactory.Options opts = null;
			// When either bound is zero or negative, opts stays null and the file is decoded at
			// full size.
			if (maxWidth > 0 && maxHeight > 0) {
				try {
					opts = new BitmapFactory.Options();
					// This first pass reads only the dimensions into outWidth and outHeight and
					// allocates no pixels.
					opts.inJustDecodeBounds = true;
					FileInputStream in = new FileInputStream(imageFile);
					try {
						BitmapFactory.decodeStream(in, null, opts);
					} finally {
						in.close();
					}

					// 计算图片缩放比例
					final double widthScale = opts.outWidth * 1.0 / maxWidth;
					final double heightScale = opts.outHeight * 1.0 / maxHeight;
					double scale =1.0;
					
					// The larger ratio is used so that both dimensions fit; for example, 2000x1000
					// with bounds of 500x500 gives ratios of 4.0 and 2.0, so the scale is 4.0.
					if (widthScale>heightScale){
						scale = widthScale;
					}else{
						scale = heightScale;
					}
					opts.inJustDecodeBounds = false;
					// Adding 0.5 rounds to the nearest integer: 4.0 gives floor(4.5) = 4. An image
					// already inside the bounds, such as 300x200 (a scale of 0.6), gives
					// floor(1.1) = 1, which means no reduction.
					opts.inSampleSize = (int) Math.floor(0.5+scale);
					opts.inPreferredConfig = Bitmap.Config.RGB_565;// 减少内存
					opts.inInputShareable = true;
					opts.inPurgeable = true;// 当系统内存不够时候图片自动被回收
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
			try {
				// A second stream is opened because the bounds pass has already consumed and
				// closed the first one.
				FileInputStream in = new FileInputStream(imageFile);
				try {
					bitmap = BitmapFactory.decodeStream(in, null, opts);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
