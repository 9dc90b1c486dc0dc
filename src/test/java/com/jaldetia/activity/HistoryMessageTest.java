/*
 * Drives the history screen for a single day against the "events" fixture and waits for its scroll
 * view to appear before reading the cards it fills. The first test follows the date into the
 * request, and follows the day's post and broadcast links into the intents they start. The second
 * test covers a day with no broadcast issue and a malformed date.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.WeiHuoDongTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A past day without an event: the star's show, the broadcast issue and the day's posts. */
public class HistoryMessageTest extends AppTest {

	@Test
	public void pastDayShowsItsCards() throws Exception {
		serve("events");
		logIn("F001", "Ann");
		HistoryMessageActivity h = (HistoryMessageActivity) open(new Intent(app, HistoryMessageActivity.class).putExtra("date", "2025-06-09"));
		// The scroll view turns visible only after the day's data has been shown, so every text
		// check below waits on it.
		waitFor(() -> h.findViewById(R.id.sc_history_msg).getVisibility() == View.VISIBLE);
		// The date extra reaches the server unchanged as StartDay.
		assertEquals("2025-06-09", server.received("historyNoActIndexQuanNew").get(0).get("StartDay"));
		assertEquals("昨天的排练好累", text(h, R.id.tv_weixiu_des));
		assertEquals("新歌排练花絮", text(h, R.id.tv_topic_title));
		LinearLayout posts = (LinearLayout) h.findViewById(R.id.ll_HuaTi_Container);
		assertEquals(2, posts.getChildCount());
		// Clicking the second of the two post views starts a screen carrying TieziID 1.
		posts.getChildAt(1).performClick();
		assertEquals("1", started().getStringExtra("TieziID"));
		click(h, R.id.tv_goBobao);
		assertEquals("B009", started().getStringExtra("bobaoId"));
	}

	/** A day without a broadcast issue leaves its link inert; a date the server refuses shows its reason. */
	@Test
	public void dayWithoutBroadcastAndBadDate() throws Exception {
		serve("events");
		logIn("F001", "Ann");
		HistoryMessageActivity h = (HistoryMessageActivity) open(new Intent(app, HistoryMessageActivity.class).putExtra("date", "2025-06-01"));
		waitFor(() -> h.findViewById(R.id.sc_history_msg).getVisibility() == View.VISIBLE);
		click(h, R.id.tv_goBobao);
		// No started activity means the broadcast link did nothing for this day.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The screen is given only a year, and it waits for the toast carrying the server's
		// refusal.
		open(new Intent(app, HistoryMessageActivity.class).putExtra("date", "2025"));
		waitFor(() -> "日期不正确".equals(ShadowToast.getTextOfLatestToast()));
	}
}
