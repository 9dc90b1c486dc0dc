/*
 * Follows the broadcast list into one issue's article and on to its comment list. The "media" data
 * is served and Ann logged in; the test waits for one listed issue, opens it, reads the article's
 * title and lead, then checks that the comment button starts CommentActivity with the issue id
 * "B001" and "from" set to "bobao".
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.HuaTiTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;

/** The broadcast issues and an issue's article, with its comments. */
public class WeiBoBaoTest extends AppTest {

	@Test
	public void readsAnIssue() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		WeiBoBaoActivity list = open(WeiBoBaoActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_general);
		waitFor(() -> rows(lv) == 1);
		assertEquals("星月播报", ((TextView) list.findViewById(R.id.tv_des)).getText().toString());
		lv.performItemClick(null, 2, 0);
		WeiBoBaoContentActivity a = (WeiBoBaoContentActivity) next();
		TextView title = (TextView) a.findViewById(R.id.tvTitle);
		// The title is filled only after the article loads, so the test waits for it to be
		// non-empty.
		waitFor(() -> title.getText().length() > 0);
		assertEquals("星月直播夜今晚开启", title.getText().toString());
		assertEquals("今晚八点，直播间见。", ((TextView) a.findViewById(R.id.tvLeadWord)).getText().toString());
		click(a, R.id.btn_comment_list);
		Intent c = started();
		assertEquals(CommentActivity.class.getName(), c.getComponent().getClassName());
		assertEquals("B001", c.getStringExtra("id"));
		assertEquals("bobao", c.getStringExtra("from"));
	}
}
