package com.jaldetia.view.zoompicgallery;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Wraps {@link View#postOnAnimation(Runnable)}, which needs API level 16.
 * Check the SDK version before calling any methods in this class.
 */
@TargetApi(16)
public class SDK16 {
	/**
	 * Runs runnable on the view's next animation frame, on the UI thread.
	 */
	public static void postOnAnimation(View v, Runnable runnable) {
		v.postOnAnimation(runnable);
	}
}
