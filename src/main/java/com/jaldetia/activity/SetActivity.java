/*
 * Settings screen with back, clear cache, feedback, about and logout actions, all routed through
 * click. Clearing cache asks for confirmation first. It then runs off the main thread: it empties
 * rootDir, recreates four working folders under sRoot and clears the image loader's disk cache,
 * then reports back on the UI thread. Logout wipes saved credentials and ShareSDK platform
 * accounts before opening the login screen.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.SPUtils;
import com.jaldetia.xhzyb.R;

import java.io.File;

public class SetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		init();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.rl_clear_cache:
			showDialog("确定清除缓存吗？", "确定", "取消", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(SetActivity.this, "清除缓存");
					dissmissDialog();
					clearCache();
				}
			});
			break;
		case R.id.rl_fankui:
			Intent intent = new Intent(this, FanKuiActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_aboutUs:
			Intent intent1 = new Intent(this, AboutUsActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_exitLogin:
			// Logout clears the stored user, saved account, password and platform keys, and the
			// in-memory user, so the login screen starts blank.
			Gloable.clearUserFromSP(this);
			SPUtils.getInstance().commitString(this, "fansAccount", "");
			SPUtils.getInstance().commitString(this, "fansPass", "");
			SPUtils.getInstance().commitString(this, "otherPlatForm", "");
			Gloable.setUserBeNull();
			// ShareSDK is initialised before getPlatform so the three platform accounts can be
			// removed.
			ShareSDK.initSDK(this);
			ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
			ShareSDK.getPlatform(TencentWeibo.NAME).removeAccount();
			ShareSDK.getPlatform(QQ.NAME).removeAccount();
			Intent intent2 = new Intent(this, LoginActivity.class);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
	}

	private void init() {
		TextView titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(getString(R.string.set));
	}

	private void clearCache() {
		showProgress();
		// File deletion runs on a worker thread; the UI updates are posted back with
		// runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					File root = new File(XingyunApplication.rootDir);
					deleteAll(root);
					File voice_File = new File(XingyunApplication.sRoot
							+ "voice" + File.separator);
					File photo_File = new File(XingyunApplication.sRoot
							+ "uploadPic" + File.separator);
					File app_File = new File(XingyunApplication.sRoot
							+ "app" + File.separator);
					File screenShoot_File = new File(XingyunApplication.sRoot
							+ "screenShoot" + File.separator);
					// The working folders are recreated so later writes find their directories in
					// place.
					voice_File.mkdirs();
					photo_File.mkdirs();
					app_File.mkdirs();
					screenShoot_File.mkdirs();
					ImageUtil.imageLoader.clearDiscCache();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dissmissProgress();
							showToast("清除缓存成功");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Deletes plain files and empty directories directly, otherwise recurses and deletes each
	 * child; with root/a/x.txt, x.txt is deleted, then a, while root itself stays because it had
	 * children.
	 */
	public static void deleteAll(File file) {
		if (file.isFile() || (file.list() != null && file.list().length == 0)) {
			file.delete();
			return;
		} else {
			File[] files = file.listFiles();
			// missing or unreadable directory: nothing to delete
			if (files == null) {
				// A null listing occurs when the path does not exist or cannot be read.
				return;
			}
			for (File f : files) {
				deleteAll(f);
				f.delete();
			}			
		}
	}
}
