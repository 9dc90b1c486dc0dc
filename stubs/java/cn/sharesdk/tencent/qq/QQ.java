// Stand-in for ShareSDK's QQ platform, written from this app's calls.
package cn.sharesdk.tencent.qq;

/** Its name (see ShareSDK.getPlatform). */
public class QQ {
	public static final String NAME = "QQ";
}
