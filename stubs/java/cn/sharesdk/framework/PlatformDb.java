// Stand-in for ShareSDK's PlatformDb, written from this app's calls.
package cn.sharesdk.framework;

/** The signed-in user's id and token. */
public class PlatformDb {
	String userId;
	String token;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
