package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKUIShell;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.LocationClient;
import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.utils.SPUtils;
import com.jaldetia.xhzyb.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apistub.ApiServer;

/** Logging in with account and password, and through QQ / Sina Weibo / Tencent Weibo. */
public class LoginActivityTest extends AppTest {

	@After
	public void signOut() {
		LocationClient.clearFix();
		for (String p : new String[] { QQ.NAME, SinaWeibo.NAME, TencentWeibo.NAME }) {
			ShareSDK.signIn(p, null, null, null);
		}
	}

	/** The account logs in and the daily greeting opens; the fix found while the login waits is sent with it. */
	@Test
	public void logsInWithAccountAndPassword() throws Exception {
		serve("account");
		LocationClient.setFix(39.9, 116.4, "北京 东城", "北京");
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_account, "13800000001");
		type(login, R.id.et_pass, "123456");
		click(login, R.id.btnLogin);
		assertTrue(next() instanceof EveryDayActivity);
		assertTrue(login.isFinishing());
		ApiServer.Req sent = server.received("login").get(0);
		assertEquals("39.9", sent.get("Latitude"));
		assertEquals("116.4", sent.get("Longitude"));
		// the password goes in the body, not in the URL
		assertEquals("123456", sent.get("FansPass"));
		assertFalse(String.valueOf(sent.query).contains("FansPass"));
		assertEquals("39.9", ApiServer.one(server.table("fans"), "FansNo", "F001").getString("Latitude"));
		assertEquals("F001", Gloable.getUser(app).getFansNo());
		assertEquals("13800000001", SPUtils.getInstance().getString(app, "fansAccount"));
	}

	/** Each platform's user info, read its own way, goes to the platform's login API, which opens a session. */
	@Test
	public void logsInThroughPlatforms() throws Exception {
		serve("account");
		Object[][] cases = {
				{ R.id.ib_qq_login, QQ.NAME, "mobileQQLogin", "qq-7", "Q Ann", info("nickname", "Q Ann", "gender", "女") },
				{ R.id.ib_sina_login, SinaWeibo.NAME, "mobileWeiboLogin", "wb-7", "W Ann", info("name", "W Ann", "gender", "f", "idstr", "wb-7") },
				{ R.id.ib_qq_weibo_login, TencentWeibo.NAME, "mobileQQLogin", "tw-7", "T Ann", info("nick", "T Ann", "sex", 2, "openid", "tw-7") } };
		for (Object[] c : cases) {
			ShareSDK.signIn((String) c[1], (String) c[3], "token", (HashMap<String, Object>) c[5]);
			LoginActivity login = open(LoginActivity.class);
			click(login, (Integer) c[0]);
			assertTrue(next() instanceof EveryDayActivity);
			List<ApiServer.Req> sent = server.received((String) c[2]);
			ApiServer.Req last = sent.get(sent.size() - 1);
			assertEquals(c[3], last.get("uid"));
			assertEquals(c[4], last.get("screen_name"));
			assertEquals("女", last.get("gender"));
			assertNotNull(ApiServer.one(server.table("fans"), "NickName", (String) c[4]));
			assertEquals(c[1], SPUtils.getInstance().getString(app, "otherPlatForm"));
		}
	}

	/** A wrong password, and a platform that does not sign in: a toast each, and the login screen stays; the platform is tried again once signed in. */
	@Test
	public void refusesWrongPasswordAndFailedSignIn() throws Exception {
		serve("account");
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_account, "13800000001");
		type(login, R.id.et_pass, "654321");
		click(login, R.id.btnLogin);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", SPUtils.getInstance().getString(app, "fansAccount"));
		click(login, R.id.ib_qq_login);
		assertTrue(next() instanceof ShareSDKUIShell); // the platform's sign-in page
		waitFor(() -> login.getString(R.string.authFailure).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.received("mobileQQLogin").isEmpty());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		ShareSDK.signIn(QQ.NAME, "qq-7", "token", info("nickname", "Q Ann", "gender", "女"));
		click(login, R.id.ib_qq_login); // signed in now, tried again on the same screen
		assertTrue(next() instanceof EveryDayActivity);
		assertEquals("qq-7", server.received("mobileQQLogin").get(0).get("uid"));
	}

	/** The platform's sign-in page runs OtherLoginAdapter: titled for the platform; its back button closes the page and the login's wait. */
	@Test
	public void signInPageBackCancelsLogin() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.ib_sina_login);
		Activity page = next();
		ArrayList<View> title = new ArrayList<View>();
		page.getWindow().getDecorView().findViewsWithText(title, "新浪微博", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(title.get(0).getWidth() > 0);
		login.showProgress(); // the login waits while the page is up
		click(page, R.id.go_back);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(page.isFinishing());
		assertFalse(login.isFinishing());
	}

	private static HashMap<String, Object> info(Object... kv) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
