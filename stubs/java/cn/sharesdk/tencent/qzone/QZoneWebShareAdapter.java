// Stand-in for ShareSDK's hook on the QZone web share page, written from this app's calls.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/** The same page as AuthorizeAdapter. */
public class QZoneWebShareAdapter extends AuthorizeAdapter {
}
