/*
 * Collects share content into a string-keyed map through setters, then show opens a platform
 * picker. Picking a platform either shares at once or first opens a text editor, depending on
 * silent. share copies the map into ShareSDK parameters and registers this object as the listener,
 * and each result is reported as a toast. Content setters must run before the pick, and show
 * supplies the context that edit and toast later use.
 */
package com.jaldetia.onkeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.jaldetia.xhzyb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键分享：设置分享内容后show()，弹出平台列表，选中后经ShareSDK分享并提示结果
 */
public class OnekeyShare implements PlatformActionListener {

	/**
	 * PLATFORMS and LABELS are parallel arrays: the dialog's index which picks a label and a
	 * platform at the same position, so both arrays must keep the same length and order.
	 */
	private static final String[] PLATFORMS = { SinaWeibo.NAME, TencentWeibo.NAME, QQ.NAME };
	private static final int[] LABELS = { R.string.sinaweibo, R.string.tencentweibo, R.string.qq };

	/**
	 * Keys stored here become ShareParams keys. Passing null to a setter leaves the key with a
	 * null value, which share skips.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	/**
	 * Bound to the main looper when the object is built, whichever thread creates it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * notifyIcon stays 0 and notifyTitle stays null unless setNotification runs; with a null
	 * title, toast shows only the message.
	 */
	private int notifyIcon;
	private String notifyTitle;
	private boolean silent;
	private ShareContentCustomizeCallback customizeCallback;
	private Context context;

	/** 结果提示用的图标和标题 */
	public void setNotification(int icon, String title) {
		notifyIcon = icon;
		notifyTitle = title;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImageArray(String[] imageArray) {
		params.put("imageArray", imageArray);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** true：选平台后直接分享；false：先显示正文编辑框 */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	/**
	 * The context is kept in a field for edit and toast, so it must stay usable until the share
	 * result arrives.
	 */
	public void show(Context context) {
		this.context = context;
		String[] labels = new String[LABELS.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = context.getString(LABELS[i]);
		}
		new AlertDialog.Builder(context).setIcon(notifyIcon).setTitle(R.string.share_to)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// silent is read when the item is clicked, not when show runs, so a change
						// made in between still takes effect.
						if (silent) {
							share(PLATFORMS[which]);
						} else {
							edit(PLATFORMS[which]);
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void edit(final String platform) {
		final EditText et = new EditText(context);
		// Prefills the editor with the current "text" entry. The cast assumes that key holds a
		// String, as setText and edit store.
		et.setText((String) params.get("text"));
		new AlertDialog.Builder(context).setTitle(R.string.share).setView(et)
				.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Overwrites the stored text, so the edited version also becomes the
						// starting text for any later share from this object.
						params.put("text", et.getText().toString());
						share(platform);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void share(String name) {
		Platform platform = ShareSDK.getPlatform(name);
		Platform.ShareParams sp = new Platform.ShareParams();
		// Entries with null values are dropped here, so only fields that were actually set reach
		// ShareSDK.
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() != null) {
				sp.put(e.getKey(), e.getValue());
			}
		}
		// The callback runs after the copy, so it can change or add parameters for the chosen
		// platform before sending.
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, sp);
		}
		// Registering this object sends completion, error and cancel to the three methods below.
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		toast(R.string.share_completed);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.share_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast(R.string.share_canceled);
	}

	/** 回调可能不在主线程 */
	private void toast(final int resId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String s = context.getString(resId);
				// With notifyTitle "App" and the message "Done", the toast reads "App：Done",
				// joined by a full-width colon.
				Toast.makeText(context, notifyTitle == null ? s : notifyTitle + "：" + s, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
