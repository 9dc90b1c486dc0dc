// Stand-in for ShareSDK's Sina Weibo platform, written from this app's calls.
package cn.sharesdk.sina.weibo;

/** Its name (see ShareSDK.getPlatform). */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
