// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbFileUtil {

	private static String downPathRootDir = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;

	/** The root folder for downloaded and saved files. */
	public static String getDownPathRootDir() {
		return downPathRootDir;
	}

	public static void setDownPathRootDir(String dir) {
		downPathRootDir = dir;
	}

	/** The file decoded as a bitmap, or null if it is missing or not an image. */
	public static Bitmap getBitmapFromSD(File file) {
		if (file == null || !file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * The image at url, or null if it cannot be had. type 0 keeps the full size; any other type
	 * scales it down by a power of two until it fits width x height.
	 */
	public static Bitmap getBitmapFormURL(String url, int type, int width, int height) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			byte[] data = out.toByteArray();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (type != 0) {
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				int sample = 1;
				while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height)
					sample *= 2;
				opts = new BitmapFactory.Options();
				opts.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (IOException e) {
			return null;
		}
	}

	/** The Content-Length the server reports for url (-1 if it gives none). */
	public static int getContentLengthFormUrl(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			return c.getContentLength();
		} finally {
			c.disconnect();
		}
	}

	/** Copies in to out and closes in. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
		} finally {
			in.close();
		}
	}
}
