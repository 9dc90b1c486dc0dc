package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.album.Bimp;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/** A star publishes a show with text and a photo from the home screen. */
public class ShowPublishActivityTest extends AppTest {

	@After
	public void reset() {
		Bimp.drr.clear();
		XingyunApplication.photoDir = "";
	}

	/** The star's publish button, text and a camera photo, publish; the home reloads and shows it. */
	@Test
	public void starPublishesShow() throws Exception {
		serve("home");
		logIn("21", null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		XingyunApplication.photoDir = new File(Environment.getExternalStorageDirectory(), "xz/uploadPic") + "/";
		WeiShouYeActivity home = open(WeiShouYeActivity.class);
		waitFor(() -> home.findViewById(R.id.tv_publishShow) != null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_publishShow).getVisibility());
		click(home, R.id.tv_publishShow);
		ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
		Activity p = open(req.intent);
		// the user taps the text field to type (Robolectric keeps the activity's focus apart)
		shadowOf(p).setCurrentFocus(p.findViewById(R.id.et_publish));
		type(p, R.id.et_publish, "新歌录音花絮");
		((GridView) p.findViewById(R.id.gv_publish)).performItemClick(null, 0, 0);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(shot);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, ((GridView) p.findViewById(R.id.gv_publish)).getAdapter().getCount());
		click(p, R.id.btn_publish);
		waitFor(p::isFinishing);
		assertEquals(101, shadowOf(p).getResultCode());
		JSONObject show = ApiServer.one(server.table("shows"), "ShowContent", "新歌录音花絮");
		assertEquals("21", show.getString("FansNo"));
		assertEquals(40, show.getJSONArray("ImageAttr").getJSONObject(0).getInt("width"));
		// the home reloads: the new show is the featured one and the star's entry in the star shows
		shadowOf(home).receiveResult(req.intent, 101, null);
		waitFor(() -> "新歌录音花絮".equals(((TextView) home.findViewById(R.id.tv_weixiu_des)).getText().toString()));
		ViewGroup stars = (ViewGroup) home.findViewById(R.id.star_show_layout);
		assertEquals("新歌录音花絮", ((TextView) stars.getChildAt(1).findViewById(R.id.tv_weixiu_des)).getText().toString());
	}

	/** Empty text is refused before sending; a refusal from the server is shown and the screen stays. */
	@Test
	public void refusesEmptyTextAndServerFailure() throws Exception {
		serve("home");
		logIn("F009", null);
		Gloable.getUser(app); // loaded, as the home screen before it does
		ShowPublishActivity p = open(ShowPublishActivity.class);
		click(p, R.id.btn_publish);
		assertEquals(p.getString(R.string.cannotbenull), ShadowToast.getTextOfLatestToast());
		type(p, R.id.et_publish, "你好");
		click(p, R.id.btn_publish);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(p.isFinishing());
		assertEquals(2, server.table("shows").length());
	}
}
