package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jaldetia.AppTest;
import com.jaldetia.album.Bimp;
import com.jaldetia.domain.HuaTiContentBean;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/** Topics, a topic's posts, publishing in a topic; the posts I took part in. */
public class HuaTiTest extends AppTest {

	/** The left menu's topic list opens a topic; publishing there adds a post that the topic then shows. */
	@Test
	public void publishesInATopic() throws Exception {
		serve("topics");
		logIn("F001", "Ann");
		MainActivity main = open(MainActivity.class);
		click(main, R.id.iv_weihuati);
		HuaTiListActivity list = (HuaTiListActivity) main.getLocalActivityManager().getActivity("huati");
		ListView lv = (ListView) list.findViewById(R.id.lv_general);
		waitFor(() -> rows(lv) == 1);
		lv.performItemClick(null, 2, 0);
		HuaTiContentActivity topic = (HuaTiContentActivity) next();
		ListView posts = (ListView) topic.findViewById(R.id.lv_huati);
		waitFor(() -> rows(posts) == 2);
		click(topic, R.id.btn_publish_huati);
		PublishActivity pub = (PublishActivity) next();
		type(pub, R.id.et_publish, "我选第三首");
		click(pub, R.id.btn_publish);
		waitFor(pub::isFinishing);
		assertEquals("1", ApiServer.one(server.table("foots"), "FootContent", "我选第三首").getString("ThemeId"));
		// back on the topic, it reloads and shows the new post first
		new Instrumentation().callActivityOnResume(topic);
		waitFor(() -> rows(posts) == 3);
		assertEquals("我选第三首", ((HuaTiContentBean) posts.getItemAtPosition(2)).getContent());
	}

	/** The posts I took part in; a long press deletes my own post, another's is refused. */
	@Test
	public void deletesMyPost() throws Exception {
		serve("topics");
		logIn("F001", "Ann");
		IpartinHuatiActivity a = open(IpartinHuatiActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_i_partin_huati);
		waitFor(() -> rows(lv) == 2);
		assertEquals("共参与2个贴子讨论", ((TextView) a.findViewById(R.id.tv_buy_count)).getText().toString());
		// the newest reply first: the other fan's post, then mine
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 0);
		waitFor(() -> "只能删除自己的话题".equals(ShadowToast.getTextOfLatestToast()));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 3, 0); // post 1, though another's topic post has that number too
		waitFor(() -> rows(lv) == 1);
		assertEquals("共参与1个贴子讨论", ((TextView) a.findViewById(R.id.tv_buy_count)).getText().toString());
		assertNull(ApiServer.one(server.table("tiebas"), "TId", "1"));
		assertEquals(1, server.table("tiebas").length());
	}

	/** Publishing: empty text refused; a cancelled camera adds nothing; a failed fix ends the wait; a picture and the place go. */
	@Test
	public void publishBranches() throws Exception {
		serve("topics");
		logIn("F001", "Ann");
		PublishActivity pub = (PublishActivity) open(new Intent(app, PublishActivity.class).putExtra("id", "1").putExtra("title", "歌"));
		click(pub, R.id.btn_publish);
		assertEquals(pub.getString(R.string.cannotbenull), ShadowToast.getTextOfLatestToast());
		GridView gv = (GridView) pub.findViewById(R.id.gv_publish);
		shadowOf(pub).callOnActivityResult(3023, Activity.RESULT_CANCELED, null);
		assertEquals(1, gv.getAdapter().getCount());
		File pic = new File(app.getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bimp.drr.clear();
		Bimp.drr.add(pic.getPath());
		shadowOf(pub).callOnActivityResult(3021, Activity.RESULT_OK, null);
		assertEquals(2, gv.getAdapter().getCount());
		click(pub, R.id.tv_showLocation);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		LocationClient.setFix(22.3, 114.17, "香港 九龙", "香港");
		click(pub, R.id.tv_showLocation);
		waitFor(() -> "香港 九龙".equals(((TextView) pub.findViewById(R.id.tv_showLocation)).getText().toString()));
		type(pub, R.id.et_publish, "有图有地点");
		click(pub, R.id.btn_publish);
		waitFor(pub::isFinishing);
		LocationClient.clearFix();
		Bimp.drr.clear();
		JSONObject f = ApiServer.one(server.table("foots"), "FootContent", "有图有地点");
		assertEquals("香港 九龙", f.getString("FootURL"));
		assertEquals(1, f.getJSONArray("ImageAttr").length());
	}

	static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}
}
