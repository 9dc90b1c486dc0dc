/*
 * Posts files as multipart/form-data over HttpURLConnection and returns the raw response bytes.
 * Each file becomes one part streamed from disk, and the closing boundary ends the body. A status
 * other than 200 is thrown as an IOException. The connection is disconnected on every exit path.
 */
package com.jaldetia.utils;

import com.jaldetia.domain.FileUploadBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class UploadUtil {

	private static final String BOUNDARY = "----XzUploadBoundary7d4a6d158c9";

	/**
	 * multipart/form-data POST，每个文件一段(字段名为serverKey)；fileList可为null。返回应答内容
	 */
	public static byte[] uploadFile2(ArrayList<FileUploadBean> fileList, String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(120000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		try {
			OutputStream out = conn.getOutputStream();
			if (fileList != null) {
				for (FileUploadBean f : fileList) {
					// Part header: the boundary line, Content-Disposition with the field name and
					// the file's own name, a generic content type, then a blank line before the
					// bytes.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getServerKey()
							+ "\"; filename=\"" + f.getFile().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					FileInputStream in = new FileInputStream(f.getFile());
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					// The CRLF ends the part's data before the next boundary line.
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The closing boundary has a trailing "--". With a null or empty list, the body is
			// only this line.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// Checked only after the whole body is written, since getResponseCode sends the
			// request and waits for the reply.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			in.close();
			return body.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
