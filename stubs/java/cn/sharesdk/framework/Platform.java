// Stand-in for a ShareSDK platform, written from this app's calls.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each action answers the listener at once: onComplete with the signed-in user's info if a test signed the
 * platform in (ShareSDK.signIn), else onError.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private final List<ShareParams> shared = new ArrayList<ShareParams>();
	private PlatformActionListener listener;
	HashMap<String, Object> info;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return info != null;
	}

	public void removeAccount() {
		info = null;
		db.userId = null;
		db.token = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		answer(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		answer(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		if (isValid()) {
			shared.add(params);
		}
		answer(ACTION_SHARE);
	}

	/** Test hook: what was shared through this platform while it was signed in. */
	public List<ShareParams> getShared() {
		return shared;
	}

	private void answer(int action) {
		if (listener == null) {
			return;
		}
		if (isValid()) {
			listener.onComplete(this, action, new HashMap<String, Object>(info));
		} else {
			listener.onError(this, action, new Throwable(name + " is not signed in"));
		}
	}

	/** What to share: keys such as "title", "titleUrl", "text", "imagePath", "imageUrl", "url", "site", "siteUrl". */
	public static class ShareParams extends HashMap<String, Object> {
	}
}
