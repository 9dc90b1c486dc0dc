/*
 * Binds a list of WeiTuBean records into timeline rows showing a date, a view count, an image and,
 * when the record has an http voice URL, a speaker button. Tapping the image opens
 * PicGalleryActivity with that one image. Tapping the speaker drives playback through static state
 * (player, flag, tempView, time) shared with MediaPlayerUtils and UpdateVoiceTimeThread. The first
 * tap asks MediaPlayerUtils to prepare a player, which comes back through the handler as message
 * 100. Later taps pause, resume or restart that player. The static releasePlayer resets all of it.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.WeiTuBean;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 位图内容的列表adapter
 */
public class WeiTuListAdapter extends BaseAdapter {

	/**
	 * Static so that the static releasePlayer can reach it; each new adapter overwrites the value.
	 */
	public static Context context;
	private List<WeiTuBean> wtList;
	private LayoutInflater inflater;

	public WeiTuListAdapter(Context context, List<WeiTuBean> wtList) {
		this.context = context;
		this.wtList = wtList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Speaker view tapped most recently; playVoice and releasePlayer hand it to the countdown
	 * thread.
	 */
	private static View tempView;
	private static String time;
	/**
	 * 0 means no player has been requested; -1 means initCountDownPlayer has been called for
	 * tempVoiceUrl.
	 */
	private static int flag = 0;
	public static MediaPlayer player = null;
	private String tempVoiceUrl = "";
	/**
	 * True when the latest tap hit the same speaker view as the one before it, so playVoice
	 * toggles instead of restarting.
	 */
	private boolean isSame = false;
	/**
	 * Position of the row whose speaker was last tapped; -1 means none.
	 */
	private int clickPos = -1;

	/**
	 * Receives the prepared MediaPlayer under what 100; every other message is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				player = (MediaPlayer) msg.obj;
				break;

			default:
				break;
			}
		}
	};

	@Override
	public int getCount() {
		return wtList.size();
	}

	@Override
	public Object getItem(int position) {
		return wtList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reuses the recycled row's holder so findViewById runs only when a row is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.weitu_item, null);
			holder.ivTop = (ImageView) convertView.findViewById(R.id.iv);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvViewNum = (TextView) convertView
					.findViewById(R.id.tv_viewNum);
			holder.ivWeitu = (ImageView) convertView
					.findViewById(R.id.iv_weitu);
			holder.ivVoice = (ImageView) convertView
					.findViewById(R.id.iv_voice_speaker);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final WeiTuBean wt = wtList.get(position);

		if (position == 0) // 第一条记录右上角日期背景需要特殊处理一下
			(holder.tvDate).setBackgroundResource(R.drawable.timeline_top1_tv_bg);
		else
			holder.tvDate
					.setBackgroundResource(R.drawable.timeline_other_tv_bg);

		// 只有被点击的条目标记语音图标,其他条目恢复默认图标
		if (position == clickPos) {
			// Rows are recycled, so each bind of the tapped position gives the thread the speaker
			// view currently showing it.
			UpdateVoiceTimeThread.ivv = holder.ivVoice;
			holder.ivVoice.setTag(true);
		} else {
			holder.ivVoice.setTag(false);
			// Resets the icon because a recycled view may still show the playing state of another
			// row.
			holder.ivVoice.setBackgroundResource(R.drawable.talk3);
		}

		holder.tvDate.setText(wt.getShowDay());
		holder.tvViewNum.setText(wt.getViewCount() + "");
		String imgUrl = wt.getpImage();

		// 把图片链接改为在线的
		imgUrl = CommonUtils.getSLZimgUrl(imgUrl);
		ImageUtil.display(imgUrl, holder.ivWeitu, 300);
		holder.ivWeitu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				List<ImageBean> imgList = new ArrayList<ImageBean>();
				// The gallery gets a one-element list holding the unconverted getpImage value and
				// opens at index 0.
				imgList.add(new ImageBean(wt.getpImage()));
				Intent intent = new Intent(context, PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", 0);
				context.startActivity(intent);
			}
		});

		final String url = wt.getVoiceUrl();

		if ((url != null) && (url.contains("http://"))) {
			holder.ivVoice.setVisibility(View.VISIBLE);
			holder.ivVoice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Switching to another clip releases the old player and resets flag, so
					// playVoice prepares a new one.
					if (!tempVoiceUrl.equals(wt.getVoiceUrl())) { // 如果当前的voiceURL不等于上一次播放的URL
						MediaPlayerUtils.getInstance(context).releasePlayer(); // 释放该播放器
						player = null;
						flag = 0; // 重置播放状态
					}

					if (v == tempView)
						isSame = true;
					else {
						tempView = v;
						isSame = false;
					}
					tempView.setTag(true);
					clickPos = position;
					time = wt.getVoiceTime();

					// Stops any running countdown before playVoice decides whether to start, pause
					// or restart.
					UpdateVoiceTimeThread.getInstance(time, null,
							(ImageView) tempView).stop();

					try {
						playVoice(url, time);

					} catch (Exception e) {
						e.printStackTrace();
						releasePlayer();
					}
				}

			});

		} else
			holder.ivVoice.setVisibility(View.INVISIBLE);

		return convertView;
	}

	class ViewHolder {
		ImageView ivTop;
		TextView tvDate;
		TextView tvViewNum;
		ImageView ivWeitu;
		ImageView ivVoice;
	}

	private void playVoice(String url, String time) {

		// With no network the toast shows and flag stays 0, so the next tap tries again.
		if (flag == 0) {
			if (NetUtils.isNetworkAvailable(context)) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(url,
						handler, time, null, (ImageView) tempView);
				tempVoiceUrl = url;
				flag = -1;
			} else
				Toast.makeText(context,
						context.getString(R.string.network_not_avaliable),
						Toast.LENGTH_LONG).show();
		} else {

			if (player != null) {
				if (isSame) {
					if (!player.isPlaying()) {
						player.start();
						// When UpdateVoiceTimeThread.l is zero the countdown starts from the
						// clip's full time; otherwise it starts from l as formatted by
						// CommonUtils.getStringDate.
						if (UpdateVoiceTimeThread.l == 0) {
							UpdateVoiceTimeThread.getInstance(time,
									null, (ImageView) tempView).start();
						} else {
							UpdateVoiceTimeThread.getInstance(
									CommonUtils
											.getStringDate(UpdateVoiceTimeThread.l),
									null, (ImageView) tempView).start();
						}

					} else {
						player.pause();
						UpdateVoiceTimeThread.getInstance(time, null,
								(ImageView) tempView).pause();
					}
				} else {

					// A different row with the same URL reuses the player but rewinds it and
					// restarts the countdown.
					player.seekTo(0);
					player.start();
					UpdateVoiceTimeThread.getInstance(time, null,
							(ImageView) tempView).stop();
					UpdateVoiceTimeThread.getInstance(time, null,
							(ImageView) tempView).start();
				}
			} else if (player == null) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(url,
						handler, time, null, (ImageView) tempView);
				tempVoiceUrl = url;

			}
		}
	}

	/**
	 * 释放播放器
	 */
	public static void releasePlayer() {

		// Releases the utility's player, then the copy held here, and returns flag to 0 so the
		// next tap starts from scratch.
		MediaPlayerUtils.getInstance(context).releasePlayer();

		if (player != null) {
			player.release();
			player = null;
		}
		flag = 0;
		UpdateVoiceTimeThread.getInstance(time, null,
				(ImageView) tempView).stop();
	}
}
