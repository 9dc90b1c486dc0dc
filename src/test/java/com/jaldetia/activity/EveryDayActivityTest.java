package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldetia.AppTest;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.xhzyb.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class EveryDayActivityTest extends AppTest {

	/** The day's picture, message and voice; play, pause, drag the seek bar, play to the end, go on. */
	@Test
	public void greetingPlaysTheStarsVoice() throws Exception {
		serve("start");
		// the voice takes 0.3 s to load, as over a network (the player gets its listener after prepareAsync)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 300));
		// the shared player as the screen before would leave it on its onDestroy
		MediaPlayerUtils.getInstance(app).releasePlayer();
		EveryDayActivity a = open(EveryDayActivity.class);
		TextView content = (TextView) a.findViewById(R.id.tv_every_content);
		waitFor(() -> content.getText().length() > 0);
		assertEquals("早安！今晚直播见。", content.getText().toString());
		assertEquals("00:03", text(a, R.id.tv_Total_Voice_Time));
		waitFor(() -> ((ImageView) a.findViewById(R.id.iv_everyday)).getDrawable() != null);

		Button play = (Button) a.findViewById(R.id.btnPlayOrPause);
		play.performClick();
		waitFor(play::isSelected);
		SeekBar bar = (SeekBar) a.findViewById(R.id.sb_voice);
		assertEquals(3000, bar.getMax());
		play.performClick();
		assertFalse(play.isSelected());
		play.performClick();
		assertTrue(play.isSelected());

		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onProgressChanged(bar, 2000, true);
		assertFalse(play.isSelected());
		drag.onStopTrackingTouch(bar);
		assertTrue(play.isSelected());
		// played to the end: paused, back at the start
		waitFor(() -> !play.isSelected() && bar.getProgress() == 0 && "00:00".equals(text(a, R.id.tv_Current_Voice_Time)));

		click(a, R.id.btnGo);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** No voice of the day (none, or the text "null"), or no day at all, plays the bundled clip; with no day the default message shows. */
	@Test
	public void bundledClipWithoutVoice() throws Exception {
		serve("start");
		server.table("photos").getJSONObject(0).put("VoiceURL", "");
		EveryDayActivity a = open(EveryDayActivity.class);
		waitFor(((Button) a.findViewById(R.id.btnPlayOrPause))::isSelected);
		assertEquals("早安！今晚直播见。", text(a, R.id.tv_every_content));
		server.table("photos").getJSONObject(0).put("VoiceURL", JSONObject.NULL);
		EveryDayActivity nullVoice = open(EveryDayActivity.class);
		waitFor(((Button) nullVoice.findViewById(R.id.btnPlayOrPause))::isSelected);

		server.table("photos").remove(0);
		EveryDayActivity none = open(EveryDayActivity.class);
		waitFor(((Button) none.findViewById(R.id.btnPlayOrPause))::isSelected);
		assertEquals(none.getString(R.string.everyday_star_say), text(none, R.id.tv_every_content));
		assertEquals(3000, ((SeekBar) none.findViewById(R.id.sb_voice)).getMax());
	}

	private static String text(EveryDayActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
