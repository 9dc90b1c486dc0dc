// Stand-in for the Baidu location SDK's client (a device), written from this app's calls.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * start() and requestLocation() each report one fix to the listeners, later on the main thread and only
 * while started: the fix a test set with setFix, else the system property "baidu.location" =
 * "lat,lon,address,city", else a failure (locType 167).
 */
public class LocationClient {
	private static BDLocation fix;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	/** Test hook: the fix every client reports from now on (until clearFix). */
	public static void setFix(double latitude, double longitude, String address, String city) {
		fix = new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, address, city);
	}

	/** Test hook: forget the fix set by setFix. */
	public static void clearFix() {
		fix = null;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (!started) {
			started = true;
			report();
		}
	}

	public void stop() {
		started = false;
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentFix();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation currentFix() {
		if (fix != null) {
			return fix;
		}
		String s = System.getProperty("baidu.location");
		if (s != null) {
			// lat,lon,address,city: the address may hold commas, the city is after the last one.
			String[] p = s.split(",", 3);
			int c = p.length == 3 ? p[2].lastIndexOf(',') : -1;
			if (c >= 0) {
				try {
					return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(p[0].trim()),
							Double.parseDouble(p[1].trim()), p[2].substring(0, c), p[2].substring(c + 1));
				} catch (NumberFormatException e) {
					// not a fix: failure below
				}
			}
		}
		return new BDLocation(BDLocation.TypeServerError, 0, 0, null, null);
	}
}
