/*
 * Robolectric tests of the app's start against the stubbed "start" API. The splash checks for an
 * update and may show an offer dialog; otherwise it logs in with a stored account or a stored QQ
 * sign-in. A successful login opens EveryDayActivity and anything else opens LoginActivity. Tests
 * that store versionName as 1.1 skip the offer, because an ignored version is not offered again.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.baidu.location.LocationClient;
import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.service.AppUpdateService;
import com.jaldetia.utils.CrashHandler;
import com.jaldetia.utils.SPUtils;
import com.jaldetia.xhzyb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

public class SplashActivityTest extends AppTest {

	/** The app is set up, the splash offers the newer version, "update" downloads it and opens the installer. */
	@Test
	public void updateDownloadsTheNewVersion() throws Exception {
		serve("start");
		// Before any activity opens, the app has already set up the image loader and made the
		// crash handler the default uncaught handler.
		assertTrue(ImageLoader.getInstance().isInited());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		open(SplashActivity.class);
		Dialog offer = updateOffer();
		// The update check sends versionName 1.0.
		assertEquals("1.0", server.received("checkAppUpdate").get(0).get("versionName"));
		assertEquals("签到日历\n修复问题", ((TextView) offer.findViewById(R.id.tv_updateContent)).getText().toString());
		// Update starts AppUpdateService with the download URL and goes on to login without
		// waiting for the download.
		offer.findViewById(R.id.btn_update).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://api.fanapp.example/img/photo-2.png", service.getStringExtra("downloadUrl"));
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		// The service is run by hand with start id 1; it downloads the file and starts the package
		// installer on it.
		Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// no SD card here: the app's own folder
		assertEquals(new File(app.getFilesDir(), "photo-2.png"), new File(install.getData().getPath()));
		// The file handed to the installer must hold exactly the stub server's bytes.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/img/photo-2.png").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// a download the server cannot give installs nothing
		service.putExtra("downloadUrl", "http://api.fanapp.example/img/none.apk");
		// The same intent now names a file the server lacks and uses a new start id; the failure
		// shows a toast and starts no installer.
		Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 2);
		waitFor(() -> "新版本下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** "Cancel" asks again next start; "ignore" keeps the version so it is not offered again. */
	@Test
	public void cancelAsksAgainIgnoreDoesNot() throws Exception {
		serve("start");
		open(SplashActivity.class);
		// Cancel stores no version, so the next start offers the update again.
		updateOffer().findViewById(R.id.btn_cancle).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("", SPUtils.getInstance().getString(app, "versionName"));

		open(SplashActivity.class);
		updateOffer().findViewById(R.id.btn_hulve).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// Ignore stores the offered version 1.1.
		assertEquals("1.1", SPUtils.getInstance().getString(app, "versionName"));

		// an offer would wait for the user
		open(SplashActivity.class);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	/** The stored account logs in (with the location fix) and the daily greeting opens. */
	@Test
	public void storedAccountLogsIn() throws Exception {
		serve("start");
		// The stored 1.1 keeps the offer away, so the splash goes straight to the auto-login.
		SPUtils.getInstance().commitString(app, "versionName", "1.1");
		storeAccount("13800000001", "123456");
		// The stubbed LocationClient gets a fixed location, cleared in finally so later tests do
		// not see it.
		LocationClient.setFix(39.9, 116.4, "北京", "北京");
		try {
			open(SplashActivity.class);
			assertEquals(EveryDayActivity.class.getName(), started().getComponent().getClassName());
		} finally {
			LocationClient.clearFix();
		}
		// The login request carries the stored password and the fix's latitude.
		assertEquals("123456", server.received("login").get(0).get("FansPass"));
		assertEquals("39.9", server.received("login").get(0).get("Latitude"));
		assertEquals("F001", Gloable.getUser(app).getFansNo());
		assertEquals("13800000001", SPUtils.getInstance().getString(app, "fansAccount"));
	}

	/** A refused password, or a stored platform no longer signed in, leads to the login screen. */
	@Test
	public void failedAutoLoginOpensLogin() throws Exception {
		serve("start");
		SPUtils.getInstance().commitString(app, "versionName", "1.1");
		storeAccount("13800000001", "wrong");
		open(SplashActivity.class);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		// An empty account with QQ stored as the platform, while QQ is not signed in, also ends at
		// login.
		storeAccount("", "");
		SPUtils.getInstance().commitString(app, "otherPlatForm", QQ.NAME);
		open(SplashActivity.class);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	/** At the splash, the stored platform signs in, and a cancelled or failed sign-in leads to the login screen. */
	@Test
	public void storedPlatformLogsIn() throws Exception {
		serve("start");
		SPUtils.getInstance().commitString(app, "versionName", "1.1");
		SPUtils.getInstance().commitString(app, "otherPlatForm", QQ.NAME);
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("nickname", "Qi");
		info.put("gender", "男");
		// QQ is signed in with a uid, token and user info, which the splash sends on to
		// mobileQQLogin.
		ShareSDK.signIn(QQ.NAME, "qq-7", "tok-7", info);
		try {
			open(SplashActivity.class);
			assertEquals(EveryDayActivity.class.getName(), started().getComponent().getClassName());
			assertEquals("qq-7", server.received("mobileQQLogin").get(0).get("uid"));
			assertEquals("Qi", server.received("mobileQQLogin").get(0).get("screen_name"));
			assertEquals("tok-7", server.received("mobileQQLogin").get(0).get("access_token"));

			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// The listener the splash set on the QQ platform is read by reflection, so cancel and
			// error can be fired as the platform would fire them.
			PlatformActionListener splash = ReflectionHelpers.getField(qq, "listener");
			splash.onCancel(qq, Platform.ACTION_USER_INFOR);
			assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
			splash.onError(qq, Platform.ACTION_USER_INFOR, new Throwable());
			assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
			// After the error the stored platform is cleared.
			assertEquals("", SPUtils.getInstance().getString(app, "otherPlatForm"));
		} finally {
			// QQ is signed out even if an assert fails, so the sign-in does not carry into other
			// tests.
			ShareSDK.signIn(QQ.NAME, null, null, null);
		}
	}

	private static Dialog updateOffer() throws Exception {
		// The wait lasts until a showing dialog holds the update button, so the update offer and
		// not some other dialog is returned.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null);
		return ShadowDialog.getLatestDialog();
	}
}
