// Stand-in for the Vitamio video SDK's video view (a renderer), written from this app's calls.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * A plain view that keeps its path. After setVideoPath it calls its listeners later on the main thread, as
 * the run sets: a test's setOutcome, else the system property "vitamio.video": "WxH" (prepared at that
 * size, then plays on), "WxH,complete" (prepared, then completed) or "error" (onError); unset, "640x360".
 */
public class VideoView extends View {
	private static String outcome;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MediaPlayer player = new MediaPlayer();
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnCompletionListener onCompletion;
	private MediaPlayer.OnErrorListener onError;
	private String path;
	private int videoWidth;
	private int videoHeight;
	private int runs;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Test hook: how the next videos play, in the form of the "vitamio.video" property; null goes back to it. */
	public static void setOutcome(String videoOutcome) {
		outcome = videoOutcome;
	}

	public void setBufferSize(int size) {
	}

	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public String getVideoPath() {
		return path;
	}

	public void setVideoPath(String path) {
		this.path = path;
		final int run = ++runs;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (run == runs) {
					play(outcome != null ? outcome : System.getProperty("vitamio.video", "640x360"));
				}
			}
		});
	}

	public void stopPlayback() {
		runs++;
	}

	private void play(String how) {
		if (how.startsWith("error")) {
			if (onError != null) {
				onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
			return;
		}
		String[] p = how.split(",");
		String[] size = p[0].split("x");
		videoWidth = Integer.parseInt(size[0].trim());
		videoHeight = Integer.parseInt(size[1].trim());
		if (onPrepared != null) {
			onPrepared.onPrepared(player);
		}
		if (p.length > 1 && "complete".equals(p[1].trim()) && onCompletion != null) {
			onCompletion.onCompletion(player);
		}
	}
}
