// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.util;

public class AbStrUtil {

	/** True for null or a blank string. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
