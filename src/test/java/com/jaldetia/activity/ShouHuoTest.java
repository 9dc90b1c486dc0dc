/*
 * Robolectric tests of the delivery addresses kept in the local database: adding one through the
 * manager and the province and city pickers, managing and picking from the order screen, and the
 * checks made before a save. Activities are built with ActivityController, so pause().resume() can
 * refresh a screen after a child finishes. Results between screens are handed back by hand with
 * receiveResult. The setup logs in F001 with no addresses, and the tests read addresses back from
 * DBHelper for that fan.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.OrderConfirmActivityTest.addAddress;
import static com.jaldetia.activity.OrderConfirmActivityTest.order;
import static com.jaldetia.activity.WeiShangChengActivityTest.clickRow;
import static com.jaldetia.activity.WeiShangChengActivityTest.dialogSays;
import static com.jaldetia.activity.WeiShangChengActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaldetia.AppTest;
import com.jaldetia.db.DBHelper;
import com.jaldetia.domain.HarvestBean;
import com.jaldetia.xhzyb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Delivery addresses (local): add with province and city, pick one for the order, edit, make default, delete. */
public class ShouHuoTest extends AppTest {

	@Before
	public void logInWithoutAddresses() {
		logIn("F001", "Ann");
		OrderConfirmActivityTest.noAddresses(app);
	}

	/**
	 * Polls until the adapter holds the given rows plus the two extra ones, so asking for 0 rows
	 * waits for a count of 2.
	 */
	private static ListView list(Activity a, int id, int rows) throws Exception {
		ListView lv = (ListView) a.findViewById(id);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 2); // header and footer rows
		return lv;
	}

	/** A new address from the manager, its area picked as province then city, which sets its shipping. */
	@Test
	public void addsAddressWithProvinceAndCity() throws Exception {
		ActivityController<ManagerShouHuoListActivity> m = Robolectric.buildActivity(ManagerShouHuoListActivity.class).setup();
		list(m.get(), R.id.lv_shouhuo, 0);
		click(m.get(), R.id.btn_add_shouhuo);
		// The add screen is built from the intent the manager started, so it gets the same extras
		// a real start would.
		ActivityController<AddShouHuoActivity> c = Robolectric.buildActivity(AddShouHuoActivity.class, started()).setup();
		AddShouHuoActivity add = c.get();
		type(add, R.id.et_receiver, "Ann");
		type(add, R.id.et_telephone, "13800000001");
		type(add, R.id.et_zipCode, "315000");
		type(add, R.id.et_street, "8 Harbour Road");
		click(add, R.id.rl_area);
		Activity province = next();
		// The province list holds 4 entries and the city list for the chosen province 2; picking
		// the city closes both pickers.
		clickRow(list(province, R.id.lv_province_city, 4), 1);
		Activity city = next();
		clickRow(list(city, R.id.lv_province_city, 2), 1);
		assertTrue(city.isFinishing() && province.isFinishing());
		// Pausing and resuming the add screen is what makes it show the area the pickers chose.
		c.pause().resume();
		assertEquals("浙江宁波", text(add.findViewById(R.id.et_area)));
		click(add, R.id.btn_save);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		m.pause().resume();
		list(m.get(), R.id.lv_shouhuo, 1);
		HarvestBean h = DBHelper.getInstance(app).getLastHarvest("F001");
		assertEquals("浙江宁波", h.getCity());
		// The shipping price stored with the address follows from the chosen area, 12 for this
		// one.
		assertEquals(12, h.getWuliuPrice());
		assertEquals("8 Harbour Road", h.getStreet());
	}

	/** From the order, manage the addresses (edit one and make it the default, delete the other), then pick one. */
	@Test
	public void managesAndPicksAddress() throws Exception {
		// Ann is stored before Bob, so the two get different update times.
		addAddress(app, "Ann", 10);
		Thread.sleep(1100); // the update time is kept to the second
		addAddress(app, "Bob", 12);
		ActivityController<OrderConfirmActivity> o = Robolectric.buildActivity(OrderConfirmActivity.class, order(app)).setup();
		click(o.get(), R.id.rl_shouhuo);
		// The intent is kept because the pick result must later be delivered for this same
		// request.
		Intent pickIntent = started();
		ActivityController<ShouHuoListActivity> p = Robolectric.buildActivity(ShouHuoListActivity.class, pickIntent).setup();
		list(p.get(), R.id.lv_shouhuo, 2);
		click(p.get(), R.id.btn_manager);
		ActivityController<ManagerShouHuoListActivity> m = Robolectric.buildActivity(ManagerShouHuoListActivity.class, started()).setup();
		ListView ml = list(m.get(), R.id.lv_shouhuo, 2);
		clickRow(ml, 1); // Ann, the older
		AddShouHuoActivity edit = (AddShouHuoActivity) next();
		assertEquals("浙江杭州", text(edit.findViewById(R.id.et_area)));
		type(edit, R.id.et_street, "2 Hill Road");
		// Another second passes so the edit's update time is later than both stored ones.
		Thread.sleep(1100);
		click(edit, R.id.btn_setmoren);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		click(edit, R.id.btn_save);
		assertTrue(edit.isFinishing());
		// getLastHarvest now returns Ann's address, the one changed last, with the new street.
		assertEquals("2 Hill Road", DBHelper.getInstance(app).getLastHarvest("F001").getStreet());

		m.pause().resume();
		clickRow(list(m.get(), R.id.lv_shouhuo, 2), 1); // Bob, now below the default
		AddShouHuoActivity del = (AddShouHuoActivity) next();
		click(del, R.id.btn_delete);
		// Delete asks for confirmation; OK removes Bob and closes the edit screen.
		assertTrue(dialogSays("您确定删除此收货地址吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(del.isFinishing());
		List<HarvestBean> left = DBHelper.getInstance(app).getHarvestList("F001");
		assertEquals(1, left.size());
		assertEquals("Ann", left.get(0).getReceiver());

		// Closing the manager and resuming the pick list reloads it with the one address left;
		// tapping its row picks it and finishes the list.
		m.get().finish();
		p.pause().resume();
		clickRow(list(p.get(), R.id.lv_shouhuo, 1), 0);
		assertTrue(p.get().isFinishing());
		// The pick list's result is passed to the order screen by hand, under the intent that
		// started the pick.
		shadowOf(o.get()).receiveResult(pickIntent, shadowOf(p.get()).getResultCode(), shadowOf(p.get()).getResultIntent());
		o.pause().resume();
		assertEquals("收货人：Ann(浙江杭州)", text(o.get().findViewById(R.id.tv_shouhuoren)));
		assertEquals("收货地址：2 Hill Road", text(o.get().findViewById(R.id.tv_shouhuodizhi)));
	}

	/** Each field of an address is checked in turn before it is saved. */
	@Test
	public void checksEachField() throws Exception {
		AddShouHuoActivity add = open(AddShouHuoActivity.class);
		// The telephone field appears twice: first it is empty, then it holds 12345, which fails
		// the format check before a valid number is typed.
		int[] fields = { R.id.et_receiver, R.id.et_telephone, R.id.et_telephone, R.id.et_zipCode, R.id.et_area, R.id.et_street };
		String[] values = { "Ann", "12345", "13800000001", "310000", "浙江杭州", "1 Lake Road" };
		String[] refusals = { "收货人姓名不能为空", "手机号码不能为空", "请输入正确格式的手机号", "邮编不能为空", "所在地区不能为空", "详细地址不能为空" };
		// Each pass saves, expects the refusal for the first field still wrong, then fills that
		// field. After the last pass the street is typed but save is not pressed again, so nothing
		// is stored.
		for (int i = 0; i < fields.length; i++) {
			click(add, R.id.btn_save);
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			type(add, fields[i], values[i]);
		}
		assertTrue(DBHelper.getInstance(app).getHarvestList("F001").isEmpty());
	}
}
