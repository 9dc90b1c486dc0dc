/*
 * Covers the event list, the next event's countdown screen, the event detail with its sign-up, and
 * the applicant list, each reached from the previous screen or opened by intent. List rows open
 * differently by event state, and sign-up goes through a dialog that takes a phone number.
 * Countdown digits are read back from the drawables set as backgrounds of the digit views, via
 * digits and DIGITS. Time moves by idling the main looper, and a full event or blank number must
 * stop the sign-up.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.ApiServer;

/** The event list, the next event with its countdown, its detail and sign-up, the applicants. */
public class WeiHuoDongTest extends AppTest {

	/**
	 * Digit drawables indexed by their value, so DIGITS[n] is the picture of n; digits performs
	 * the reverse lookup.
	 */
	static final int[] DIGITS = { R.drawable.zero, R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
			R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine };

	@Test
	public void signsUpForTheNextEvent() throws Exception {
		serve("events");
		logIn("F001", "Ann");
		WeiHuoDongActivity list = open(WeiHuoDongActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_general);
		// Four events are listed once loaded; row 1 is the upcoming signing event.
		waitFor(() -> rows(lv).getWrappedAdapter().getCount() == 4);
		assertEquals("星月签售会", text(row(lv, 1), R.id.tv_title));
		assertEquals("即将开始", text(row(lv, 1), R.id.tv_state));
		row(lv, 1).performClick();

		Activity train = next();
		assertTrue(train instanceof HuoDongZhitongcheActivity);
		// The scroll view becomes visible only once the event has loaded.
		waitFor(() -> train.findViewById(R.id.sc_huodongzhitongche).getVisibility() == View.VISIBLE);
		assertEquals("星月签售会\n北京 朝阳大悦城", text(train, R.id.tv_actInfo));
		assertEquals("已有1人报名参加", text(train, R.id.tv_baomingnum));
		// Day and hour containers read 00 and 23; after the main looper runs one hour of clock
		// time the hours read 22.
		assertEquals("00 23", digits(train, R.id.llDayContainer) + " " + digits(train, R.id.llHourContainer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		assertEquals("22", digits(train, R.id.llHourContainer));
		click(train, R.id.btn_i_want_canjia);

		Intent detail = started();
		// The detail intent carries 1 already signed up and 49 places left.
		assertEquals(1, detail.getIntExtra("alreadyNO", -1));
		assertEquals(49, detail.getIntExtra("shengyuNO", -1));
		Activity info = open(detail);
		waitFor(() -> "星月签售会".equals(text(info, R.id.tv_huodongName)));
		assertEquals(1, ((LinearLayout) info.findViewById(R.id.apply_list)).getChildCount());
		click(info, R.id.btn_i_want_canjia);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_pwd)).setText("13800000001");
		d.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		// After Ann's sign-up the remaining places drop from 49 to 48, and her number is saved
		// with her row in signups.
		assertEquals("仅余48个名额了哦~", text(info, R.id.tv_shengyuminge));
		assertEquals("13800000001", ApiServer.one(server.table("signups"), "FansNo", "F001").getString("FansTelphone"));
		click(info, R.id.btn_i_want_canjia);
		assertEquals("你已经报名了", ShadowToast.getTextOfLatestToast());

		click(info, R.id.tv_apply_more);
		Activity more = next();
		assertTrue(more instanceof MoreApplyActActivity);
		ListView all = (ListView) more.findViewById(R.id.lv_general);
		waitFor(() -> rows(all).getWrappedAdapter().getCount() == 2);
		assertEquals("Ann", text(row(all, 1), R.id.tv_apply_item_name));
		assertEquals("已有1人报名参加", text(more, R.id.tv_apply_act_number));
	}

	/** Each row opens by its event's state: a later one only says so, the live one the room, a past one its summary. */
	@Test
	public void rowsOpenByState() throws Exception {
		serve("events");
		WeiHuoDongActivity list = open(WeiHuoDongActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_general);
		waitFor(() -> rows(lv).getWrappedAdapter().getCount() == 4);
		// Row 0 is a later event: a tap only toasts and starts nothing.
		row(lv, 0).performClick();
		assertEquals("活动还未开始", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("正在进行", text(row(lv, 2), R.id.tv_state));
		row(lv, 2).performClick();
		assertEquals(ZhiBoRoomActivity.class.getName(), started().getComponent().getClassName());
		// Row 3 is a past event: its state label is hidden and a tap opens its summary with id
		// "A001".
		assertEquals(View.GONE, row(lv, 3).findViewById(R.id.tv_state).getVisibility());
		row(lv, 3).performClick();
		Intent past = started();
		assertEquals(HistoryHuoDongActivity.class.getName(), past.getComponent().getClassName());
		assertEquals("A001", past.getStringExtra("id"));
	}

	/** A full event refuses at once; a blank phone number sends no sign-up. */
	@Test
	public void signUpRefusals() throws Exception {
		serve("events");
		logIn("F001", "Ann");
		JSONObject act = ApiServer.one(server.table("acts"), "ActId", "A003");
		// A limit of 1 in the server's table makes A003 full for the detail opened next; the limit
		// goes back to 50 before the second detail opens.
		act.put("ActLimit", 1);
		Intent detail = new Intent(app, HuoDongXiangQingActivity.class).putExtra("actId", "A003");
		Activity full = open(detail);
		waitFor(() -> "星月签售会".equals(text(full, R.id.tv_huodongName)));
		click(full, R.id.btn_i_want_canjia);
		assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
		act.put("ActLimit", 50);
		Activity info = open(detail);
		waitFor(() -> "星月签售会".equals(text(info, R.id.tv_huodongName)));
		click(info, R.id.btn_i_want_canjia);
		Dialog d = ShadowDialog.getLatestDialog();
		// Ok with the phone field left blank closes the dialog.
		d.findViewById(R.id.btn_ok).performClick();
		assertFalse(d.isShowing());
		// The sleep gives a background request time to reach the server and the idle runs posted
		// callbacks, so an empty signUp list means none was sent.
		Thread.sleep(300); // time for a request, were one sent
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.received("signUp").isEmpty());
	}

	static HeaderViewListAdapter rows(ListView lv) {
		return (HeaderViewListAdapter) lv.getAdapter();
	}

	/** The row view of item i (headers not counted), as the list would bind it. */
	static View row(ListView lv, int i) {
		// getView with no recycled view builds the row fresh, as the adapter would bind it.
		return rows(lv).getWrappedAdapter().getView(i, null, lv);
	}

	static String text(Object root, int id) {
		// root may be an Activity or a View; either one is searched for id.
		View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	static String digits(Activity a, int id) {
		LinearLayout ll = (LinearLayout) a.findViewById(id);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < ll.getChildCount(); i++) {
			// Each child's background resource is matched against DIGITS; a match appends its
			// index and a child with no matching drawable adds nothing, so backgrounds two then
			// three give "23".
			int res = shadowOf(ll.getChildAt(i).getBackground()).getCreatedFromResId();
			for (int n = 0; n < 10; n++) {
				s.append(DIGITS[n] == res ? n : "");
			}
		}
		return s.toString();
	}
}
