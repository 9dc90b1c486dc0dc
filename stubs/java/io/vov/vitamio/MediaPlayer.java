// Stand-in for the Vitamio video SDK's player, written from this app's calls.
package io.vov.vitamio;

/** Only what its listeners receive. */
public class MediaPlayer {
	public static final int MEDIA_ERROR_UNKNOWN = 1;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}
}
