// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ab.util.AbFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP over HttpURLConnection on a worker thread; replies go to the listener on the main thread. */
public class AbHttpUtil {

	private static AbHttpUtil instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout = 10000;
	private boolean debug;

	public static synchronized AbHttpUtil getInstance(Context context) {
		if (instance == null)
			instance = new AbHttpUtil();
		return instance;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/** GET with the params as the query. */
	public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		String query = params == null ? "" : params.encode();
		if (query.length() > 0)
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		request(url, null, listener, null);
	}

	/** POST with the params as a form body. */
	public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		request(url, params == null ? "" : params.encode(), listener, null);
	}

	/** GET, the body saved to the listener's file. */
	public void get(String url, AbFileHttpResponseListener listener) {
		request(url, null, null, listener);
	}

	private void request(final String url, final String body,
			final AbStringHttpResponseListener sl, final AbFileHttpResponseListener fl) {
		final int timeout = this.timeout;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String content = null;
				Throwable error = null;
				try {
					if (debug)
						Log.d("AbHttpUtil", (body == null ? "GET " : "POST ") + url);
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(timeout);
					c.setReadTimeout(timeout);
					if (body != null) {
						c.setDoOutput(true);
						c.setRequestMethod("POST");
						c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = c.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					code = c.getResponseCode();
					boolean ok = code / 100 == 2;
					InputStream in = ok ? c.getInputStream() : c.getErrorStream();
					if (ok && fl != null) {
						File f = fl.getFile();
						if (f.getParentFile() != null)
							f.getParentFile().mkdirs();
						OutputStream out = new FileOutputStream(f);
						try {
							AbFileUtil.copy(in, out);
						} catch (IOException e) {
							f.delete();
							throw e;
						} finally {
							out.close();
						}
					} else if (in != null) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						AbFileUtil.copy(in, out);
						content = out.toString("UTF-8");
					}
					if (!ok)
						error = new IOException("HTTP " + code + " " + c.getResponseMessage());
					c.disconnect();
				} catch (Throwable e) {
					error = e;
				}
				if (debug)
					Log.d("AbHttpUtil", code + " " + content);
				final int status = code;
				final String text = content;
				final Throwable err = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (sl != null && err == null)
							sl.onSuccess(status, text);
						else if (sl != null)
							sl.onFailure(status, text, err);
						else if (err == null)
							fl.onSuccess(status, fl.getFile());
						else
							fl.onFailure(status, text, err);
					}
				});
			}
		}).start();
	}
}
