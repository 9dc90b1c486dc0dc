/*
 * Takes the last path segment of a URL and drops any query string.
 */
package com.jaldetia.utils;

public class FileUtil {

	/** url中的文件名，如 http://a/b/c.mp3?x=1 得 c.mp3 */
	public static String getFileNameFromUrl(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int q = name.indexOf('?');
		return q < 0 ? name : name.substring(0, q);
	}
}
