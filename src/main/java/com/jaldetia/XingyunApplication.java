/*
 * Sets up process-wide services once at startup: it builds a folder tree on external storage and
 * publishes the paths in static fields, then sets up location, image loading, push, analytics and
 * crash capture. initFile must run before initImageLoader, because the image disc cache reads
 * cacheDir, which initFile turns into a path under the storage root. The static instance and
 * context fields let other code reach the application after onCreate has run.
 */
package com.jaldetia;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbFileUtil;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.CrashHandler;

import java.io.File;

public class XingyunApplication extends Application {
	public static XingyunApplication instance;

	/**
	 * When no SD card is found, these stay as shown: the path fields are empty and cacheDir stays
	 * the relative name "cache".
	 */
	public static String voiceDir = "", rootDir = "", photoDir = "", screenShootDir = "", cacheDir = "cache";
	public static String appDir = "";
	public static String sRoot;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Must come before initImageLoader, since only this call prefixes cacheDir with the
		// storage root.
		initFile();
		
		//初始化百度定位
		BaiduLocationManager.getBaiduLocationManager().initBaiduManager(
				getApplicationContext());
		//初始化图片加载
		initImageLoader(getApplicationContext());
		
		// 极光推送
		JPushInterface.setDebugMode(true);		
		JPushInterface.init(this);
		
		MobclickAgent.setSessionContinueMillis(5000);		
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(true);
		
		// context is static and assigned only here, so it is null until onCreate reaches this
		// line.
		context = getApplicationContext();
		
		//设置异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}
	
	public static Context context;
	ImageLoader imageLoader = null;

	public String getAppName() {
		ApplicationInfo applicationInfo = getApplicationInfo();
		return applicationInfo.loadLabel(getPackageManager()).toString();
	}

	public String getAppVersion() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0";
	}

	public int getAppVersionCode() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 1;
	}

	private void initFile() {
		if (CommonUtils.isSDCardExits()) {
			//非scope storage方案			
			StringBuilder builder = new StringBuilder();
			builder.append(Environment.getExternalStorageDirectory().toString());
			builder.append(File.separator).append("xz").append(File.separator);
			
			AbFileUtil.setDownPathRootDir(builder.toString());
			// The root is read back from AbFileUtil, so all subfolders follow whatever root it
			// holds.
			sRoot = AbFileUtil.getDownPathRootDir();

			File root = new File(sRoot);

			File voice = new File(sRoot + "voice" + File.separator);
			File photo = new File(sRoot + "uploadPic" + File.separator);
			File app = new File(sRoot + "app" + File.separator);
			File screenShoot = new File(sRoot + "screenShoot" + File.separator);
			// cacheDir is only prefixed here, not created; a second call would prefix it twice.
			cacheDir = sRoot + cacheDir;
			if (!root.exists()) {
				root.mkdirs();
			}
			if (!voice.exists()) {
				voice.mkdirs();
			}
			if (!photo.exists()) {
				photo.mkdirs();
			}
			if(!app.exists()){
				app.mkdirs();
			}
			if(!screenShoot.exists()){
				screenShoot.mkdirs();
			}
			
			// Each published path ends in a separator so callers can append a file name directly.
			rootDir = root.toString() + File.separator;
			voiceDir = voice.toString() + File.separator;
			photoDir = photo.toString() + File.separator;
			appDir = app.toString() + File.separator;
			screenShootDir = screenShoot.toString() + File.separator;
		}
	}

	public void initImageLoader(Context context) {
		// The disc cache keeps at most 100 files named by an MD5 hash of the image URI, and LIFO
		// order serves the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new FileCountLimitedDiscCache(new File(cacheDir), 100))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		// Do it once on Application start
		ImageLoader.getInstance().init(config);		
	}

}
