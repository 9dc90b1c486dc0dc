/*
 * Opens a past event by id against the "events" data, then its video, voice and image-set pages in
 * turn, each reached through next(). The comment helper checks that the video and voice pages load
 * one comment and post a new one to their own APIs. The voice is played with the shared
 * MediaPlayerUtils player released first, so it loads with the media info set here.
 */
package com.jaldetia.activity;

import static com.jaldetia.activity.WeiHuoDongTest.row;
import static com.jaldetia.activity.WeiHuoDongTest.rows;
import static com.jaldetia.activity.WeiHuoDongTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.jaldetia.AppTest;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A past event's summary, its video page and voice page with their comments, its image set. */
public class HistoryHuoDongTest extends AppTest {

	@Test
	public void pastEventWithItsPages() throws Exception {
		serve("events");
		logIn("F001", "Ann");
		HistoryHuoDongActivity h = open(HistoryHuoDongActivity.class, "A001");
		waitFor(() -> "星月见面会".equals(text(h, R.id.tv_actName)));
		assertEquals("(已结束)", text(h, R.id.tv_actState));
		// The description's text is trimmed before comparing.
		assertEquals("共有500人在现场\n共有1200人进入直播间观看", text(h, R.id.tv_actDes).trim());
		// The video's comment count comes with the event.
		assertEquals("1", text(h, R.id.tv_videoCommentNum));

		click(h, R.id.iv_lishihuodong_video);
		Activity video = next();
		assertTrue(video instanceof ShiPinActivity);
		assertEquals("03:20", text(video, R.id.tv_videoTime));
		// Video comments go to saveVideoComment.
		comment(video, "saveVideoComment", "太好看了");
		click(video, R.id.fl_video);
		assertEquals("http://api.fanapp.example/img/video-1.mp4", started().getStringExtra("url"));

		click(h, R.id.iv_lishihuodong_voice);
		Activity voice = next();
		assertTrue(voice instanceof YuYinActivity);
		// Voice comments go to saveVoiceComment.
		comment(voice, "saveVoiceComment", "声音真好听");
		// the voice takes 0.3 s to load, as over a network; no player is left from a screen before
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 300));
		MediaPlayerUtils.getInstance(app).releasePlayer();
		Button play = (Button) voice.findViewById(R.id.btnPlayOrPause);
		play.performClick();
		waitFor(play::isSelected);
		// The total time is the 3000 ms duration shown as minutes and seconds.
		assertEquals("00:03", text(voice, R.id.tv_Total_Voice_Time));

		click(h, R.id.iv_userheadS);
		Activity tuji = next();
		assertTrue(tuji instanceof HuoDongTuJiActivity);
		ListView lv = (ListView) tuji.findViewById(R.id.lv_tuji);
		// rows gives the header-wrapping adapter; the wrapped count holds only the real items,
		// excluding any header.
		waitFor(() -> rows(lv).getWrappedAdapter().getCount() == 1);
		assertEquals("终于见到了", text(row(lv, 0), R.id.tv_title));
	}

	/** Reads the page's one comment, then posts one, which goes to the API and shows on top. */
	private void comment(Activity a, String api, String first) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lv_comment);
		// Waits for the page's comments to load before reading row 0.
		waitFor(() -> rows(lv).getWrappedAdapter().getCount() == 1);
		assertEquals(first, text(row(lv, 0), R.id.tv_liuyan_content));
		type(a, R.id.et_zhibojian, "期待下次");
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_zhibojian)); // typed in it
		click(a, R.id.btn_send);
		// After sending, the wrapped count rises from 1 to 2.
		waitFor(() -> rows(lv).getWrappedAdapter().getCount() == 2);
		// The new comment is inserted first, not appended.
		assertEquals("期待下次", text(row(lv, 0), R.id.tv_liuyan_content));
		assertEquals("期待下次", server.received(api).get(0).get("Content"));
	}

	private HistoryHuoDongActivity open(Class<HistoryHuoDongActivity> cls, String id) throws Exception {
		// Casts the result so the test gets the activity type.
		return cls.cast(open(new Intent(app, cls).putExtra("id", id)));
	}
}
