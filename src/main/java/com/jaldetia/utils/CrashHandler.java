/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous one to
 * chain to. On a crash it writes a log file, then uploads it from a helper thread, waiting up to
 * 10 seconds. After that it passes the exception to the earlier handler. init must run before any
 * crash, because saving the log reads the Context it stores.
 */
package com.jaldetia.utils;

import android.content.Context;
import android.os.Build;

import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.FileUploadBean;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;

/**
 * 未捕获异常处理：日志写到crash目录并上传到Gloable.UPLOAD_CRASH_URL，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// init may run again (a new Application); keep the first system handler, not ourselves
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			final File log = saveLog(thread, ex);
			// 上传在新线程里做(主线程不能联网)，最多等10秒
			Thread upload = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ArrayList<FileUploadBean> list = new ArrayList<FileUploadBean>();
						list.add(new FileUploadBean(Gloable.CRASH_KEY, log));
						UploadUtil.uploadFile2(list, Gloable.UPLOAD_CRASH_URL);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			upload.start();
			// join returns after 10 s even if the upload is still running, so a slow upload delays
			// the crash handling by at most about that long.
			upload.join(10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is null if no default handler existed before init, and the crash then ends here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 写日志文件：时间、版本、机型、线程和堆栈 */
	private File saveLog(Thread thread, Throwable ex) throws Exception {
		// An empty rootDir falls back to the private files directory. The separator is appended
		// because the root is joined directly to CRASH_DIR.
		String root = XingyunApplication.rootDir.length() > 0 ? XingyunApplication.rootDir
				: context.getFilesDir() + File.separator;
		File dir = new File(root + Gloable.CRASH_DIR);
		dir.mkdirs();
		Date now = new Date();
		// File names have one-second resolution, so a second crash in the same second overwrites
		// the log, since FileWriter truncates.
		File log = new File(dir, "crash-" + CommonUtils.getStringDate2(now) + ".log");
		PrintWriter pw = new PrintWriter(new FileWriter(log));
		pw.println("time=" + CommonUtils.getStringDate(now));
		pw.println("version=" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		pw.println("model=" + Build.MODEL + " android=" + Build.VERSION.RELEASE);
		pw.println("thread=" + thread.getName());
		ex.printStackTrace(pw);
		pw.close();
		return log;
	}
}
