/*
 * Exercises the profile editing screen: name and signature fields, gender, a province and city
 * wheel dialog, and an avatar from the album or the camera, each followed through the crop screen
 * and the save request. open() serves "profile", stores Ann as the current user and starts the
 * screen with "from" set to "set"; every test calls it first. The crop screen is a separate
 * activity, so tests hand its result back to the profile screen by hand. A save is checked in the
 * server's fans table and in the stored user.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.jaldetia.AppTest;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.UserBean;
import com.jaldetia.view.wheel.WheelView;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import apistub.ApiServer;

/** Edit the profile from the main screen's profile panel: nickname, signature, gender, city, avatar. */
public class UserInfoActivityTest extends AppTest {

	/**
	 * The user is stored through Gloable before the screen starts; the form shows that user's
	 * nickname "Ann" right after opening.
	 */
	private UserInfoActivity open() throws Exception {
		serve("profile");
		UserBean u = new UserBean();
		u.setFansNo("F001");
		u.setNickName("Ann");
		u.setGender("女");
		u.setSign("每天都要开心");
		u.setAddress("北京 朝阳");
		Gloable.setUser2SP(app, u);
		return (UserInfoActivity) open(new Intent(app, UserInfoActivity.class).putExtra("from", "set"));
	}

	@Test
	public void editsProfileWithAlbumAvatar() throws Exception {
		UserInfoActivity info = open();
		assertEquals("Ann", ((EditText) info.findViewById(R.id.edtName_content)).getText().toString());
		type(info, R.id.edtName_content, "Annie");
		type(info, R.id.edtAccount_info_content, "hello");
		click(info, R.id.tvSex_boy);
		click(info, R.id.tvCity_content);
		// The city dialog holds two wheels; province index 19 and city index 1 end up saved as "广东
		// 深圳".
		AlertDialog city = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((WheelView) city.findViewById(R.id.province)).setCurrentItem(19); // 广东
		((WheelView) city.findViewById(R.id.city)).setCurrentItem(1);
		city.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// a picture in the album (the media store)
		ContentValues media = new ContentValues();
		media.put(MediaStore.Images.Media.DISPLAY_NAME, "album.png");
		// Inserts a 40x30 PNG into the media store so the album pick can return a real content
		// uri.
		Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
		OutputStream out = app.getContentResolver().openOutputStream(uri);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		click(info, R.id.ivHead);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
		Intent pick = started();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked uri comes back as the result's data, and the screen then starts the crop
		// screen on it.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Activity crop = next();
		assertFalse(crop.isFinishing());
		click(crop, R.id.okBtn);
		// Robolectric does not route a finished activity's result back by itself, so the crop
		// screen's code and intent are delivered to the profile screen, matched by the intent that
		// started the crop.
		shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		click(info, R.id.save_userinfo);
		waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		// One image upload request is recorded, and the saved FansFace URL is also what the stored
		// user returns as its head URL.
		assertEquals(1, server.received("mobileFansImageUploads").size());
		JSONObject fan = ApiServer.one(server.table("fans"), "FansNo", "F001");
		assertEquals("Annie", fan.getString("NickName"));
		assertEquals("hello", fan.getString("FansSogan"));
		assertEquals("男", fan.getString("FansSex"));
		assertEquals("广东 深圳", fan.getString("FansAddress"));
		assertTrue(fan.getString("FansFace").startsWith("http://"));
		assertEquals(fan.getString("FansFace"), Gloable.getUser(app).getHeadUrl());
	}

	@After
	public void noCard() {
		// photoDir is static, so the folder takesAvatarWithCamera sets is reset here instead of
		// carrying into other tests.
		XingyunApplication.photoDir = "";
	}

	/** With a storage card the camera writes into the app's photo folder; the crop opens on that shot, which goes once cropped. */
	@Test
	public void takesAvatarWithCamera() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photos = new File(Environment.getExternalStorageDirectory(), "xz/uploadPic");
		photos.mkdirs();
		XingyunApplication.photoDir = photos + File.separator; // as the app sets it when it starts with a card
		UserInfoActivity info = open();
		click(info, R.id.ivHead);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
		Intent camera = started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera's EXTRA_OUTPUT path lies in the photo folder; the test writes a 30x40 JPEG
		// there as the shot.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		OutputStream out = new FileOutputStream(shot);
		Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Activity crop = next();
		// The crop screen gets the shot's file path under "PATH".
		assertEquals(shot.getPath(), crop.getIntent().getStringExtra("PATH"));
		click(crop, R.id.okBtn);
		shadowOf(info).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// Once cropped, the raw shot is deleted, and the cropped file returned under "PATH" sits
		// in the same folder.
		assertFalse(shot.exists());
		assertEquals(photos, new File(shadowOf(crop).getResultIntent().getStringExtra("PATH")).getParentFile());
	}

	/** A blank nickname is refused; the camera needs a storage card; a refused save shows the server's text and may be sent again. */
	@Test
	public void refusesBlankNameNoCardAndServerError() throws Exception {
		UserInfoActivity info = open();
		// A single space counts as blank: the save is refused with a toast and no registerNickName
		// request goes out.
		type(info, R.id.edtName_content, " ");
		click(info, R.id.save_userinfo);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		click(info, R.id.ivHead);
		// This test never mounts a card, so the camera option only shows a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
		assertEquals("没有可用的存储卡", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("registerNickName").isEmpty());

		// With the fans row removed the server answers "用户不存在", shown as a toast; the next save
		// click still sends, making two requests, so a refusal leaves the save usable.
		server.table("fans").remove(0);
		type(info, R.id.edtName_content, "Annie");
		click(info, R.id.save_userinfo);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		click(info, R.id.save_userinfo);
		waitFor(() -> server.received("registerNickName").size() == 2);
	}
}
