/*
 * Tests the star-show screens against the stub API server's "media" data, with a fan logged in.
 * Each test opens a screen and waits for the list to load. It then builds row views straight from
 * the adapter wrapped inside the list's HeaderViewListAdapter, clicks controls on them, and checks
 * either the next started intent or the requests and tables on the server. The adapters keep their
 * media player in a static field, so each voice check ends by releasing that player or by pausing
 * the screen.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.HuaTiTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.adapter.StarShowAdapter;
import com.jaldetia.adapter.WeiXiuAdapter;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import apistub.ApiServer;

/** The star shows: voice, video, pictures, comment, share; the two star-show lists. */
public class WeiXiuTest extends AppTest {

	@Test
	public void showsPlayAndShare() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		// the voice takes 0.3 s to load, as over a network (the player gets its listener after prepareAsync)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 300));
		WeiXiuActivity a = open(WeiXiuActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_general);
		// The first row is handled as the voice show and the second as the video show.
		waitFor(() -> rows(lv) == 2);
		View voice = row(lv, 0), video = row(lv, 1);
		voice.findViewById(R.id.iv_voice_speaker).performClick();
		TextView length = (TextView) voice.findViewById(R.id.tv_voiceLength);
		// All three conditions are polled together: the player must exist and be playing, and the
		// length label must have counted down to "00:02" from the clip length.
		waitFor(() -> WeiXiuAdapter.player != null && WeiXiuAdapter.player.isPlaying() && "00:02".equals(length.getText().toString()));
		voice.findViewById(R.id.ll_pinglun).performClick();
		assertStarted(CommentActivity.class, "id", "S001");
		voice.findViewById(R.id.ll_fenxiang).performClick();
		// The share counter is a network request, so the test polls until the server has received
		// exactly one.
		waitFor(() -> server.received("shareCountAdd").size() == 1);
		assertEquals("2", server.received("shareCountAdd").get(0).get("ShareType"));
		// The server's shows table must hold the new count after the request.
		assertEquals(5, ApiServer.one(server.table("shows"), "ShowId", "S001").getInt("ShareCount"));
		video.findViewById(R.id.fl_video).performClick();
		assertStarted(PlayVideoActivity.class, "url", "http://api.fanapp.example/img/show-1.mp4");
		((ViewGroup) video.findViewById(R.id.flowlaytou)).getChildAt(0).performClick();
		// A null value checks only the started activity, not any extra.
		assertStarted(PicGalleryActivity.class, "curPos", null);
		// The player field is static and outlives this test, so it is released here.
		WeiXiuAdapter.releasePlayer();
	}

	/** The two star-show lists, as the main screen embeds them, each show only its star's shows; a voice stops when its list is left. */
	@Test
	public void starShowLists() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		// Each case gives the star_show_type extra, the show id expected in the comment intent,
		// and the query that list must send.
		String[][] cases = { { "22", "S002", "queryHuYanShows" }, { "21", "S001", "queryFanYuShows" } };
		for (String[] c : cases) {
			// setup() runs create, start and resume, and the controller is kept so the screen can
			// be paused later.
			ActivityController<StarShowActivity> shown = Robolectric.buildActivity(StarShowActivity.class,
					new Intent(app, StarShowActivity.class).putExtra("star_show_type", c[0])).setup();
			StarShowActivity a = shown.get();
			ListView lv = (ListView) a.findViewById(R.id.lv_general);
			waitFor(() -> rows(lv) == 1);
			row(lv, 0).findViewById(R.id.ll_pinglun).performClick();
			assertStarted(CommentActivity.class, "id", c[1]);
			// Each list sends its own query exactly once.
			assertEquals(1, server.received(c[2]).size());
			if (c[1].equals("S001")) { // a voice show: leaving the list stops the voice
				row(lv, 0).findViewById(R.id.iv_voice_speaker).performClick();
				waitFor(() -> StarShowAdapter.player != null && StarShowAdapter.player.isPlaying());
				// Pausing the screen must release the static player and set it back to null.
				shown.pause();
				assertNull(StarShowAdapter.player);
			}
		}
	}

	/**
	 * A null convertView makes the adapter build a fresh view on each call, so repeated calls give
	 * new views for the same position.
	 */
	private static View row(ListView lv, int i) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}

	private void assertStarted(Class<?> cls, String key, String value) throws Exception {
		Intent i = started();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// A null value skips the extra check.
		if (value != null) {
			assertEquals(value, i.getStringExtra(key));
		}
	}
}
