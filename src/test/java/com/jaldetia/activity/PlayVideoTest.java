/*
 * Robolectric tests that open the video player with a "url" extra and check how the screen reacts
 * to the outcome the VideoView stub is told to report. Each test sets that outcome through
 * VideoView.setOutcome before play builds and opens the activity. resetVideo clears the outcome
 * after every test, so no test inherits one.
 */
package com.jaldetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.jaldetia.AppTest;
import com.jaldetia.xhzyb.R;

import io.vov.vitamio.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A video played full screen, as the video pages open it with its "url". */
public class PlayVideoTest extends AppTest {

	static final String URL = "http://api.fanapp.example/img/video-1.mp4";

	@After
	public void resetVideo() {
		VideoView.setOutcome(null);
	}

	@Test
	public void playsFullScreenAndLeavesOnSecondBack() throws Exception {
		// The outcome gives the video a 640x360 size, which the height check below divides by.
		VideoView.setOutcome("640x360");
		Activity a = play(URL);
		View cl = a.findViewById(R.id.cl);
		// The dialog shown while the video loads is kept in a local so the wait below checks that
		// same dialog closing.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals(URL, ((VideoView) a.findViewById(R.id.vv)).getVideoPath());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// fitted to the screen's width at the video's 16:9
		int w = cl.getLayoutParams().width;
		// With the 640x360 outcome a width of 1080 gives 1080 * 360 / 640 = 607 by integer
		// division, so the height must equal that rounded-down value.
		assertEquals(w * 360 / 640, cl.getLayoutParams().height);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
		// The first back only warns with a toast and keeps the screen; the second back finishes
		// it.
		a.onBackPressed();
		assertEquals("再按一次退出播放", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	/** The screen closes at the end of the video, on a video error (with a toast), and without a URL. */
	@Test
	public void closesAtEndOrError() throws Exception {
		// A completion follows the size in the outcome, so the activity finishes by itself and
		// waitFor polls until it does.
		VideoView.setOutcome("640x360,complete");
		Activity done = play(URL);
		waitFor(done::isFinishing);
		VideoView.setOutcome("error");
		Activity failed = play(URL);
		waitFor(failed::isFinishing);
		assertEquals("视频出错啦", ShadowToast.getTextOfLatestToast());
		// A blank url finishes the activity at once, before any polling, and toasts that no
		// address was found.
		assertTrue(play(" ").isFinishing());
		assertEquals("未找到视频地址", ShadowToast.getTextOfLatestToast());
	}

	private Activity play(String url) throws Exception {
		return open(new Intent(app, PlayVideoActivity.class).putExtra("url", url));
	}
}
