// Stand-in for the UnionPay payment plugin (billing), written from this app's calls.
package com.unionpay;

import java.lang.reflect.Method;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * A payment answers later on the main thread through the Activity's onActivityResult (request code 10) with
 * the extra "pay_result" = "fail": unpaid. Only a test's payNext() makes the next payment answer "success".
 */
public class UPPayAssistEx {
	private static boolean payNext;
	private static String lastTn;

	/** Test hook: the next payment answers "success". */
	public static void payNext() {
		payNext = true;
	}

	/** Test hook: the trade number of the last payment started. */
	public static String getLastTn() {
		return lastTn;
	}

	public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
		lastTn = tn;
		final Intent data = new Intent().putExtra("pay_result", payNext ? "success" : "fail");
		payNext = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}

	public static void installUPPayPlugin(Activity activity) {
	}
}
