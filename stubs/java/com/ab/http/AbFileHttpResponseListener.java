// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.http;

import java.io.File;

/** Saves a reply's body to its file; the callbacks arrive on the main thread. */
public class AbFileHttpResponseListener {

	private final File file;

	public AbFileHttpResponseListener(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public void onSuccess(int statusCode, File file) {
	}

	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
