// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The download records of this run, by URL. */
public class DownFileDao {

	private static DownFileDao instance;
	private final Map<String, DownFile> files = new HashMap<String, DownFile>();

	public static synchronized DownFileDao getInstance(Context context) {
		if (instance == null)
			instance = new DownFileDao();
		return instance;
	}

	/** The record for url, or null. */
	public synchronized DownFile getDownFile(String url) {
		return files.get(url);
	}

	public synchronized void save(DownFile file) {
		files.put(file.getDownUrl(), file);
	}
}
