// Stand-in for ShareSDK's Tencent Weibo platform, written from this app's calls.
package cn.sharesdk.tencent.weibo;

/** Its name (see ShareSDK.getPlatform). */
public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
