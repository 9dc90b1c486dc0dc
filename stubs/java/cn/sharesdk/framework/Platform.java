// Stand-in for a ShareSDK platform, written from this app's calls.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Intent;

/**
 * Each action answers the listener: onComplete with the signed-in user's info if a test signed the platform in
 * (ShareSDK.signIn), else onError. A sign-in of a platform not signed in answers from the sign-in page (ShareSDKUIShell).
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
		signIn(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	private void signIn(int action) {
		if (isValid()) {
			answer(action);
		} else {
			ShareSDK.context.startActivity(new Intent(ShareSDK.context, ShareSDKUIShell.class).putExtra("platform", name)
					.putExtra("action", action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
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

	void answer(int action) {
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
