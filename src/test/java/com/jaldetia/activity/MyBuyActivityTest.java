/*
 * Opens the purchase list against the "shop" fixture and confirms receipt of the newest order
 * through its row's state label and the dialog that label raises. purchases() logs in and waits
 * for a given number of data rows. row() and confirm() work on data rows only, past the list
 * header that shows the count and the user name.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.WeiShangChengActivityTest.dialogSays;
import static com.jaldetia.activity.WeiShangChengActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** My purchases (opened from the main screen's profile panel, no extras) and confirming receipt. */
public class MyBuyActivityTest extends AppTest {

	private ListView purchases(int rows) throws Exception {
		logIn("F001", "Ann");
		MyBuyActivity a = open(MyBuyActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_goumai_jilu);
		// Header and footer views are subtracted so that rows counts purchases only; a value of 0
		// waits for an empty list.
		waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == rows);
		return lv;
	}

	private static View row(ListView lv, int i) {
		// Offsetting by the header count makes index 0 the newest purchase.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	private static void confirm(ListView lv) {
		row(lv, 0).findViewById(R.id.tv_goumai_state).performClick();
		assertTrue(dialogSays("是否确认收货？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	/** The purchases, newest first, with the count; the shipped one is confirmed as received. */
	@Test
	public void confirmsReceipt() throws Exception {
		serve("shop");
		ListView lv = purchases(2);
		assertEquals("共购买2件周边", text(lv.findViewById(R.id.tv_buy_count)));
		assertEquals("Ann", text(lv.findViewById(R.id.tv_username)));
		assertEquals("已付款", text(row(lv, 1).findViewById(R.id.tv_goumai_state)));
		assertEquals("SF Express:SF1000000001", text(row(lv, 0).findViewById(R.id.tv_wuliu)));
		confirm(lv);
		waitFor(() -> "(交易成功)".equals(text(row(lv, 0).findViewById(R.id.tv_goumai_state))));
		assertEquals("1", server.received("confirmReceipt").get(0).get("RecId"));
		// Status 0 on the server goes with the row's new success label.
		assertEquals(0, ApiServer.one(server.table("orders"), "RecId", "1").getInt("Status"));
	}

	/** A refused confirmation toasts the server's text and keeps the row; no purchases toast that there are none. */
	@Test
	public void refusedConfirmationAndNoPurchases() throws Exception {
		serve("shop");
		ListView lv = purchases(2);
		// Setting Status 2 on the server's copy makes the confirmation refused, while the screen
		// still shows the confirm label.
		ApiServer.one(server.table("orders"), "RecId", "1").put("Status", 2);
		confirm(lv);
		waitFor(() -> "该订单还没有发货".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("确认收货", text(row(lv, 0).findViewById(R.id.tv_goumai_state)));

		// Replacing the whole table means the next opened screen finds no purchases.
		server.db.put("orders", new JSONArray());
		purchases(0);
		waitFor(() -> app.getString(R.string.nodata).equals(ShadowToast.getTextOfLatestToast()));
	}
}
