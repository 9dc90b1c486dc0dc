/*
 * Runs the task list with the "media" data: two tasks, one open and one ended. Tapping the ended
 * task's state label starts nothing, while the open one opens a web page with the task's title and
 * vote URL and sends one daBang request, after which the task's DaBangCount in the server table
 * reads 26.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.HuaTiTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;

import apistub.ApiServer;

/** The tasks; an open task counts the vote and opens its page, an ended one does nothing. */
public class WeiRenWuTest extends AppTest {

	@Test
	public void doesATask() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		WeiRenWuActivity a = open(WeiRenWuActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_general);
		waitFor(() -> rows(lv) == 2);
		// Both rows come straight from the wrapped adapter, so index 0 is the first task, not a
		// header.
		View open = row(lv, 0), ended = row(lv, 1);
		assertEquals("（已结束）", ((TextView) ended.findViewById(R.id.tv_renwu_state)).getText().toString());
		ended.findViewById(R.id.tv_renwu_state).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		open.findViewById(R.id.tv_renwu_state).performClick();
		MyWebViewActivity page = (MyWebViewActivity) next();
		assertEquals("为星月打榜", ((TextView) page.findViewById(R.id.titleName)).getText().toString());
		assertEquals("http://www.fanapp.example/vote/T001", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
		waitFor(() -> server.received("daBang").size() == 1);
		assertEquals(26, ApiServer.one(server.table("tasks"), "TId", "T001").getInt("DaBangCount"));
	}

	/**
	 * Builds row i from the wrapped adapter with no recycled view, so header views are not
	 * counted.
	 */
	private static View row(ListView lv, int i) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}
}
