/*
 * Tests the circle screens against the "circles" API seed, with fan F001 "Ann" logged in. They
 * cover the follow lists, a circle's page with its tabs and sign-in, the host managing posts,
 * reading and sharing a post, and publishing posts together with the publish screen's checks. List
 * rows are read through the adapter wrapped under the header and footer views. Each test checks
 * both the screen and the server's tables and received requests. The After method resets the
 * static state that the screens and the share library keep, so it does not carry into later tests.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.jaldetia.AppTest;
import com.jaldetia.XingyunApplication;
import com.jaldetia.album.Bimp;
import com.jaldetia.album.PicPickActivity;
import com.jaldetia.domain.CircleListBean;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import apistub.ApiServer;

/** Circles, a circle's page, reading a post, publishing a post. */
public class CirclesTest extends AppTest {

	/** My circles and the recommended ones; in all circles follow one and unfollow another; mine reload on return. */
	@Test
	public void myCirclesFollowAndUnfollow() throws Exception {
		serve("circles");
		logIn("F001", "Ann");
		// Built directly so the controller is kept; pausing and resuming it later makes the screen
		// reload.
		ActivityController<CircleIPayAttionToActivity> c = Robolectric.buildActivity(CircleIPayAttionToActivity.class).setup();
		CircleIPayAttionToActivity mine = c.get();
		ListView myList = (ListView) mine.findViewById(R.id.lv_circleIpayAtteiton);
		LinearLayout rec = (LinearLayout) mine.findViewById(R.id.ll_circle_recommend_container);
		// Waiting for the recommended container means the first load is done before the list is
		// read.
		waitFor(() -> rec.getChildCount() == 1);
		assertEquals("Music", text(rec.getChildAt(0), R.id.tv_circlename));
		assertEquals("Star Fans", text(row(myList, 0), R.id.tv_circlename));
		assertEquals("2", text(row(myList, 0), R.id.tv_circle_fans_no));
		rec.getChildAt(0).performClick();
		// Tapping a recommended circle starts that circle's page with its groupId.
		assertEquals("2", started().getStringExtra("groupId"));

		click(mine, R.id.btn_circle_attention);
		// next opens the screen the follow button started.
		CircleListActivity all = (CircleListActivity) next();
		ListView lv = (ListView) all.findViewById(R.id.lv_circleList);
		waitFor(() -> adapter(lv).getCount() == 3);
		// Row 1 is a circle not yet followed; its status button follows it straight away, with no
		// dialog.
		row(lv, 1).findViewById(R.id.btn_circle_status).performClick();
		waitFor(() -> ((CircleListBean) adapter(lv).getItem(1)).getAttType() == 1);
		// Row 0 is already followed, so its button asks first; the dialog's confirm button sends
		// the unfollow.
		row(lv, 0).findViewById(R.id.btn_circle_status).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> ((CircleListBean) adapter(lv).getItem(0)).getAttType() == 0);
		// After both calls F001 follows only circle 2.
		assertEquals(1, ApiServer.where(server.table("groupFans"), "FansNo", "F001").length());
		assertEquals("2", ApiServer.one(server.table("groupFans"), "FansNo", "F001").getString("GroupId"));

		// Pause and resume stand in for coming back to the screen: the lists reload, Music is now
		// followed and Star Fans moves to the recommendations.
		c.pause().resume();
		// Waits until a row with a name view can be built, not for a fixed count.
		waitFor(() -> row(myList, 0).findViewById(R.id.tv_circlename) != null);
		assertEquals("Music", text(row(myList, 0), R.id.tv_circlename));
		assertEquals("Star Fans", text(rec.getChildAt(0), R.id.tv_circlename));
	}

	/** A circle's header, pinned post and tags; all / new / essence posts; a tag; sign in for the day; open a post. */
	@Test
	public void circlePageTabsAndSignIn() throws Exception {
		serve("circles");
		logIn("F001", "Ann");
		// third returns only once the header name is filled in.
		CircleThirdActivity a = third("1");
		ListView lv = (ListView) a.findViewById(R.id.lv_circlethird);
		assertEquals("Star Fans", text(a, R.id.tv_circleName));
		assertEquals("已关注", text(a, R.id.tv_circleState));
		// The pinned Welcome post is also the first row of the list.
		assertEquals("Welcome", title(lv, 0));
		LinearLayout pinned = (LinearLayout) a.findViewById(R.id.ll_circle_zhiding_container);
		assertEquals("Welcome", text(pinned.getChildAt(0), R.id.tv_circle_zhiding));
		// This tab sends AllType 1, and the list then starts with Tour dates.
		click(a, R.id.ll_circle_class_xinxan);
		waitFor(() -> "1".equals(last("groupIndex").get("AllType")) && "Tour dates".equals(title(lv, 0)));
		// Opens the tag bar; the second tag sends LId 2 and leaves one post.
		click(a, R.id.ll_circle_tag);
		((LinearLayout) a.findViewById(R.id.ll_circle_tags_container)).getChildAt(1).performClick();
		waitFor(() -> "2".equals(last("groupIndex").get("LId")) && adapter(lv).getCount() == 1);
		// This tab sends AllType 2 and leaves only Welcome.
		click(a, R.id.ll_circle_class_jinghua);
		waitFor(() -> "2".equals(last("groupIndex").get("AllType")) && adapter(lv).getCount() == 1);
		assertEquals("Welcome", title(lv, 0));

		click(a, R.id.ll_qiandao);
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
		// Signing in shows the points earned in a dialog, switches the label to qiandao_to and
		// adds a qianDaos row for F001.
		assertEquals("获得4积分", dialogText(R.id.tv_dialog_content));
		assertEquals(a.getString(R.string.qiandao_to), text(a, R.id.tv_qiandao_));
		assertEquals("F001", ApiServer.one(server.table("qianDaos"), "Day", "2025-06-10").getString("FansNo"));
		// The second tap is refused by the screen itself: only a toast appears, and the server
		// still has exactly one qianDao request.
		click(a, R.id.ll_qiandao);
		assertEquals("今天已经签到了哦", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.received("qianDao").size());

		// Positions count the two rows above the posts, so position 2 is the first post, TieziID
		// 1.
		lv.performItemClick(null, 2, 0);
		Intent post = started();
		assertEquals("1", post.getStringExtra("TieziID"));
		assertTrue(post.getBooleanExtra("fromThird", false));
	}

	/** Managing a post: the host long-presses a post to set essence, pin it, and delete it; the page reloads each time. */
	@Test
	public void hostManagesPosts() throws Exception {
		serve("circles");
		logIn("F001", "Ann");
		CircleThirdActivity a = third("1");
		ListView lv = (ListView) a.findViewById(R.id.lv_circlethird);
		LinearLayout pinned = (LinearLayout) a.findViewById(R.id.ll_circle_zhiding_container);
		// The waits below read this row object and expect the server to update it.
		JSONObject tour = ApiServer.one(server.table("tiebas"), "TId", "2");
		// Each action acts on row 1, the post with TId 2; the label check makes sure the intended
		// dialog button is the one pressed.
		operate(lv, 1, R.id.btn_tiezi_jiajing, "加精贴子");
		waitFor(() -> tour.getInt("IsBest") == 1);
		operate(lv, 1, R.id.btn_tiezi_zhiding, "置顶贴子");
		// Pinning adds the post to the pinned strip next to Welcome.
		waitFor(() -> pinned.getChildCount() == 2);
		assertEquals(1, tour.getInt("IsTop"));
		operate(lv, 1, R.id.btn_tiezi_del, "删除");
		// Deleting takes the post out of both the list and the pinned strip, leaving one post in
		// the table.
		waitFor(() -> adapter(lv).getCount() == 1 && pinned.getChildCount() == 1);
		assertEquals(1, server.table("tiebas").length());
		assertEquals("Welcome", title(lv, 0));
	}

	/** A post and its floors in four tabs; praise and take it back; share; the circle's name goes back to it. */
	@Test
	public void readPostPraiseAndShare() throws Exception {
		serve("circles");
		logIn("F001", "Ann");
		// Signs in the share platform so the share below goes through; reset signs it out again.
		ShareSDK.signIn(SinaWeibo.NAME, "wb-7", "token", new HashMap<String, Object>());
		Intent i = new Intent(app, CircleTieziDetailsActivity.class).putExtra("TieziID", "1").putExtra("fromThird", true);
		CircleTieziDetailsActivity a = (CircleTieziDetailsActivity) open(i);
		ListView lv = (ListView) a.findViewById(R.id.lv_tiezi_list);
		// The default tab shows two floors.
		waitFor(() -> adapter(lv).getCount() == 2);
		assertEquals("Welcome", text(a, R.id.tiezi_title));
		assertEquals("Say hello.", text(a, R.id.tiezi_owner_content));
		assertEquals("Hi all!", text(row(lv, 0), R.id.tiezi_owner_content));
		// Tabs with the row counts they should show; each request's ShowType is the tab index plus
		// one, so tiezi_flashback sends 3 and shows 2 rows, each tab starting with "A photo".
		int[] tabs = { R.id.tiezi_owner, R.id.tiezi_pic, R.id.tiezi_flashback };
		int[] rows = { 1, 1, 2 };
		for (int t = 0; t < 3; t++) {
			click(a, tabs[t]);
			// Copied into n so the lambda captures an effectively final value.
			int n = rows[t];
			waitFor(() -> adapter(lv).getCount() == n);
			assertEquals("A photo", text(row(lv, 0), R.id.tiezi_owner_content));
			assertEquals("" + (t + 1), last("queryTieById").get("ShowType"));
		}

		// The same button praises and then takes the praise back; the count goes 1 to 2 and back,
		// and the tiebaLoves table follows it.
		click(a, R.id.circle_unpraise_bg);
		waitFor(() -> "2".equals(text(a, R.id.tiezi_praise_count)));
		assertEquals(1, ApiServer.where(server.table("tiebaLoves"), "FansNo", "F001").length());
		click(a, R.id.circle_unpraise_bg);
		waitFor(() -> "1".equals(text(a, R.id.tiezi_praise_count)));
		assertEquals(0, ApiServer.where(server.table("tiebaLoves"), "FansNo", "F001").length());

		click(a, R.id.ll_title_fenxiang);
		// Item 0 of the share menu shares to the signed-in platform; the platform's last share
		// parameters carry the post's title and link.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		List<Platform.ShareParams> shared = ShareSDK.getPlatform(SinaWeibo.NAME).getShared();
		Platform.ShareParams sp = shared.get(shared.size() - 1);
		assertEquals("Welcome", sp.get("title"));
		assertEquals("http://www.fanapp.example/tieba/1", sp.get("titleUrl"));
		// The share count request is sent after sharing, so it is awaited before its Id is
		// checked.
		waitFor(() -> !server.received("shareCountAdd").isEmpty());
		assertEquals("1", last("shareCountAdd").get("Id"));

		click(a, R.id.circle_name);
		// Opened with fromThird set, tapping the circle name finishes the post screen.
		assertTrue(a.isFinishing());

		// a post that is gone: the server's reason shows
		open(new Intent(i).putExtra("TieziID", "99"));
		// The toast shows the server's reason for the missing post.
		waitFor(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** From the circle's page, publish a post with a tag, title, text and two album pictures. */
	@Test
	public void publishPostWithPictures() throws Exception {
		serve("circles");
		logIn("F001", "Ann");
		// Mounted storage, together with the upload folder set on the next line, lets the publish
		// screen copy pictures for upload.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the folder the Application sets up for upload copies when the card is mounted
		XingyunApplication.photoDir = new File(Environment.getExternalStorageDirectory(), "xz/uploadPic") + File.separator;
		// Adds two PNG images to the media store, both copied from the same file, so the picker
		// has two pictures to show.
		for (int n = 0; n < 2; n++) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + n + ".png");
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			Uri u = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			try (OutputStream out = app.getContentResolver().openOutputStream(u)) {
				Files.copy(new File("stubs/server/img/p2_post1.png").toPath(), out);
			}
		}
		click(third("1"), R.id.btn_circle_tiezi_publish);
		CircleTieziPublishActivity a = (CircleTieziPublishActivity) next();
		// the title field has the focus, as on a device (Robolectric keeps the activity's focus apart)
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_circle_tiezi_title));
		GridView gv = (GridView) a.findViewById(R.id.gv_publish);
		// Tapping the first grid cell opens a popup whose Photo item starts the picker.
		gv.performItemClick(null, 0, 0);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pickIntent = started();
		PicPickActivity pick = (PicPickActivity) open(pickIntent);
		GridView grid = (GridView) pick.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		// Selects the first two pictures; after bt confirms them, the picker's result is handed to
		// the publish screen directly.
		grid.performItemClick(null, 1, 1);
		click(pick, R.id.bt);
		shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, null);
		// Three cells: the two pictures and one more.
		assertEquals(3, gv.getAdapter().getCount());

		LinearLayout tag = (LinearLayout) ((ViewGroup) a.findViewById(R.id.flowlayout_circle_tags)).getChildAt(0);
		// The first tag is the first child of the flow layout's first LinearLayout.
		tag.getChildAt(0).performClick();
		type(a, R.id.et_circle_tiezi_title, "第一帖");
		type(a, R.id.et_circle_tiezi_content, "Hello & welcome");
		click(a, R.id.btn_circle_tiezi_publish);
		waitFor(a::isFinishing);
		assertEquals("5", ShadowToast.getTextOfLatestToast());
		// Publishing finishes the screen and sets shouldRefresh, which reset clears again.
		assertTrue(CircleThirdActivity.shouldRefresh);
		ApiServer.Req sent = last("fansTiebaUpload");
		assertEquals("/resourcex/upload/fansTiebaUpload", sent.path);
		// Both pictures go as files of one upload request, and the server stores the post with tag
		// 1, the typed text unchanged, and two images.
		assertEquals(2, sent.files.size());
		JSONObject t = ApiServer.one(server.table("tiebas"), "Title", "第一帖");
		assertEquals("Hello & welcome", t.getString("TopicBody"));
		assertEquals("1", t.getString("LId"));
		assertEquals(2, t.getJSONArray("TopicBodyImages").length());
	}

	/** A circle the server lacks is told; the page offers to join before posting, a host-only circle refuses; the publish screen asks for a tag, a title and text. */
	@Test
	public void publishRules() throws Exception {
		serve("circles");
		logIn("F001", "Ann");
		// Group 9 is not in the seed, so the page shows the server's message.
		open(new Intent(app, CircleThirdActivity.class).putExtra("groupId", "9"));
		waitFor(() -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
		// Circle 3 is not followed: publish first asks to join, and confirming follows it.
		CircleThirdActivity travel = third("3");
		click(travel, R.id.btn_circle_tiezi_publish);
		assertEquals("加入圈子后才能发帖哦", dialogText(R.id.tv_dialog_msg));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "已关注".equals(text(travel, R.id.tv_circleState)));
		// Once joined, the host-only rule refuses the post, and no screen is started.
		click(travel, R.id.btn_circle_tiezi_publish);
		assertEquals("该圈子只有圈主才能发帖", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		click(third("1"), R.id.btn_circle_tiezi_publish);
		CircleTieziPublishActivity a = (CircleTieziPublishActivity) next();
		// Each case is title, text and expected toast; a tag is picked only before the second
		// case, so the cases fail on the tag, then on the empty title, then on the empty text.
		String[][] cases = { { "", "", "请选择标签" }, { "", "", "标题不能为空" }, { "T", "", "帖子内容不能为空" } };
		for (int n = 0; n < cases.length; n++) {
			if (n == 1) {
				((LinearLayout) ((ViewGroup) a.findViewById(R.id.flowlayout_circle_tags)).getChildAt(1)).getChildAt(0).performClick();
			}
			type(a, R.id.et_circle_tiezi_title, cases[n][0]);
			type(a, R.id.et_circle_tiezi_content, cases[n][1]);
			click(a, R.id.btn_circle_tiezi_publish);
			assertEquals(cases[n][2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts reached the upload API.
		assertTrue(server.received("fansTiebaUpload").isEmpty());
	}

	@After
	public void reset() {
		// Signs the share platform out and puts back the static upload folder, picked pictures and
		// refresh flags, so they do not carry into the next test.
		ShareSDK.signIn(SinaWeibo.NAME, null, null, null);
		XingyunApplication.photoDir = "";
		Bimp.drr.clear();
		CircleThirdActivity.shouldRefresh = false;
		CircleIPayAttionToActivity.shouldRefresh = false;
	}

	/** The circle's page as a row of the circle lists opens it, once its posts are in. */
	private CircleThirdActivity third(String groupId) throws Exception {
		// The header name is filled in from the server reply, so a non-empty name means the page
		// has loaded.
		CircleThirdActivity a = (CircleThirdActivity) open(new Intent(app, CircleThirdActivity.class).putExtra("groupId", groupId));
		waitFor(() -> text(a, R.id.tv_circleName).length() > 0);
		return a;
	}

	/** Long-presses the post in row i and taps an action of the host's dialog. */
	private void operate(ListView lv, int i, int action, String label) throws Exception {
		waitFor(() -> adapter(lv).getCount() > i);
		// Calls the long-press listener directly: position 2 + i allows for the two rows above the
		// posts, and the id is the post's row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2 + i, i);
		TextView b = (TextView) ShadowDialog.getLatestDialog().findViewById(action);
		assertEquals(label, b.getText().toString());
		b.performClick();
	}

	private ApiServer.Req last(String api) {
		List<ApiServer.Req> l = server.received(api);
		// With no request recorded yet, an empty Req is returned, so wait conditions can call get
		// on it before the first request arrives.
		return l.isEmpty() ? new ApiServer.Req() : l.get(l.size() - 1);
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static String title(ListView lv, int i) {
		// Gives null while the list has no row i yet, so waits can compare before the rows arrive.
		return adapter(lv).getCount() <= i ? null : text(row(lv, i), R.id.tv_tieziTitle);
	}

	private static BaseAdapter adapter(ListView lv) {
		// The list wraps its adapter for the header and footer views; reading the wrapped one
		// makes index 0 the first post.
		return (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static View row(ListView lv, int i) {
		// Builds a fresh row view from the adapter's current data rather than reading what is on
		// screen.
		return adapter(lv).getView(i, null, lv);
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
