// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

/** Runs an item's get() on this thread, then its update() on the main thread. */
public class AbThread extends Thread {

	private AbTaskItem item;

	public void execute(AbTaskItem item) {
		this.item = item;
		start();
	}

	@Override
	public void run() {
		final AbTaskListener listener = item.listener;
		listener.get();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.update();
			}
		});
	}
}
