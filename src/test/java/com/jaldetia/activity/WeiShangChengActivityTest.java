/*
 * Takes the shop list to a product's pictures, its detail, the colour and size choice and the
 * order screen, and checks a product sold through an outside link and an empty shop. The list
 * opens with no extras, and the detail loads its product by id. Buying checks the choice in order,
 * colour before size, and messages for a missing choice appear in the screen's own dialog, read by
 * dialogSays. The order screen receives colour, size and the product itself.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.domain.ProductInfoBean;
import com.jaldetia.xhzyb.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apistub.ApiServer;

/** The shop's products, a product's pictures, colour and size, and on to the order. */
public class WeiShangChengActivityTest extends AppTest {

	static void clickRow(ListView lv, int row) {
		// This list's adapter includes the refresh header at position 0, so product row n sits at
		// position n + 1; the built row view is passed as the clicked view.
		lv.performItemClick(lv.getAdapter().getView(row + 1, null, lv), row + 1, row + 1);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Whether the screen's own dialog is up with the message. */
	static boolean dialogSays(String msg) {
		Dialog d = ShadowDialog.getLatestDialog();
		// t is null when no dialog has been shown or the latest one has no tv_dialog_msg, and then
		// the answer is false.
		View t = d == null ? null : d.findViewById(R.id.tv_dialog_msg);
		return t != null && d.isShowing() && msg.equals(text(t));
	}

	/** The main screen's shop lists the products; a row opens the product; colour and size go to the order. */
	@Test
	public void opensProductAndPicksColourAndSize() throws Exception {
		serve("shop");
		logIn("F001", "Ann");
		// as MainActivity.addView starts it (no extras)
		WeiShangChengActivity shop = open(WeiShangChengActivity.class);
		ListView lv = (ListView) shop.findViewById(R.id.lv_general);
		waitFor(() -> lv.getAdapter().getCount() == 4); // refresh header, 2 products, footer
		((ViewGroup) lv.getAdapter().getView(1, null, lv).findViewById(R.id.flowlaytou)).getChildAt(0).performClick();
		// The first picture in product row 0's flowlaytou opens the gallery with that product's
		// one image.
		Intent pics = started();
		assertEquals(PicGalleryActivity.class.getName(), pics.getComponent().getClassName());
		assertEquals(1, ((List<?>) pics.getSerializableExtra("imgList")).size());
		// Row 1 is the photo book; its detail is finished before the shirt is opened.
		clickRow(lv, 1);
		ProductInfoActivity info = (ProductInfoActivity) next();
		waitFor(() -> text(info.findViewById(R.id.tv_product_name)).length() > 0);
		assertEquals("Photo book", text(info.findViewById(R.id.tv_product_name)));
		info.finish();

		clickRow(lv, 0);
		ProductInfoActivity shirt = (ProductInfoActivity) next();
		waitFor(() -> "Fan T-shirt".equals(text(shirt.findViewById(R.id.tv_product_name))));
		assertEquals("价格：￥59.0", text(shirt.findViewById(R.id.tv_now_price)));
		ViewGroup pictures = (ViewGroup) shirt.findViewById(R.id.product_info_top_img);
		assertEquals(1, ((ViewPager) pictures.getChildAt(0)).getAdapter().getCount());
		// The shirt has no version section, two colours and three sizes.
		assertEquals(View.GONE, shirt.findViewById(R.id.ll_version).getVisibility());
		ViewGroup colors = (ViewGroup) shirt.findViewById(R.id.flowlaytou_color);
		ViewGroup sizes = (ViewGroup) shirt.findViewById(R.id.flowlaytou_size);
		assertEquals(2, colors.getChildCount());
		assertEquals(3, sizes.getChildCount());

		click(shirt, R.id.btn_buy_now);
		// Buying with nothing chosen asks for a colour first, then, with a colour, for a size.
		assertTrue(dialogSays("您还未选择颜色"));
		colors.getChildAt(1).findViewById(R.id.product_btn).performClick();
		click(shirt, R.id.btn_buy_now);
		assertTrue(dialogSays("您还未选择尺码"));
		sizes.getChildAt(0).findViewById(R.id.product_btn).performClick();
		// Sizes are a single choice: selecting index 2 clears index 0, and index 2 with colour
		// index 1 reach the order as "L" and "White".
		sizes.getChildAt(2).findViewById(R.id.product_btn).performClick();
		assertTrue(sizes.getChildAt(2).findViewById(R.id.product_btn).isSelected());
		assertFalse(sizes.getChildAt(0).findViewById(R.id.product_btn).isSelected());
		click(shirt, R.id.btn_buy_now);
		Intent order = started();
		assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("White", order.getStringExtra("color"));
		assertEquals("L", order.getStringExtra("size"));
		assertEquals("1", ((ProductInfoBean) order.getSerializableExtra("proInfo")).getProductId());
	}

	/** A product sold elsewhere opens its link; an empty shop shows its empty picture instead of the list. */
	@Test
	public void linkedProductAndEmptyShop() throws Exception {
		serve("shop");
		logIn("F001", "Ann");
		// LinkType 1 with a LinkURL makes the product an outside link: no colour section, and
		// buying opens the link in the web view.
		ApiServer.one(server.table("products"), "ProductId", "2").put("LinkType", 1).put("LinkURL", "http://shop.example/2");
		ProductInfoActivity info = (ProductInfoActivity) open(new Intent(app, ProductInfoActivity.class).putExtra("id", "2"));
		waitFor(() -> text(info.findViewById(R.id.tv_product_name)).length() > 0);
		assertEquals(View.GONE, info.findViewById(R.id.ll_product_color).getVisibility());
		click(info, R.id.btn_buy_now);
		Intent link = started();
		assertEquals(MyWebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://shop.example/2", link.getStringExtra("url"));

		// Replacing products with an empty array makes the shop empty.
		server.db.put("products", new JSONArray());
		WeiShangChengActivity shop = open(WeiShangChengActivity.class);
		waitFor(() -> shop.findViewById(R.id.iv_product_bg).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, shop.findViewById(R.id.lv_general).getVisibility());
	}
}
