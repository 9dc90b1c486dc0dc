/*
 * Drives the post-reply screens against the test API server: replying to a post with text, a
 * camera picture and a place, commenting on a floor, replying to a comment, and joining a circle
 * when the server refuses a comment. Each test opens a screen by intent, acts through its views,
 * then checks the screen and the rows or requests the server recorded. logIn serves the "circle"
 * data and signs in as F001 before every test. reset clears the static location fix and photo
 * folder afterwards, since both outlive a single test.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jaldetia.AppTest;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/** Replying to a post; a floor and its comments, a comment and its replies, each answered. */
public class TieziReplyTest extends AppTest {

	@Before
	public void logIn() throws Exception {
		// Serves the "circle" data first, then signs in as F001 named "Ann", the name that shows
		// up in the listed comments below.
		serve("circle");
		logIn("F001", "Ann");
	}

	@After
	public void reset() {
		// The location fix and XingyunApplication.photoDir are static, so without this the fix and
		// photo folder set by repliesToPostWithPictureAndPlace would carry into later tests.
		LocationClient.clearFix();
		XingyunApplication.photoDir = "";
	}

	/** Text, a camera shot and the place; the post's screen gets "rublish" and "picUpdata" back. */
	@Test
	public void repliesToPostWithPictureAndPlace() throws Exception {
		// the card is in, as when the app started
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		XingyunApplication.photoDir = new File(Environment.getExternalStorageDirectory(), "xz/uploadPic") + "/";
		// Fixes the location at these coordinates with "北京 东城" as the place text, which the
		// location button later shows.
		LocationClient.setFix(39.9, 116.4, "北京 东城", "北京");
		TieziDetails post = new TieziDetails();
		post.settId("1");
		post.setGroupID(1);
		post.setFansNo("F002");
		post.setTitle("Photos from the concert");
		Bundle b = new Bundle();
		b.putSerializable("owner_floor", post);
		// The post travels as a Serializable extra under "owner_floor"; the screen titles itself
		// with the post's title wrapped in #.
		Activity a = open(new Intent(app, ReplyOwnerTieziActivity.class).putExtras(b));
		assertEquals("#Photos from the concert#", ((TextView) a.findViewById(R.id.tv_huatiTitle)).getText().toString());
		type(a, R.id.et_publish, "我也在现场");
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_publish)); // typed in it
		click(a, R.id.tv_showLocation);
		TextView place = (TextView) a.findViewById(R.id.tv_showLocation);
		// The place text arrives only after the location request answers, so the test waits for it
		// instead of asserting at once.
		waitFor(() -> "北京 东城".equals(place.getText().toString()));

		((GridView) a.findViewById(R.id.gv_publish)).performItemClick(null, 0, 0);
		// Tapping the first grid cell opens a popup window; its camera item starts the capture
		// intent for a result.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test acts as the camera: it writes a 40x30 JPEG to the EXTRA_OUTPUT path the screen
		// asked for and returns RESULT_OK with no data, so the screen has to find the picture by
		// that path.
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);

		click(a, R.id.btn_publish);
		waitFor(a::isFinishing);
		assertEquals(6, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("rublish", false));
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("picUpdata", false));
		// The saved floor is looked up in tiebaFloors by the replier's fan number F001; it must
		// carry the typed text, floor number 3 and an uploaded picture URL.
		JSONObject floor = ApiServer.one(server.table("tiebaFloors"), "FansNo", "F001");
		assertEquals("我也在现场", floor.getString("TopicBody"));
		assertEquals(3, floor.getInt("FloorNo"));
		assertTrue(floor.getString("TopicBodyImages").startsWith("http://"));
	}

	/** A floor lists its comments; a tap on one answers its writer; the comment is saved and listed. */
	@Test
	public void commentsOnAFloor() throws Exception {
		// Opens the comments of floor ID 1, whose title reads "2楼".
		Activity a = open(new Intent(app, CommentTieziFloorActivity.class).putExtra("TieziFloorID", 1));
		ListView lv = (ListView) a.findViewById(R.id.lv_comment_tiezi);
		// rows counts only the wrapped adapter's items, so list headers don't count; one comment,
		// Bob's, is listed at first.
		waitFor(() -> rows(lv) == 1);
		assertEquals("2楼", ((TextView) a.findViewById(R.id.titleName)).getText().toString());
		assertEquals("Great shots!", ((TextView) lv.findViewById(R.id.floor_content)).getText().toString());
		// Tapping a comment prefills the input with "回复 Bob：", addressing the reply to its writer;
		// the appended text follows that prefix.
		row(lv, 0).performClick();
		EditText et = (EditText) a.findViewById(R.id.et_comment);
		waitFor(() -> "回复 Bob：".equals(et.getText().toString()));
		et.append("谢谢");
		send(a);
		waitFor(() -> rows(lv) == 2);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) row(lv, 1)).getText().toString().startsWith("Ann：回复 Bob：谢谢"));
		// The first saveTiebaComment request must be sent as F001 with ReCommId "1", the comment
		// being answered.
		ApiServer.Req sent = server.received("saveTiebaComment").get(0);
		assertEquals("F001", sent.get("FansNo"));
		assertEquals("1", sent.get("ReCommId"));
		assertEquals("回复 Bob：谢谢", ApiServer.one(server.table("tiebaComments"), "FansNo", "F001").getString("TopicBody"));
	}

	/** A comment lists its replies; the reply is sent as the logged-in fan and answers the comment. */
	@Test
	public void repliesToAComment() throws Exception {
		Activity a = open(new Intent(app, MoreCommentActivity.class).putExtra("id", "1").putExtra("type", "Foot"));
		ListView lv = (ListView) a.findViewById(R.id.lv_comment_tiezi);
		waitFor(() -> rows(lv) == 1);
		assertEquals("Same here!", ((TextView) lv.findViewById(R.id.floor_content)).getText().toString());
		type(a, R.id.et_comment, "Count me in");
		send(a);
		waitFor(() -> rows(lv) == 2);
		JSONObject saved = ApiServer.one(server.table("comments"), "Content", "Count me in");
		assertEquals("F001", saved.getString("FansNo"));
		assertEquals("1", saved.getString("CId"));
		// the server's refusal is shown
		server.table("comments").remove(0);
		type(a, R.id.et_comment, "Again");
		send(a);
		waitFor(() -> "评论不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A floor in a circle not joined: the server's refusal offers to join, and joining lets the comment through. */
	@Test
	public void commentOffersToJoinCircle() throws Exception {
		// shouldRefresh is static; clearing it first is what lets the later assertion prove the
		// join sets it.
		CircleTieziDetailsActivity.shouldRefresh = false;
		Activity a = open(new Intent(app, CommentTieziFloorActivity.class).putExtra("TieziFloorID", 2));
		ListView lv = (ListView) a.findViewById(R.id.lv_comment_tiezi);
		waitFor(() -> "2楼".equals(((TextView) a.findViewById(R.id.titleName)).getText().toString()));
		type(a, R.id.et_comment, "Track 5!");
		send(a);
		// Floor 2 is in a circle Ann has not joined; the server's refusal brings up a dialog whose
		// ok button joins the circle.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "加入圈子成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(CircleTieziDetailsActivity.shouldRefresh);
		// The typed text is still in the box after the refusal, so a second send goes through with
		// "Track 5!" without retyping.
		send(a);
		waitFor(() -> rows(lv) == 1);
		assertEquals("Track 5!", ApiServer.one(server.table("tiebaComments"), "FansNo", "F001").getString("TopicBody"));
	}

	/**
	 * Counts only the wrapped adapter's items, leaving out the header and footer views the
	 * ListView adds.
	 */
	private static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View row(ListView lv, int i) {
		// Builds row i fresh from the wrapped adapter with no recycled view and returns its
		// tiezi_comment_diy child, the view the tests click and read.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv).findViewById(R.id.tiezi_comment_diy);
	}

	/** The send button of the input bar (the floor header holds another btn_send). */
	private static void send(Activity a) {
		((View) a.findViewById(R.id.et_comment).getParent()).findViewById(R.id.btn_send).performClick();
	}
}
