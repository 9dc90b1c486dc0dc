/*
 * Opens the received-messages list against the "media" fixture and checks that each of its three
 * messages starts a different screen with its own extras. Each row is built straight from the
 * adapter and clicked, and then the last started intent is read back.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.HuaTiTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;

/** The messages I received, each opening its post, floor or comment. */
public class IReceivedMsgTest extends AppTest {

	@Test
	public void opensWhatEachMessageIsAbout() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		IReceivedMsgActivity a = open(IReceivedMsgActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_i_partin_huati);
		waitFor(() -> rows(lv) == 3);
		// Row 0 opens a post, row 1 a floor and row 2 a comment.
		Intent post = open(lv, 0), floor = open(lv, 1), comment = open(lv, 2);
		assertEquals(CircleTieziDetailsActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("7", post.getStringExtra("TieziID"));
		assertEquals(CommentTieziFloorActivity.class.getName(), floor.getComponent().getClassName());
		// The floor id travels as an int extra, unlike the string ids of the other two.
		assertEquals(5, floor.getIntExtra("TieziFloorID", 0));
		assertTrue(floor.getBooleanExtra("fromIReceiveMsg", false));
		assertEquals(MoreCommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("1", comment.getStringExtra("id"));
		assertEquals("Topic", comment.getStringExtra("type"));
	}

	/**
	 * The wrapped adapter's positions skip the list header, so i counts messages from 0. A fresh
	 * row view is built, its right-hand background is clicked, and the intent that click started
	 * is returned.
	 */
	private Intent open(ListView lv, int i) throws Exception {
		((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv).findViewById(R.id.message_item_right_bg).performClick();
		return started();
	}
}
