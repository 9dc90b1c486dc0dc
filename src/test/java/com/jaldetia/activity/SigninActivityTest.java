/*
 * Robolectric tests of the sign-in calendar against the stubbed "signin" API. open() serves the
 * stubs and logs in the given fan before the screen loads its month. One test reads the calendar,
 * run and points, then signs in once and tries again. The other uses a fan the server refuses and
 * checks the toasts and that nothing is recorded.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The sign-in calendar and signing in today. */
public class SigninActivityTest extends AppTest {

	private SigninActivity open(String fansNo) throws Exception {
		serve("signin");
		logIn(fansNo, null);
		return open(SigninActivity.class);
	}

	/** June's calendar, 5 days a row, the run and points; sign in today; a second tap is refused on the spot. */
	@Test
	public void signsInToday() throws Exception {
		SigninActivity a = open("F001");
		TextView text = (TextView) a.findViewById(R.id.signin_text);
		// The calendar loads asynchronously; the summary text is set only once it arrives.
		waitFor(() -> text.getText().length() > 0);
		assertEquals("你已连续签到2天\n你目前的积分：50", text.getText().toString());
		assertEquals("每天签到可获得5积分", ((TextView) a.findViewById(R.id.signin_intro)).getText().toString());
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.signin_date);
		// Six rows of five cells hold the month's days.
		assertEquals(6, rows.getChildCount());
		// Cell 8 shows signed, cell 9 waits for today's sign-in, and cell 0 is a missed day.
		assertEquals(R.drawable.already_signin, icon(rows, 8));
		assertEquals(R.drawable.await_signin, icon(rows, 9));
		assertEquals(R.drawable.miss_signin, icon(rows, 0));
		click(a, R.id.signin_button);
		waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		// Signing raises the run from 2 to 3 and adds the 5 points, 50 to 55, on screen and in the
		// stored fan.
		assertEquals("你已连续签到3天\n你目前的积分：55", text.getText().toString());
		assertEquals(R.drawable.already_signin, icon(rows, 9));
		assertEquals(55, ApiServer.one(server.table("fans"), "FansNo", "F001").getInt("PointAmount"));
		// The second tap is refused on the spot: only one signPayDay call reached the server.
		click(a, R.id.signin_button);
		assertEquals("你今天已经签到了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.received("signPayDay").size());
	}

	/** The calendar that fails to load, and a sign-in the server refuses: a toast each, nothing counted. */
	@Test
	public void failuresShowToasts() throws Exception {
		SigninActivity a = open("F009");
		waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
		click(a, R.id.signin_button);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((TextView) a.findViewById(R.id.signin_text)).getText().toString());
		// The signins table still holds just its 2 starting rows.
		assertEquals(2, server.table("signins").length());
	}

	/**
	 * Turns a cell index into row and column; index 9 is row 9 / 5 = 1, column 9 % 5 = 4. The icon
	 * is compared by the resource id its drawable was created from.
	 */
	private static int icon(ViewGroup rows, int day) {
		ViewGroup row = (ViewGroup) rows.getChildAt(day / 5);
		ImageView iv = (ImageView) row.getChildAt(day % 5).findViewById(R.id.date_icon);
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}
}
