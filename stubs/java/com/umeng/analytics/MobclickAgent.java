// Stand-in for the Umeng analytics SDK, written from this app's calls.
package com.umeng.analytics;

import android.content.Context;

/** Accepts the calls and does nothing. */
public class MobclickAgent {
	public static void onEvent(Context context, String event) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}
}
