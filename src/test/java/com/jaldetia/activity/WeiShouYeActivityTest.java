/*
 * Checks the home screen in its two modes, chosen by the server's "now": a live event with its
 * clock and cards, or the next event with a day and hour countdown. home() serves "home", sets
 * that time, logs in and waits for a view of the expected mode. opens() clicks a view and checks
 * which screen starts, and digits reads the countdown back from the digit drawables. Time moves by
 * idling the main looper, and a second open on the same day gives no daily reward.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.fragment.ActingFragment;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.ApiServer;

/** The home screen, the live event or the next event, each card opening its screen. */
public class WeiShouYeActivityTest extends AppTest {

	private WeiShouYeActivity home(String now, int id) throws Exception {
		serve("home");
		// The server's "now" decides the mode; waiting for the given view id tells the test which
		// mode has loaded.
		server.db.put("now", now);
		logIn("F001", null);
		WeiShouYeActivity a = open(WeiShouYeActivity.class);
		waitFor(() -> a.findViewById(id) != null);
		return a;
	}

	/** The live event's clock, online count and cards; each card opens its screen; play, comment and share the show. */
	@Test
	public void liveEvent() throws Exception {
		WeiShouYeActivity a = home("2025-06-10 20:30", R.id.tv_actName);
		// The first open of the day shows the daily reward toast.
		assertEquals("每日登录奖励2积分", ShadowToast.getTextOfLatestToast());
		assertEquals("星月直播夜", text(a, R.id.tv_actName));
		assertEquals("128", text(a, R.id.tv_acting_browse_num));
		assertEquals("已开始", text(a, R.id.tv1));
		// At 20:30, thirty minutes after the 20:00 start, the containers read 00 and 30; a minute
		// later the second reads 31.
		assertEquals("0030", digits(a, R.id.llDayContainer) + digits(a, R.id.llHourContainer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("31", digits(a, R.id.llHourContainer));
		assertEquals("给大家录了一段话", text(a, R.id.tv_weixiu_des));
		assertTrue(text(a, R.id.tv_star_where).contains("北京工人体育场"));
		assertEquals("为星月打榜", text(a, R.id.tv_taskName));
		assertEquals("星月直播夜今晚开启", text(a, R.id.tv_topic_title));
		assertEquals("应援T恤", text(a, R.id.tv_productName));
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.star_show_layout)).getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.tv_publishShow).getVisibility());

		// Each card is checked by the screen it starts and, where one is asserted, the key extra
		// it passes.
		assertEquals("星月直播夜", opens(a.findViewById(R.id.btn_goZhiBoRoom), ZhiBoRoomActivity.class).getStringExtra("titleName"));
		Intent map = opens(a.findViewById(R.id.tv_map), MapActivity.class);
		assertEquals("2025-06-10", map.getStringExtra("date"));
		assertEquals("3", map.getStringExtra("ShareCount"));
		opens(a.findViewById(R.id.btn_go_renwu), MyWebViewActivity.class);
		assertEquals("B001", opens(a.findViewById(R.id.ll_topic), WeiBoBaoContentActivity.class).getStringExtra("bobaoId"));
		assertEquals("1", opens(a.findViewById(R.id.btn_zhoubianIWant), ProductInfoActivity.class).getStringExtra("id"));
		View post = ((ViewGroup) a.findViewById(R.id.ll_HuaTi_Container)).getChildAt(0);
		assertEquals("1", opens(post, CircleTieziDetailsActivity.class).getStringExtra("TieziID"));
		opens(a.findViewById(R.id.tv_goin_huati_content), CircleIPayAttionToActivity.class);
		opens(a.findViewById(R.id.go_signin), SigninActivity.class);
		ViewGroup line = (ViewGroup) a.findViewById(R.id.ll_container);
		// Children 3 and 6 of ll_container lead to the history of 2025-06-09 and to the
		// through-train screen.
		assertEquals("2025-06-09", opens(line.getChildAt(3), HistoryMessageActivity.class).getStringExtra("date"));
		opens(line.getChildAt(6), HuoDongZhitongcheActivity.class);
		assertEquals("S001", opens(a.findViewById(R.id.ll_pinglun), CommentActivity.class).getStringExtra("id"));
		// the voice takes 0.3 s to load, as over a network (the player gets its listener after prepareAsync)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 300));
		// MediaInfo(3000, 300) gives a 3000 ms clip with a 300 ms preparation delay, so playback
		// starts only after the wait.
		click(a, R.id.iv_voice_speaker);
		waitFor(() -> ActingFragment.player != null && ActingFragment.player.isPlaying());
		click(a, R.id.ll_fenxiang);
		// Sharing sends both shareCountAdd and daBang and leaves a dialog showing; the show's
		// ShareCount then reads "5".
		waitFor(() -> !server.received("shareCountAdd").isEmpty() && !server.received("daBang").isEmpty());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("5", ApiServer.one(server.table("shows"), "ShowId", "S001").getString("ShareCount"));
	}

	/** The next event with its day/hour countdown, ticking hourly; the through-train button. */
	@Test
	public void nextEvent() throws Exception {
		WeiShouYeActivity a = home("2025-06-09 12:00", R.id.tv_actInfo);
		// From 12:00 on 06-09 the 20:00 event on 06-10 is 32 hours away, 1 day 8 hours, shown as
		// 01 and 08; an hour later the hours read 07.
		assertTrue(text(a, R.id.tv_actInfo).startsWith("星月直播夜\n时间：2025-06-10 20:00"));
		assertEquals("距离下次活动还有1天", text(a, R.id.tv_nextAct));
		assertEquals("0108", digits(a, R.id.llDayContainer) + digits(a, R.id.llHourContainer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("07", digits(a, R.id.llHourContainer));
		opens(a.findViewById(R.id.btn_go_zhitongche), HuoDongZhitongcheActivity.class);

		// a whole day ahead: the next tick takes the day
		server.db.put("now", "2025-06-09 20:00");
		// At exactly 24 hours the reading is 01 00, and the next hourly tick borrows the day,
		// giving 00 23.
		WeiShouYeActivity b = open(WeiShouYeActivity.class);
		waitFor(() -> b.findViewById(R.id.tv_actInfo) != null);
		assertEquals("0100", digits(b, R.id.llDayContainer) + digits(b, R.id.llHourContainer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("0023", digits(b, R.id.llDayContainer) + digits(b, R.id.llHourContainer));
	}

	/** Before the start a countdown that turns into the clock; after the end "已结束"; the reward only once a day. */
	@Test
	public void liveEventStartsAndEnds() throws Exception {
		WeiShouYeActivity a = home("2025-06-10 19:00", R.id.tv_actName);
		// At 19:00, one hour before the start, the label reads "还有" with 01 00, and the room
		// button only toasts.
		assertEquals("还有", text(a, R.id.tv1));
		assertEquals("0100", digits(a, R.id.llDayContainer) + digits(a, R.id.llHourContainer));
		click(a, R.id.btn_goZhiBoRoom);
		assertEquals("还未开始", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
		// After sixty minutes the label turns to "已开始" and the room button opens the room.
		assertEquals("已开始", text(a, R.id.tv1));
		opens(a.findViewById(R.id.btn_goZhiBoRoom), ZhiBoRoomActivity.class);

		// Clearing toasts lets the null check below prove no reward toast appears on a second open
		// the same day.
		ShadowToast.reset();
		server.db.put("now", "2025-06-10 22:30");
		WeiShouYeActivity b = open(WeiShouYeActivity.class);
		waitFor(() -> b.findViewById(R.id.tv1) != null);
		assertEquals("已结束", text(b, R.id.tv1));
		// After the end the room button is hidden.
		assertEquals(View.GONE, b.findViewById(R.id.btn_goZhiBoRoom).getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks v and returns the intent it started, after checking that it targets screen.
	 */
	private Intent opens(View v, Class<?> screen) throws Exception {
		v.performClick();
		Intent i = started();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Decodes like WeiHuoDongTest.digits: each child's background resource is looked up among the
	 * ten digit drawables, and matches are appended in child order.
	 */
	private static String digits(WeiShouYeActivity a, int id) {
		int[] ids = { R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,
				R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine };
		ViewGroup g = (ViewGroup) a.findViewById(id);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++) {
			int res = shadowOf(g.getChildAt(i).getBackground()).getCreatedFromResId();
			for (int d = 0; d < 10; d++) {
				s.append(ids[d] == res ? String.valueOf(d) : "");
			}
		}
		return s.toString();
	}

	private static String text(WeiShouYeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
