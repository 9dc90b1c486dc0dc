/*
 * Shows a daily entry (background image, round avatar and text) and plays a voice clip with a seek
 * bar and time labels. onCreate asks GetEverDayData for the entry, and every result comes back
 * through one Handler. Message 500 fills the views and, if there is no usable voice URL, loads the
 * bundled clip. Message 501 shows default content and loads the bundled clip. Message 100 hands
 * over the MediaPlayer, and only after that does the play button toggle playback. onDestroy
 * releases both the utility's player and the one held here.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;
import com.jaldetia.domain.EveryDayBean;
import com.jaldetia.thread.GetEverDayData;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

public class EveryDayActivity extends BaseActivity {
	@AbIocView(id = R.id.sb_voice)
	SeekBar sb_voice;// 语音的进度条
	@AbIocView(id = R.id.tv_Total_Voice_Time)
	TextView tv_totalVoiceTime;// 语音播放的总时间
	@AbIocView(id = R.id.tv_Current_Voice_Time)
	TextView tv_currentVoiceTime;// 语音的当前播放时间
	@AbIocView(id = R.id.btnPlayOrPause)
	Button btnPlay;
	@AbIocView(id = R.id.iv_star_icon)
	RoundImageView ivIcon;
	@AbIocView(id = R.id.tv_every_content)
	TextView tvContent;
	@AbIocView(id = R.id.iv_everyday)
	ImageView ivBg;// 背景
	private EveryDayBean ed;
	private MediaPlayer player = null;
	/**
	 * Stays 0 until message 100 stores a player, then becomes -1, which switches the play button
	 * from loading a clip to toggling play and pause.
	 */
	private int flag=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everyday_activity);
		GetEverDayData.getData(this, handler);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.btnPlayOrPause:
			if (flag==0) {// 第一次点击语音播放按钮
				// A tap before message 500 arrives finds ed null and treats the URL as empty, so
				// nothing is loaded.
				String voiceUrl = ed == null ? "" : ed.getVoiceUrl();
				if (voiceUrl == null
						|| "".equals(voiceUrl) || "null".equals(voiceUrl)) {
					if (player != null) {
						player.start();
					}
				} else {
					if (NetUtils.isNetworkAvailable(this)) {
						// The handler is passed along so the loaded player comes back as message
						// 100.
						MediaPlayerUtils.getInstance(this).initPlayer(this,
								ed.getVoiceUrl(), handler, sb_voice,
								tv_currentVoiceTime);
					} else {
						Toast.makeText(this,
								getString(R.string.network_not_avaliable), 1)
								.show();
					}
				}
			}else {
				if (player != null) {
					if (!player.isPlaying()) {
						btnPlay.setSelected(true);
						player.start();
					} else {
						btnPlay.setSelected(false);
						player.pause();
					}
				}
			}
			break;
		// 跳出该界面
		case R.id.btnGo:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Uses player directly, so it may only run after message 100 has stored one, which is the only
	 * place it is called.
	 */
	private void init() {
		sb_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Releasing the thumb always resumes playback from the new position, even if the
				// clip was paused before the drag.
				btnPlay.setSelected(true);
				player.start();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user pause and seek; calls to setProgress from code, such as
				// the reset in the completion listener, pass fromUser false and are skipped.
				if (fromUser) {
					btnPlay.setSelected(false);
					player.pause();
					player.seekTo(progress);
				}
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				tv_currentVoiceTime.setText("00:00");
				btnPlay.setSelected(false);
				// Rewinding and then pausing leaves the player ready to replay from the start on
				// the next tap, with the label and bar reset to match.
				player.seekTo(0);
				player.pause();
				sb_voice.setProgress(0);
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				btnPlay.setSelected(true);
				player = (MediaPlayer) msg.obj;
				// getDuration is in milliseconds and becomes the seek bar maximum, so a bar value
				// can go straight to seekTo; a 65000 ms clip gives a maximum of 65000.
				int length = player.getDuration();
				tv_totalVoiceTime.setText(CommonUtils.getStringDate(length));
				sb_voice.setMax(length);
				init();
				flag=-1;//标记该player不为空
				break;
			case 500:
				ed = (EveryDayBean) msg.obj;
				ImageUtil
						.displayWithNoLoading(ed.getImage(), ivBg, 500);
				ImageUtil.displayWithNoLoading(ed.getStarFace(), ivIcon, 300);
				
				if (ed.getVoiceContent() != null
						&& ed.getVoiceContent().trim().length() > 0) {
					tvContent.setText(ed.getVoiceContent());
					// The server's time text is shown until message 100 replaces it with the
					// player's measured duration.
					tv_totalVoiceTime.setText(ed.getVoiceTime());
				} else {
					tvContent.setText(getString(R.string.everyday_star_say));
				}
				// A null, blank or literal "null" URL loads the bundled clip, which later arrives as message 100.
				if (ed.getVoiceUrl() == null
						|| "".equals(ed.getVoiceUrl().trim())
						|| "null".equals(ed.getVoiceUrl().trim())) {
					MediaPlayerUtils.getInstance(EveryDayActivity.this)
							.initRawPlayer(EveryDayActivity.this,
									R.raw.default_yq, handler, sb_voice,
									tv_currentVoiceTime);
				}
				dissmissProgress();
				break;
			case 501:
				dissmissProgress();
				ImageUtil
						.displayWithNoLoading(String.valueOf(R.drawable.everyday_bg), ivBg, 0);
				tvContent.setText(getString(R.string.everyday_star_say));
				MediaPlayerUtils.getInstance(EveryDayActivity.this)
						.initRawPlayer(EveryDayActivity.this, R.raw.default_yq,
								handler, sb_voice, tv_currentVoiceTime);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		exit();
	}

	@Override
	protected void onDestroy() {
		MediaPlayerUtils.getInstance(this).releasePlayer();
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
