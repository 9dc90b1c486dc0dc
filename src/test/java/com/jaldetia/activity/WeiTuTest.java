package com.jaldetia.activity;

import static com.jaldetia.activity.HuaTiTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jaldetia.AppTest;
import com.jaldetia.adapter.WeiTuListAdapter;
import com.jaldetia.xhzyb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The daily photos; a photo's voice plays and pauses; the photo opens in the gallery. */
public class WeiTuTest extends AppTest {

	@Test
	public void playsAPhotosVoice() throws Exception {
		serve("media");
		logIn("F001", "Ann");
		// the voice takes 0.3 s to load, as over a network (the player gets its listener after prepareAsync)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 300));
		WeiTuActivity a = open(WeiTuActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_general);
		waitFor(() -> rows(lv) == 1);
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		View voice = row.findViewById(R.id.iv_voice_speaker);
		voice.performClick();
		waitFor(() -> WeiTuListAdapter.player != null && WeiTuListAdapter.player.isPlaying());
		voice.performClick();
		assertFalse(WeiTuListAdapter.player.isPlaying());
		row.findViewById(R.id.iv_weitu).performClick();
		assertEquals(PicGalleryActivity.class.getName(), started().getComponent().getClassName());
		click(a, R.id.go_back);
		assertTrue(a.isFinishing());
		WeiTuListAdapter.releasePlayer();
	}
}
