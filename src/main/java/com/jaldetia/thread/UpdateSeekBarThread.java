/*
 * Keeps a seek bar and a time label in step with a MediaPlayer by reposting itself every
 * Gloable.SEEKBAR_CHANGE_DELAY ms. Any exception from the player ends the loop.
 */
package com.jaldetia.thread;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldetia.Gloable;
import com.jaldetia.utils.CommonUtils;

/**
 * 播放进度：把播放位置写到进度条和当前时间上，由handler反复post，播放器释放后停止
 */
public class UpdateSeekBarThread implements Runnable {
	private SeekBar seekBar;
	private MediaPlayer player;
	private Handler handler;
	private TextView tvTime;

	public UpdateSeekBarThread(SeekBar seekBar, MediaPlayer player, Handler handler, TextView tvTime) {
		this.seekBar = seekBar;
		this.player = player;
		this.handler = handler;
		this.tvTime = tvTime;
	}

	/**
	 * Swaps the player the loop reads, without reposting. The next tick uses the new player.
	 */
	public void setPlayer(MediaPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		try {
			int pos = player.getCurrentPosition();
			// Progress is the position in milliseconds, so the bar's max must be on the same
			// scale, such as the duration.
			seekBar.setProgress(pos);
			tvTime.setText(CommonUtils.getStringDate(pos));
		} catch (Exception e) {
			return; // 播放器已释放
		}
		handler.postDelayed(this, Gloable.SEEKBAR_CHANGE_DELAY);
	}
}
