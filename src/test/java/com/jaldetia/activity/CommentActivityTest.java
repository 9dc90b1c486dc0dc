/*
 * Drives CommentActivity against the stub server's "media" data with fan F001 logged in. One test
 * waits for the single comment, taps it to prefill an answer, sends it and checks the row the
 * server stored. The other opens each kind of item through the "from" extra and checks which query
 * API received the item id.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.HuaTiTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** An item's comments: read them, answer one, and the API each kind of item uses. */
public class CommentActivityTest extends AppTest {

	/**
	 * The "from" extra picks which kind of item's comments the screen loads, and "id" is the item
	 * sent to that kind's API.
	 */
	private CommentActivity open(String from, String id) throws Exception {
		return (CommentActivity) open(new Intent(app, CommentActivity.class).putExtra("from", from).putExtra("id", id));
	}

	@Test
	public void answersAComment() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		CommentActivity a = open("bobao", "B001");
		ListView lv = (ListView) a.findViewById(R.id.lv_comment);
		// Comments arrive asynchronously from the stub server, so the count is polled; rows is
		// shared with HuaTiTest.
		waitFor(() -> rows(lv) == 1);
		assertEquals("已有1人留言祝福", ((TextView) a.findViewById(R.id.tv_comment_number)).getText().toString());
		// tapping a comment starts an answer to it
		((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv).performClick();
		TextView et = (TextView) a.findViewById(R.id.et_comment);
		waitFor(() -> "回复 Bob：".equals(et.getText().toString()));
		et.append("我也期待");
		shadowOf(a).setCurrentFocus(et); // the user types in the box
		click(a, R.id.btn_send);
		waitFor(() -> rows(lv) == 2);
		// A successful send empties the box, so the test expects the typed text gone once the list
		// has grown to 2 rows.
		assertEquals("", et.getText().toString());
		JSONArray cs = server.table("comments");
		// The new comment is read from the end of the server's comments table, where the send
		// added it.
		JSONObject mine = cs.getJSONObject(cs.length() - 1);
		assertEquals("回复 Bob：我也期待", mine.getString("Content"));
		assertEquals("1", mine.getString("CId"));
		assertEquals("F001", mine.getString("FansNo"));
	}

	/** Each kind of item reads its comments from its own API. */
	@Test
	public void eachItemHasItsApi() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		// Each pair is a "from" value and the API it must call; "huati" and "huodongtuji" share
		// queryFootComments, so on the later pass get(0) still reads the first request, which also
		// carried "X1".
		String[][] cases = { { "weixiu", "queryShowComment" }, { "huati", "queryFootComments" }, { "huodongtuji", "queryFootComments" },
				{ "actzongjie", "queryActComment" }, { "huoyuetuandui", "queryActiveTeamComment" }, { "huoyuegeren", "queryActiveFansComment" } };
		for (String[] c : cases) {
			open(c[0], "X1");
			waitFor(() -> !server.received(c[1]).isEmpty());
			assertEquals("X1", server.received(c[1]).get(0).get("Id"));
		}
		// None of the six kinds may fall back to queryTopicComment.
		assertTrue(server.received("queryTopicComment").isEmpty());
	}
}
