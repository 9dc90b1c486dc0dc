/*
 * Photo helpers: telling the media scanner about a file, giving the directory for reduced copies,
 * and decoding an image at a reduced size.
 */
package com.jaldetia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jaldetia.XingyunApplication;

import java.io.File;

public class PictureUtil {

	/** 让系统图库扫描新拍的照片 */
	public static void galleryAddPic(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	/** 上传用小图的保存目录 */
	public static File getAlbumDir() {
		File dir = new File(XingyunApplication.photoDir);
		dir.mkdirs();
		return dir;
	}

	/** 按480x800缩小解码 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the image size is read, not the pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sides still reach 480x800. A 2000x3000 image stops
		// at 2 and decodes at 1000x1500.
		while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
