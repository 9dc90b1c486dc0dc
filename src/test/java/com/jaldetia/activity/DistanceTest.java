/*
 * Covers the distance screens against the "distance" data. MapActivity gets its values as intent
 * extras, places the user from the location stub or from the stored user, shares, and opens the
 * ranking or near fans. WeiJuLiActivity lists days and opens a day's ranking, and GetJuLiPaiHang
 * pages it. NearFansActivity and FansInfoActivity load fans and posts. The location fix is static
 * state in the LocationClient stub, so it is cleared after each test.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.domain.FansBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.GetJuLiPaiHang;
import com.jaldetia.xhzyb.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

import java.util.ArrayList;
import java.util.List;

/** The map of the user and the star, distance days and a day's ranking, fans near me, a fan and the fan's posts. */
public class DistanceTest extends AppTest {

	@After
	public void noFix() {
		// Without this, a fix set by one test would reach the next, and listsFansNearMe expects no
		// stored position.
		LocationClient.clearFix();
	}

	/**
	 * Stores a user with a fan number, nickname and face but no latitude or longitude, so the
	 * screens must take a fix or use what a test sets later.
	 */
	private void logIn() throws Exception {
		serve("distance");
		UserBean u = new UserBean();
		u.setFansNo("F001");
		u.setNickName("Ann");
		u.setHeadUrl("http://api.fanapp.example/img/face-ann.png");
		Gloable.setUser2SP(app, u);
	}

	/** From the home page's star-near card, with the extras it puts. */
	@Test
	public void mapsUserAndStarAndShares() throws Exception {
		logIn();
		LocationClient.setFix(39.915, 116.404, "北京 东城", "北京");
		Intent card = new Intent(app, MapActivity.class).putExtra("showNearFlag", true).putExtra("date", "2025-06-10")
				.putExtra("distance", "1.1").putExtra("duibi", "比100%的粉丝离TA更近").putExtra("starFace", "http://api.fanapp.example/img/star-yue.png")
				.putExtra("sLat", 39.93).putExtra("sLon", 116.44).putExtra("ShareCount", "3");
		Activity map = open(card);
		assertEquals("我与星And月相距1.1Km", text(map, R.id.tv_distance));
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		waitFor(() -> view.getController().getCenter() != null);
		ItemizedOverlay markers = (ItemizedOverlay) view.getOverlays().get(1);
		// Marker 0 is the user at the fix: 39.915 degrees times 1,000,000 gives 39915000. Marker 1
		// is the star at sLon 116.44, which gives 116440000.
		assertEquals(39915000, markers.getAllItem().get(0).getPoint().getLatitudeE6());
		assertEquals(116440000, markers.getAllItem().get(1).getPoint().getLongitudeE6());
		// The span covers both points: 116.44 minus 116.404 is 0.036 degrees, or 36000 in E6
		// units.
		assertEquals(36000, view.getController().getLonSpanE6());
		// The center is the midpoint of the two latitudes: (39.915 + 39.93) / 2 = 39.9225, or
		// 39922500.
		assertEquals(39922500, view.getController().getCenter().getLatitudeE6());

		click(map, R.id.ll_title_fenxiang);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		// The share dialog is shown at once, but the shareCountAdd request is asynchronous, so the
		// test waits for it before checking the count stored for that date.
		waitFor(() -> server.received("shareCountAdd").size() == 1);
		assertEquals(4, ApiServer.one(server.table("distances"), "CreateDate", "2025-06-10").getInt("ShareCount"));
		click(map, R.id.btn_julipaihang);
		// The ranking is opened for the date the map was given.
		assertEquals("2025-06-10", started().getStringExtra("date"));
		click(map, R.id.btn_fujinderen);
		assertEquals(NearFansActivity.class.getName(), started().getComponent().getClassName());
	}

	/** The distance days (the main screen's tab), then a day's ranking. */
	@Test
	public void listsDistanceDaysAndRanking() throws Exception {
		logIn();
		Activity days = open(WeiJuLiActivity.class);
		ListView list = (ListView) days.findViewById(R.id.lv_general);
		// Polled because the days load asynchronously; 5 is the adapter count, and the later rows
		// are read at positions 1 and 2.
		waitFor(() -> list.getCount() == 5);
		assertEquals("你离星月有多远", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_des)).getText());
		View today = list.getAdapter().getView(2, null, list);
		assertEquals("小明And小红在北京工人体育场", text(today, R.id.tv_title));
		assertEquals("Bob", text(today, R.id.tv_UserName1));
		assertEquals("Ann", text(today, R.id.tv_UserName2));
		// Tapping the 2025-06-10 row opens that day's ranking with its date.
		list.performItemClick(today, 2, 0);
		Activity rank = next();
		assertEquals("2025-06-10", text(rank, R.id.tv_julipaihangDate));
		ListView ranks = (ListView) rank.findViewById(R.id.lv_general);
		waitFor(() -> ranks.getCount() == 5);
		View first = ranks.getAdapter().getView(1, null, ranks);
		assertEquals("1", text(first, R.id.tvpaihang));
		assertEquals("Bob", text(first, R.id.tv_nickName));
		// The ranking shows distances under a kilometre in metres, while the near list below shows
		// "4.3Km".
		assertEquals("853m", text(first, R.id.tvDistance));
		first.findViewById(R.id.iv_userhead).performClick();
		assertEquals("F002", started().getStringExtra("fansId"));

		// a page from begin index 1 ranks on from 2
		List<FansBean> later = new ArrayList<FansBean>();
		// The Handler is built on the test thread's looper, so the page's list arrives in msg.obj
		// and is collected there; waitFor lets the looper run until it does.
		GetJuLiPaiHang.getData(app, new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				later.addAll((List<FansBean>) msg.obj);
			}
		}, "2025-06-10", 1, 10);
		waitFor(() -> !later.isEmpty());
		// Begin 1 with page size 10; the first fan on this page is ranked 2.
		assertEquals(2, later.get(0).getPaihang());
	}

	/** With no position stored, a fix is taken first; the nearest fan comes first and opens that fan. */
	@Test
	public void listsFansNearMe() throws Exception {
		logIn();
		LocationClient.setFix(39.915, 116.404, "北京 东城", "北京");
		Activity near = open(NearFansActivity.class);
		ListView list = (ListView) near.findViewById(R.id.lv_general);
		waitFor(() -> list.getCount() == 4);
		// The latitude sent is the one from the fix, as a string, since the stored user has none.
		assertEquals("39.915", server.received("queryNearPeople").get(0).get("Latitude"));
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", text(bob, R.id.tv_nickname));
		assertEquals("4.3Km", text(bob, R.id.tv_range));
		list.performItemClick(bob, 1, 0);
		// The nearest fan's row opens FansInfoActivity with that fan's number.
		assertEquals("F002", started().getStringExtra("fansId"));
	}

	/** A fan's profile, then that fan's posts. */
	@Test
	public void showsFanAndPosts() throws Exception {
		logIn();
		Activity fan = open(new Intent(app, FansInfoActivity.class).putExtra("fansId", "F002"));
		waitFor(() -> "Bob".equals(text(fan, R.id.tv_nickName)));
		assertEquals("跟着星月走", text(fan, R.id.tv_sign));
		// The post count and level come from the loaded fan, filled in with the nickname the test
		// waited on.
		assertEquals("发布了1条帖子", text(fan, R.id.tv_tieziNum));
		assertEquals("LV3", text(fan, R.id.tv_level));
		click(fan, R.id.ll_more_tiezi);
		Activity posts = next();
		assertEquals("他参与的贴子", text(posts, R.id.titleName));
		ListView list = (ListView) posts.findViewById(R.id.lv_i_partin_huati);
		waitFor(() -> list.getCount() == 4);
		// The posts screen asks queryMyTieBa for the viewed fan, not for the logged-in user.
		assertEquals("F002", server.received("queryMyTieBa").get(0).get("FansNo"));
		assertEquals("#Photos from the concert#", text(list.getAdapter().getView(2, null, list), R.id.tv_huatiName));
	}

	/** A past day's map (no near-fans button) drawn from the position the login found; a day without a ranking; an unknown fan. */
	@Test
	public void pastDayMapEmptyRankingAndUnknownFan() throws Exception {
		logIn();
		// The position is set on the stored user, so the map has a position without a fix.
		Gloable.getUser(app).setLat(39.915);
		Gloable.getUser(app).setLon(116.404);
		Activity map = open(new Intent(app, MapActivity.class).putExtra("distance", "3.4").putExtra("date", "2025-06-09")
				.putExtra("starFace", "http://api.fanapp.example/img/star-yue.png").putExtra("sLat", 31.18).putExtra("sLon", 121.44).putExtra("ShareCount", "1"));
		// Without showNearFlag the near-fans button is hidden.
		assertEquals(View.GONE, map.findViewById(R.id.btn_fujinderen).getVisibility());
		// Two overlays, matching the map that draws user and star markers at index 1.
		assertEquals(2, ((MapView) map.findViewById(R.id.bmapView)).getOverlays().size());

		open(new Intent(app, JuLiPaiHangActivity.class).putExtra("date", "2025-06-01"));
		// A date the server has no ranking for ends in a toast rather than an empty list.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		open(new Intent(app, FansInfoActivity.class).putExtra("fansId", "F009"));
		// An unknown fan number is reported by toast.
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(Activity a, int id) {
		// Searches the whole window, so both overloads read a TextView the same way.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
