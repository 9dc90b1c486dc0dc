/*
 * Before a share is sent, appends the share's url to the text for Sina Weibo and Tencent Weibo.
 * Other platforms pass through unchanged.
 */
package com.jaldetia.onkeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * 分享内容自定义：微博没有标题链接，把链接接在正文后面
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String name = platform.getName();
		Object url = paramsToShare.get("url");
		if (url != null && (SinaWeibo.NAME.equals(name) || TencentWeibo.NAME.equals(name))) {
			Object text = paramsToShare.get("text");
			// Text "Hi" with url u becomes "Hi u". With no text, only the url is sent.
			paramsToShare.put("text", (text == null ? "" : text + " ") + url);
		}
	}
}
