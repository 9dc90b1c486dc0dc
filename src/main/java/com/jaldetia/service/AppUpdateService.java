/*
 * Downloads a new app version on a worker thread when started with a "downloadUrl" extra, then
 * hands the file to the system installer from the main thread. download streams the HTTP body into
 * a file and returns it, or null on failure. A runnable posted to the main handler then either
 * installs the file or shows a failure toast. The service then stops itself with the id of the
 * request that finished.
 */
package com.jaldetia.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.jaldetia.XingyunApplication;
import com.jaldetia.utils.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本(extra "downloadUrl")到app目录，下载完成后打开安装界面
 */
public class AppUpdateService extends Service {

	/**
	 * Main-thread handler. The toasts and startActivity that follow a download run through it, not
	 * on the worker thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent (possible on a redelivered start) or a missing extra ends the request at
		// once.
		final String url = intent == null ? null : intent.getStringExtra("downloadUrl");
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		Toast.makeText(this, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(AppUpdateService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
						}
						// stopSelf(startId) stops the service only if no later start request has
						// arrived, so a newer download keeps it alive.
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/** 下载到app目录(无SD卡时到应用私有目录)，失败返回null */
	private File download(String url) {
		// An empty appDir means there is no external directory, so the file goes to the app's
		// private files directory.
		File dir = XingyunApplication.appDir.length() > 0 ? new File(XingyunApplication.appDir) : getFilesDir();
		File apk = new File(dir, FileUtil.getFileNameFromUrl(url));
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			// Any status other than 200 counts as a failed download.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			// the installer is another app, so a copy in the app's private folder must be readable by others
			apk.setReadable(true, false);
			in.close();
			conn.disconnect();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
			// Removes any partly written file so a truncated APK is not left behind.
			apk.delete();
			return null;
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the file to the system installer. NEW_TASK is
		// required because a Service has no activity task.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
