// Stand-in for the JPush push SDK, written from this app's calls.
package cn.jpush.android.api;

import android.content.Context;

/** Accepts the calls; no push arrives. */
public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAlias(Context context, String alias, Object callback) {
	}
}
