// Stand-in for the Vitamio video SDK's library check, written from this app's calls.
package io.vov.vitamio;

import android.app.Activity;

/** The libraries are there. */
public class LibsChecker {
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
