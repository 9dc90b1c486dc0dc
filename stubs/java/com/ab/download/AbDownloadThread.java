// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches a DownFile from where it stopped to its path, until done or setFlag(false). */
public class AbDownloadThread extends Thread {

	private final DownFile file;
	private volatile boolean flag = true;
	IOException error;

	public AbDownloadThread(DownFile file) {
		this.file = file;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(file.getDownUrl()).openConnection();
			long from = file.getDownLength();
			if (from > 0)
				c.setRequestProperty("Range", "bytes=" + from + "-");
			if (c.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
				from = 0;
			InputStream in = c.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file.getDownPath(), "rw");
			try {
				out.seek(from);
				byte[] buf = new byte[8192];
				for (int n; flag && (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					from += n;
					file.setDownLength(from);
				}
				if (flag) {
					out.setLength(from);
					file.setState(3);
				}
			} finally {
				out.close();
				in.close();
				c.disconnect();
			}
		} catch (IOException e) {
			error = e;
		}
	}
}
