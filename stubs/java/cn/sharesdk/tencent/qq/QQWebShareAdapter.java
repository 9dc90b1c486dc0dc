// Stand-in for ShareSDK's hook on the QQ web share page, written from this app's calls.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/** The same page as AuthorizeAdapter. */
public class QQWebShareAdapter extends AuthorizeAdapter {
}
