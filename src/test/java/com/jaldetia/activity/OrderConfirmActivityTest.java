/*
 * Checks the order screen against the "shop" fixture, with payments answered by UPPayAssistEx.
 * Only the first test calls payNext, and only that test sees a successful payment. Addresses are
 * kept in the app's local database, so each test first clears the fan's stored ones and then adds
 * what it needs with addAddress. order() builds the intent that a product page sends. The first
 * test goes from the product page through quantity, shipping and total to a paid order. The second
 * covers a missing address, an address added while the screen is away, and an unpaid order.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.WeiShangChengActivityTest.dialogSays;
import static com.jaldetia.activity.WeiShangChengActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jaldetia.AppTest;
import com.jaldetia.db.DBHelper;
import com.jaldetia.domain.HarvestBean;
import com.jaldetia.domain.ProductInfoBean;
import com.jaldetia.xhzyb.R;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The order (quantity, address, shipping, total) and the payment through the billing stand-in. */
public class OrderConfirmActivityTest extends AppTest {

	@Before
	public void logInWithoutAddresses() {
		logIn("F001", "Ann");
		noAddresses(app);
	}

	/** The fan's stored addresses outlive a test (one DB helper a process): start with none. */
	static void noAddresses(Context app) {
		DBHelper db = DBHelper.getInstance(app);
		for (HarvestBean h : db.getHarvestList("F001")) {
			db.deleteHarvestById(h.getId());
		}
	}

	/**
	 * WuliuPrice is the shipping charge the screen adds to the total: 10 in the first test, 12 in
	 * the second.
	 */
	static void addAddress(Context app, String receiver, int price) {
		HarvestBean h = new HarvestBean();
		h.setFansNo("F001");
		h.setReceiver(receiver);
		h.setTelephone("13800000001");
		h.setZipCode("310000");
		h.setCity("浙江杭州");
		h.setStreet("1 Lake Road");
		h.setWuliuPrice(price);
		DBHelper.getInstance(app).insertHarvest(h);
	}

	/** What ProductInfoActivity puts for a product without colours or sizes. */
	static Intent order(Context app) {
		ProductInfoBean p = new ProductInfoBean();
		p.setProductId("2");
		p.setProductName("Photo book");
		p.setPrice(88);
		return new Intent(app, OrderConfirmActivity.class).putExtra("proInfo", p);
	}

	/** Two of the product in the chosen colour and size to the stored address, paid. */
	@Test
	public void ordersTwoAndPays() throws Exception {
		serve("shop");
		addAddress(app, "Ann", 10);
		ProductInfoActivity info = (ProductInfoActivity) open(new Intent(app, ProductInfoActivity.class).putExtra("id", "1"));
		waitFor(() -> "Fan T-shirt".equals(text(info.findViewById(R.id.tv_product_name))));
		((ViewGroup) info.findViewById(R.id.flowlaytou_color)).getChildAt(0).findViewById(R.id.product_btn).performClick();
		((ViewGroup) info.findViewById(R.id.flowlaytou_size)).getChildAt(1).findViewById(R.id.product_btn).performClick();
		click(info, R.id.btn_buy_now);
		OrderConfirmActivity o = (OrderConfirmActivity) next();
		assertEquals("收货人：Ann(浙江杭州)", text(o.findViewById(R.id.tv_shouhuoren)));
		assertEquals("颜色：Red", text(o.findViewById(R.id.tv_color)));
		// With one item, the total is the chosen variant's price plus the address's shipping: 59 +
		// 10 = 69.
		assertEquals("￥69.0", text(o.findViewById(R.id.tv_shifukuan)));
		click(o, R.id.iv_buyNumPlus);
		assertEquals("￥59.0x2=118.0", text(o.findViewById(R.id.tv_jiage)));
		// At two items the shipping shows 15 rather than 2 × 10, so the total is 118 + 15 = 133.
		assertEquals("￥15.0", text(o.findViewById(R.id.tv_yunfei)));
		assertEquals("￥133.0", text(o.findViewById(R.id.tv_shifukuan)));

		UPPayAssistEx.payNext();
		click(o, R.id.btn_buy);
		waitFor(() -> dialogSays("支付成功!"));
		ApiServer.Req sent = server.received("buyRes").get(0);
		// The same 133.0 total is sent as 13300, that is, in hundredths.
		assertEquals("13300", sent.get("sumPrice"));
		assertEquals("2", sent.get("pronumber"));
		assertEquals("M", sent.get("ProductSize"));
		assertEquals("浙江杭州 1 Lake Road", sent.get("FansAddress"));
		// The stored order is found by the transaction number the payment helper last used.
		JSONObject rec = ApiServer.one(server.table("orders"), "tn", UPPayAssistEx.getLastTn());
		assertEquals("F001", rec.getString("FansNo"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(o.isFinishing());
	}

	/** No address: the order is refused; one added from here shows on return; a payment not made leaves the order open. */
	@Test
	public void needsAddressAndStaysWhenUnpaid() throws Exception {
		serve("shop");
		// The screen is built through a controller so the test can pause and resume it after
		// adding an address.
		ActivityController<OrderConfirmActivity> c = Robolectric.buildActivity(OrderConfirmActivity.class, order(app)).setup();
		OrderConfirmActivity o = c.get();
		assertEquals(View.VISIBLE, o.findViewById(R.id.ll_addShouhuo).getVisibility());
		click(o, R.id.iv_buyNumMin);
		// Minus at quantity 1 is refused, so the quantity stays at 1.
		assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast());
		click(o, R.id.btn_buy);
		assertEquals("收货信息不能为空", ShadowToast.getTextOfLatestToast());

		click(o, R.id.btn_addShouhuo);
		assertEquals(AddShouHuoActivity.class.getName(), started().getComponent().getClassName());
		addAddress(app, "Bob", 12);
		// Resuming picks up the newly stored address, and the total becomes the product's 88 plus
		// Bob's shipping 12, which is 100.
		c.pause().resume();
		assertEquals(View.VISIBLE, o.findViewById(R.id.rl_shouhuo).getVisibility());
		assertEquals("￥100.0", text(o.findViewById(R.id.tv_shifukuan)));

		click(o, R.id.btn_buy);
		// payNext was not called in this test, so the payment is reported as failed.
		waitFor(() -> dialogSays("支付失败!"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertFalse(o.isFinishing());
		// The new order is the third record, after the fixture's two, and it stays in Status 2.
		assertEquals(2, server.table("orders").getJSONObject(2).getInt("Status")); // awaiting payment
	}
}
