/*
 * Counts down the time left on the voice clip that is playing, on the main thread every 500 ms.
 * Each tick updates the clip's duration label and cycles its speaker icon. getInstance binds the
 * one shared instance to a clip's time text and views, start turns that text into l, and each tick
 * subtracts a step until stop restores the label. Because l, tvv and ivv are static, only one
 * countdown runs at a time.
 */
package com.jaldetia.thread;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.utils.CommonUtils;
import com.jaldetia.xhzyb.R;

/**
 * 语音播放时的剩余时长倒计时(全局唯一)。l为剩余毫秒，0表示未在播放；
 * tvv/ivv是正在播放的条目的时长文字和喇叭图标，列表复用时由adapter重新指定
 */
public class UpdateVoiceTimeThread implements Runnable {

	public static int l;
	public static TextView tvv;
	public static ImageView ivv;

	private static final int STEP = 500;
	private static final int[] SPEAKER = { R.drawable.talk1, R.drawable.talk2, R.drawable.talk3 };
	private static UpdateVoiceTimeThread instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String time;
	private int frame;

	private UpdateVoiceTimeThread() {
	}

	/** time：开始计时的时长文字(如 00:35)；tv可为null */
	public static synchronized UpdateVoiceTimeThread getInstance(String time, TextView tv, ImageView iv) {
		if (instance == null) {
			instance = new UpdateVoiceTimeThread();
		}
		// Rebinding while a countdown is running sends the next ticks to the new views. Call start
		// to restart from the new time.
		instance.time = time;
		tvv = tv;
		ivv = iv;
		return instance;
	}

	/** 从time开始倒计时 */
	public void start() {
		// Clears any pending tick first so that repeated starts never run two chains of ticks at
		// once.
		handler.removeCallbacks(this);
		l = toMillis(time);
		show();
		handler.postDelayed(this, STEP);
	}

	/** 暂停，保留l */
	public void pause() {
		handler.removeCallbacks(this);
		if (ivv != null) {
			ivv.setBackgroundResource(R.drawable.talk3);
		}
	}

	/** 停止，l归0，恢复时长文字和图标 */
	public void stop() {
		handler.removeCallbacks(this);
		l = 0;
		if (tvv != null) {
			tvv.setText(time);
		}
		if (ivv != null) {
			ivv.setBackgroundResource(R.drawable.talk3);
		}
	}

	@Override
	public void run() {
		// Example: "00:35" gives 35000, so after 70 ticks l reaches 0 and stop runs.
		l -= STEP;
		if (l <= 0) {
			stop();
			return;
		}
		show();
		handler.postDelayed(this, STEP);
	}

	private void show() {
		if (tvv != null) {
			// Shows whole seconds left, truncated: 34500 ms displays as 00:34.
			tvv.setText(CommonUtils.getStringDate(l));
		}
		if (ivv != null) {
			// frame grows on every tick, and modulo 3 picks talk1, talk2 and talk3 in turn.
			ivv.setBackgroundResource(SPEAKER[frame++ % SPEAKER.length]);
		}
	}

	/** "00:35"、"1:02:05"、"35\"" 等：数字段按 时:分:秒 计 */
	static int toMillis(String time) {
		int s = 0;
		if (time != null) {
			// Splits on runs of non-digits. "1:02:05" gives 1, 2 and 5, so s goes 1, 62, 3725. A
			// leading non-digit produces an empty first part, which is skipped.
			for (String part : time.split("\\D+")) {
				if (part.length() > 0) {
					s = s * 60 + Integer.parseInt(part);
				}
			}
		}
		return s * 1000;
	}
}
