// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Downloads a DownFile to its path on the calling thread and keeps its record in DownFileDao. */
public class AbFileDownloader {

	private final DownFile file;
	private AbDownloadThread thread;
	private volatile boolean flag = true;

	/** One thread does the work, whatever threadNum asks. */
	public AbFileDownloader(Context context, DownFile file, int threadNum) {
		this.file = file;
		DownFileDao.getInstance(context).save(file);
	}

	/** Blocks until the file is fetched or stopped; then runs onDone (if any) when fetched. */
	public void download(Runnable onDone) throws IOException, InterruptedException {
		if (!flag)
			return;
		File parent = new File(file.getDownPath()).getParentFile();
		if (parent != null)
			parent.mkdirs();
		thread = new AbDownloadThread(file);
		thread.start();
		thread.join();
		if (thread.error != null)
			throw thread.error;
		if (file.getState() == 3 && onDone != null)
			onDone.run();
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public AbDownloadThread getThreads() {
		return thread;
	}
}
