/*
 * Static helpers for screen metrics, storage state, time formatting, thumbnail URLs, distance text
 * and random codes. Each method works on its own. Formatters are created per call, so no instance
 * is shared between threads.
 */
package com.jaldetia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

	public static int getScreenWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/** 状态栏高度：窗口可见区域的顶部，未布局时取系统资源 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Before the window is laid out, the visible frame's top is 0. The framework's
		// status_bar_height dimension is then used, or 0 if it is absent.
		if (frame.top > 0) {
			return frame.top;
		}
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** SD卡是否可用 */
	public static boolean isSDCardExits() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 时间戳文本，按文本排序即按时间排序 */
	public static String getStringDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	/** 毫秒数转为 分:秒，如 65000 得 01:05 */
	public static String getStringDate(int ms) {
		int s = ms / 1000;
		// Minutes are not capped at 60: 3725000 ms gives 62:05.
		return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
	}

	/** 可作文件名的时间 */
	public static String getStringDate2(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
	}

	/** 聊天消息时间 */
	public static String getStringDate3(Date date) {
		return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
	}

	/**
	 * 两个服务器时间(yyyy-MM-dd HH:mm，秒被忽略)之差，单位秒，是60的整数倍，与直播已开始时间
	 * (时*3600+分*60)比较；解析失败得0
	 */
	public static long dateMin(String start, String end) {
		// parse reads from the start of the text and ignores the rest, so a trailing ":ss" is
		// dropped. For example, 10:05 to 11:20 gives 4500.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		try {
			return (f.parse(end).getTime() - f.parse(start).getTime()) / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 单张大图的缩略图地址 */
	public static String getSLYimgUrl(String url) {
		return thumb(url, "y");
	}

	/** 多图九宫格的缩略图地址 */
	public static String getSLZimgUrl(String url) {
		return thumb(url, "z");
	}

	/** 服务器图片加参数sl取缩略图；本地路径和空值原样返回 */
	private static String thumb(String url, String type) {
		if (url == null || !url.startsWith("http")) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + "sl=" + type;
	}

	/** 距离(米)文字，如 800m、12.5Km */
	public static String getKm(int m) {
		if (m < 1000) {
			return m + "m";
		}
		// One decimal place: 12500 gives 12.5Km and 1000 gives 1.0Km.
		return String.format(Locale.CHINA, "%.1fKm", m / 1000f);
	}

	/** 6位随机短信验证码 */
	public static String getRandS() {
		// nextInt(1000000) returns 0 to 999999, and zero padding keeps six digits, so 42 becomes
		// 000042.
		return String.format(Locale.CHINA, "%06d", new Random().nextInt(1000000));
	}
}
