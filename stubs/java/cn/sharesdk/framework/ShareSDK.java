// Stand-in for the ShareSDK sign-in and share services, written from this app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

/** No platform is signed in unless a test's own call to signIn says so. */
public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
	static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}

	public static synchronized Platform getPlatform(String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			p = new Platform(name);
			platforms.put(name, p);
		}
		return p;
	}

	/** Test hook: signs the platform in as this user (showUser then answers info); a null info signs it out. */
	public static void signIn(String name, String userId, String token, HashMap<String, Object> info) {
		Platform p = getPlatform(name);
		p.removeAccount();
		if (info != null) {
			p.info = info;
			p.getDb().userId = userId;
			p.getDb().token = token;
		}
	}
}
