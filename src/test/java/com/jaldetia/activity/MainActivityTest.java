/*
 * Drives the main screen against the "main" fixture after a real login through Login. The
 * unread-message poll lights two red dots. The profile panel reads and refreshes the fan's
 * experience and points from the server table. The left menu swaps embedded activities into
 * content_frame through the local activity manager. Each test opens the screen through open(),
 * which keeps the controller so the teardown can destroy it. The second test covers no unread
 * message, a refresh for a fan the server no longer has, a lapsed login and the back key.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.contact.ContactListActivity;
import com.jaldetia.thread.Login;
import com.jaldetia.xhzyb.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The main screen, its embedded screens, both menus, the profile panel and the unread-message poll. */
public class MainActivityTest extends AppTest {

	/**
	 * Set by open(); it stays null in a test that never opens the screen, which is why the
	 * teardown checks it.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void stopPoll() {
		if (main != null) {
			main.destroy();
		}
	}

	@Test
	public void mainScreen() throws Exception {
		serve("main");
		MainActivity m = open();
		View dot = m.findViewById(R.id.iv_red_dot_bottom), rightDot = m.findViewById(R.id.iv_red_dot_right);
		// The first poll finds the fixture's unread message and turns the bottom dot on, so the
		// right dot is checked only after that.
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, rightDot.getVisibility());
		assertEquals("F001", server.received("queryNoReadMessage").get(0).get("FansNo"));
		ViewGroup frame = (ViewGroup) m.findViewById(R.id.content_frame);
		Activity home = m.getLocalActivityManager().getActivity("shouye");
		assertTrue(home instanceof WeiShouYeActivity);
		// The embedded home screen is shown by making its window's decor view the frame's first
		// child.
		assertSame(home.getWindow().getDecorView(), frame.getChildAt(0));

		// the profile panel, then its refresh
		click(m, R.id.iv_userinfo);
		assertTrue(m.findViewById(R.id.rl_set).isShown());
		assertEquals("Ann", text(m, R.id.tv_userName));
		assertEquals("120/200", text(m, R.id.tv_expBi));
		// Changing the server's record after the panel has opened proves that the refresh reads it
		// again: 120/200 becomes 150/200 and the points become 60.
		ApiServer.one(server.table("fans"), "FansNo", "F001").put("ExpValue", 150).put("PointAmount", 60);
		click(m, R.id.btn_refresh);
		waitFor(() -> "150/200".equals(text(m, R.id.tv_expBi)));
		assertEquals("60", text(m, R.id.tv_jifen));
		assertEquals("LV3", text(m, R.id.tv_level));
		click(m, R.id.iv_userinfo);
		waitFor(() -> !m.findViewById(R.id.rl_set).isShown());

		// the left menu switches the embedded screens
		Object[][] tabs = { { R.id.iv_weixiu, "xiu", WeiXiuActivity.class }, { R.id.iv_huyan, "star_show_One", StarShowActivity.class },
				{ R.id.iv_fanyu, "star_show_Two", StarShowActivity.class }, { R.id.iv_weibobao, "bobao", WeiBoBaoActivity.class },
				{ R.id.iv_weihuodong, "huodong", WeiHuoDongActivity.class }, { R.id.iv_weijuli, "juli", WeiJuLiActivity.class },
				{ R.id.iv_weitu, "weitu", WeiTuActivity.class }, { R.id.iv_weishangcheng, "shangcheng", WeiShangChengActivity.class },
				{ R.id.iv_weirenwu, "renwu", WeiRenWuActivity.class }, { R.id.iv_weishouye, "shouye", WeiShouYeActivity.class } };
		// Each pass opens the menu, picks an entry and waits for the menu to close, so the next
		// pass starts from a closed menu. The publish button shows only while the home screen is
		// embedded.
		for (Object[] t : tabs) {
			click(m, R.id.main_menu_btn);
			waitFor(() -> m.findViewById(R.id.iv_weixiu).isShown());
			click(m, (Integer) t[0]);
			Activity a = m.getLocalActivityManager().getActivity((String) t[1]);
			assertEquals(t[2], a.getClass());
			assertSame(a.getWindow().getDecorView(), frame.getChildAt(0));
			assertEquals(a == home ? View.VISIBLE : View.GONE, m.findViewById(R.id.iv_publish).getVisibility());
			waitFor(() -> !m.findViewById(R.id.iv_weixiu).isShown());
		}
		// Picking home last returns the same instance as at the start, so the manager reuses an
		// activity under its id.
		assertSame(home, m.getLocalActivityManager().getActivity("shouye"));
		// Both star-show entries use StarShowActivity under different ids and differ by their
		// star_show_type extra.
		assertEquals("22", m.getLocalActivityManager().getActivity("star_show_One").getIntent().getStringExtra("star_show_type"));
		assertEquals("21", m.getLocalActivityManager().getActivity("star_show_Two").getIntent().getStringExtra("star_show_type"));

		// the menu entries; the message list clears the red dots (read there, so a later poll finds none)
		server.table("messages").getJSONObject(0).put("IsRead", 1);
		Object[][] entries = { { R.id.rl_i_received_msg, IReceivedMsgActivity.class }, { R.id.rl_i_partin_huati, IpartinHuatiActivity.class },
				{ R.id.rl_buy_record, MyBuyActivity.class }, { R.id.invite_friends, ContactListActivity.class }, { R.id.rl_set, SetActivity.class },
				{ R.id.ll_userinfo, UserInfoActivity.class }, { R.id.iv_publish, CircleIPayAttionToActivity.class },
				{ R.id.iv_circle, CircleIPayAttionToActivity.class } };
		// Each entry must start its own screen, and the user-info entry also says where it came
		// from.
		for (Object[] e : entries) {
			click(m, (Integer) e[0]);
			Intent i = started();
			assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
			if (e[1] == UserInfoActivity.class) {
				assertEquals("set", i.getStringExtra("from"));
			}
		}
		waitFor(() -> dot.getVisibility() == View.GONE && rightDot.getVisibility() == View.GONE);
	}

	/** No unread message leaves the dots off; a failed refresh and a lapsed login toast; back closes a menu, else leaves the app. */
	@Test
	public void pollRefreshFailureAndBack() throws Exception {
		serve("main");
		server.table("messages").getJSONObject(0).put("IsRead", 1);
		MainActivity m = open();
		waitFor(() -> !server.received("queryNoReadMessage").isEmpty());
		// Seeing the request is not enough, because its reply is handled afterwards; the pause and
		// the looper idle let any reply reach the dot before it is read.
		Thread.sleep(300); // time for a request, were one sent
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, m.findViewById(R.id.iv_red_dot_bottom).getVisibility());

		// With the only fan removed, the refresh fails with a toast and the panel keeps its old
		// value.
		server.table("fans").remove(0);
		click(m, R.id.iv_userinfo);
		click(m, R.id.btn_refresh);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("120/200", text(m, R.id.tv_expBi));
		// logged out elsewhere: back on the main screen, the lapsed login is told
		Gloable.clearUserFromSP(app);
		Gloable.setUserBeNull();
		// A pause and resume with neither a stored nor a held user shows the lapsed-login toast.
		main.pause().resume();
		assertEquals("登陆信息已失效，请退出重新登陆", ShadowToast.getTextOfLatestToast());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The profile panel is still open from the refresh, so the first back only closes it and
		// the second finishes the activity.
		m.dispatchKeyEvent(back);
		waitFor(() -> !m.findViewById(R.id.rl_set).isShown());
		assertFalse(m.isFinishing());
		m.dispatchKeyEvent(back);
		assertTrue(m.isFinishing());
	}

	/** Logs in as the app does (the stored user), then opens the main screen as the greeting's button does. */
	private MainActivity open() throws Exception {
		// Zero is passed for both coordinates, and the wait ends once the login has stored F001.
		Login.login(app, new Handler(), "13800000001", "123456", 0, 0);
		waitFor(() -> "F001".equals(Gloable.getUser(app).getFansNo()));
		// Dropping the held user leaves the screen to start from what the login stored.
		Gloable.setUserBeNull();
		main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		return main.get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
