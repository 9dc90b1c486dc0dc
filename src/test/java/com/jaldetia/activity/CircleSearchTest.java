/*
 * Tests circle search against the "circle" API seed. A typed keyword starts the results screen,
 * whose list and request are checked. Back on the search screen, the kept keyword history is used
 * and then cleared. The search activity stays in its controller, so pause and resume can bring the
 * screen back as returning to it would.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** Searching a circle's posts by title, with the keyword history kept on the phone. */
public class CircleSearchTest extends AppTest {

	@Test
	public void searchesPostsWithKeywordHistory() throws Exception {
		serve("circle");
		// Built directly rather than through open so the controller is kept for the pause and
		// resume calls later.
		ActivityController<CircleSearchActivity> c = Robolectric.buildActivity(CircleSearchActivity.class,
				new Intent(app, CircleSearchActivity.class).putExtra("groupId", "1")).setup();
		CircleSearchActivity a = c.get();
		type(a, R.id.et_circle_search, "concert");
		click(a, R.id.btn_circle_search);
		Intent search = started();
		assertEquals("concert", search.getStringExtra("searchKey"));
		// The results screen is opened with the exact Intent the search screen started.
		CircleSearchResultActivity result = (CircleSearchResultActivity) open(search);
		ListView found = (ListView) result.findViewById(R.id.lv_circle_search_result);
		waitFor(() -> found.getCount() == 4); // the list's header and footer rows and two posts
		assertEquals("concert", ((TextView) result.findViewById(R.id.titleName)).getText().toString());
		// Only the first tieBaSearch request is checked; its GroupId must match the groupId extra.
		assertEquals("1", server.received("tieBaSearch").get(0).get("GroupId"));
		// Position 1 skips the list's header row.
		View first = found.getAdapter().getView(1, null, found);
		assertEquals("Concert tickets", ((TextView) first.findViewById(R.id.tv_tieziTitle)).getText().toString());
		first.performClick();
		assertEquals("2", started().getStringExtra("TieziID"));

		c.pause().resume(); // back from the results
		ListView keys = (ListView) a.findViewById(R.id.lv_circle_search);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_clear_search_record).getVisibility());
		// Position 1 is the keyword just searched, and tapping it starts a new search with it.
		keys.performItemClick(null, 1, 0);
		assertEquals("concert", started().getStringExtra("searchKey"));
		keys.performItemClick(null, 2, 0); // the row under the keys, beside its clear button
		// No Intent queued means that row started nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		click(a, R.id.btn_clear_search_record);
		c.pause().resume();
		assertEquals(3, keys.getCount()); // no keyword row left
		assertEquals(View.GONE, a.findViewById(R.id.btn_clear_search_record).getVisibility());
	}
}
