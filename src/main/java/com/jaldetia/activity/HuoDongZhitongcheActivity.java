/*
 * Shows an event detail page built from one loaded bean. onCreate finds the views, shows a
 * progress indicator and asks GetHuodongZhitongche for data, which comes back through the handler.
 * The handler's 1040 case stores the bean in hz and calls setView, which fills the event, product,
 * route and post sections, each only when its part of the bean is non-null. An hourly Runnable
 * calls min to count the day/hour display down and re-posts itself on the same handler. Voice
 * playback is coordinated through the static flag and player fields: the first tap sets a player
 * up, later taps toggle it, and onPause releases it.
 */
package com.jaldetia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.domain.ActLineBean;
import com.jaldetia.domain.ActWillBean;
import com.jaldetia.domain.HuoDongZhiTongCheBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.thread.GetHuodongZhitongche;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.utils.ViewUtils;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

public class HuoDongZhitongcheActivity extends BaseActivity {
	// 3600000 一小时
	private int intervalTime = 3600000;
	private ScrollView sc;
	private LinearLayout llDay, llHour;
	/**
	 * Remaining days and hours drawn by the countdown; copied from the event bean in setView and
	 * then decremented only by min.
	 */
	private int day, hour;
	private static String voiceLength;
	private String voiceUrl;
	private TextView tvVoiceLength;
	private ImageView iv;
	private HuoDongZhiTongCheBean hz;
	/**
	 * 0 means no player has been set up yet, so the next tap initializes one; playVoice sets it to
	 * -1 and releasePlayer puts it back to 0. Being static, it is shared by every instance of this
	 * activity.
	 */
	public static int flag = 0;
	private LayoutInflater inflater;
	/** 屏幕的宽度 */
	private int sw;
	/**
	 * The single hourly tick: created once in setView and removed in onDestroy.
	 */
	private countDownRun cRun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodongzhitongche_activity);
		init();
		showProgress();
		// The reply is delivered to handler, whose 1040 case expects a HuoDongZhiTongCheBean and
		// 1041 a message string.
		GetHuodongZhitongche.getData(this, handler);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.tv_goin_huati_content:
			Intent intent = new Intent(this, CircleIPayAttionToActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_publish:
			Intent intent0 = new Intent(this, CircleIPayAttionToActivity.class);
			startActivity(intent0);
			break;
		case R.id.btn_i_want_canjia:
			MobclickAgent.onEvent(this, "我要参加");
			Intent intent1 = new Intent(this, HuoDongXiangQingActivity.class);
			// Reads hz.getActwill(), so this button relies on the data having loaded and
			// containing an event.
			intent1.putExtra("actId", hz.getActwill().getActId());
			intent1.putExtra("alreadyNO", hz.getActwill().getbNumber());
			intent1.putExtra("shengyuNO", hz.getActwill().getyNumber());
			startActivity(intent1);
			break;
		case R.id.iv_voiceSpeaker_zhoubian:
			playVoice();
			break;
		case R.id.btn_zhoubianIWant:
			Intent intent2 = new Intent(this, ProductInfoActivity.class);
			intent2.putExtra("id", hz.getProduct().getProductId());
			startActivity(intent2);
			break;
		}
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(getString(R.string.huodongzhitongche));
		sc = (ScrollView) findViewById(R.id.sc_huodongzhitongche);
		llDay = (LinearLayout) findViewById(R.id.llDayContainer);
		llHour = (LinearLayout) findViewById(R.id.llHourContainer);
		tvVoiceLength = (TextView) findViewById(R.id.tv_VoiceLength_zhoubian);
		iv = (ImageView) findViewById(R.id.iv_voiceSpeaker_zhoubian);
		iv.setTag(true);
		sw = CommonUtils.getScreenWidth(this);
		inflater = getLayoutInflater();
	}

	private void setView() {
		sc.setVisibility(View.VISIBLE);
		ActWillBean ab = hz.getActwill();
		if (ab != null) {
			((TextView) findViewById(R.id.hdz_time)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hdz_time)).setText(ab.getStartDate());
			((TextView) findViewById(R.id.tv_actInfo))
					.setText(ab.getActName() + "\n" + ab.getActAddress());
			day = ab.getD();
			hour = ab.getH();
			// The null check keeps a second setView call from scheduling a second hourly tick
			// alongside the first.
			if (cRun == null) {
				cRun = new countDownRun();
				handler.postDelayed(cRun, intervalTime);
			}
			// Draws the current day and hour at once instead of waiting an hour for the first
			// tick.
			handler.sendEmptyMessage(10);
			StringBuilder yueNum = new StringBuilder();
			yueNum.append("仅余<font color='#74b8cd'>" + ab.getyNumber() + "</font>个名额了哦~");
			StringBuilder numberNum = new StringBuilder();
			numberNum.append("已有<font color='#74b8cd'>" + ab.getbNumber() + "</font>人报名参加");
			((TextView) findViewById(R.id.tv_jinyuminge)).setText(Html.fromHtml(yueNum
					.toString()));
			((TextView) findViewById(R.id.tv_baomingnum)).setText(Html.fromHtml(numberNum
					.toString()));

			ImageView ivVideoPlay = (ImageView) findViewById(R.id.iv_video_play);
	        ImageView ivBanner = (ImageView) findViewById(R.id.iv_zhitongche_banner);
	        final String videoUrl = ab.getComingVideoURL();
	        // 16:9 banner at full screen width; for example, sw 1080 gives 9*1080/16 = 607 px high
	        // after integer division.
	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sw, 9 * sw / 16);
	        ivBanner.setLayoutParams(params);
	        // Only a non-blank URL that isn't the literal text "null" counts as a video. In that
	        // case the banner shows the video cover and tapping the frame opens PlayVideoActivity;
	        // otherwise the plain event banner is shown with the play icon hidden.
	        if (videoUrl != null && videoUrl.trim().length() > 0 && !"".equals(videoUrl.trim()) && !"null".equals(videoUrl)) {
	            ivVideoPlay.setVisibility(View.VISIBLE);
	            ImageUtil.display(ab.getComingVideoImg(), ivBanner, 300);
	            findViewById(R.id.fl_video).setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    Intent intent = new Intent(HuoDongZhitongcheActivity.this, PlayVideoActivity.class);
	                    intent.putExtra("url", videoUrl);
	                    startActivity(intent);
	                }
	            });
	        } else {
	            ivVideoPlay.setVisibility(View.GONE);
	            ImageUtil.display(ab.getActBanner(), ivBanner, 300);
	        }

			String title = ab.getTrainTitle();
			String content = ab.getTrainContent();
			// Title and content rows keep their layout's default visibility unless the text is
			// non-blank and not the literal "null".
			if (title != null && !"null".equals(title) && title.trim().length() > 0) {
				findViewById(R.id.ll_trainTitle).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_trainTitle)).setText(title);
			}
			if (content != null && !"null".equals(content) && content.trim().length() > 0) {
				TextView tvContent = (TextView) findViewById(R.id.tv_trainContent);
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(content);
			}
		}
		ProductBean pd = hz.getProduct();
		if (pd != null) {
			((TextView) findViewById(R.id.weizhoubian_title)).setText(R.string.huodongzhoubian);
			((TextView) findViewById(R.id.tv_productName)).setText(pd.getProductName());
			findViewById(R.id.ic_zhoubian).setVisibility(View.VISIBLE);
			ImageUtil.display(pd.getStarFace(), (RoundImageView) findViewById(R.id.iv_star_icon),
					500);
			// 如果为null或者空字符，则为不显示，否则都显示
			LinearLayout ll = (LinearLayout) findViewById(R.id.ll_voice_zhoubian);
			// A null, blank or "null" voice URL hides the voice row; otherwise the URL and length
			// are kept for playVoice.
			if (pd.getVoiceUrl() == null || "".equals(pd.getVoiceUrl().trim())
					|| "null".equals(pd.getVoiceUrl())) {
				ll.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.VISIBLE);
				voiceLength = pd.getVoiceTime();
				voiceUrl = pd.getVoiceUrl();
				tvVoiceLength.setText(voiceLength);
			}

			List<ImageBean> ibList = pd.getProductImage();
			FlowLayout fl = (FlowLayout) findViewById(R.id.flowlaytou);
			if (ibList == null || ibList.size() <= 0) {
				fl.setVisibility(View.GONE);
			} else {
				fl.setVisibility(View.VISIBLE);
				int w = getResources().getDimensionPixelSize(R.dimen.huati_img_total_width);
				// Square thumbnails, three per row, across the width left after subtracting w; for
				// example, sw 1080 and w 60 give 340 px sides.
				ViewGroup.LayoutParams paramsImg = new ViewGroup.LayoutParams((sw - w) / 3, (sw - w) / 3);
				for (int j = 0; j < ibList.size(); j++) {
					// The index j is passed along so the gallery opens at the tapped image.
					addImageView(fl, ibList.get(j).getUrl(), paramsImg, inflater, ibList, j);
				}
			}
			((TextView) findViewById(R.id.tv_zhoubianTitle)).setText(pd.getVoiceContent());
			((TextView) findViewById(R.id.tv_ZhoubianNum)).setText(pd.getBuyedCount());
		}
		/*************** 路线 ***************/
		ActLineBean al = hz.getActLine();
		if (al != null) {
			findViewById(R.id.ll_actLine).setVisibility(View.VISIBLE);
			ImageView ivLine = (ImageView) findViewById(R.id.iv_line_map);
			int leaveW = getResources().getDimensionPixelSize(R.dimen.act_map_line_left);
			// The map is 4:3 across the screen width minus a margin; for example, 1000 px wide
			// gives 750 px high.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw - leaveW,
					(sw - leaveW) * 3 / 4);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			ivLine.setLayoutParams(params);
			ImageUtil.display(al.getImage(), ivLine, 500);
			((TextView) findViewById(R.id.tv_line)).setText("周边公交车：\n" + al.getBusLine()
					+ "\n周边地铁：\n" + al.getSubWayLine());
		}
		/*************** 话题 ***************/
		List<TieziDetails> tieziList = hz.getTieziDetails();
		// The post list and its entry link are shown only when there is at least one post.
		if (tieziList != null && tieziList.size() > 0) {
			findViewById(R.id.tv_goin_huati_content).setVisibility(View.VISIBLE);
			findViewById(R.id.ic_huati).setVisibility(View.VISIBLE);
			addTieziView(tieziList);
		} else {
			findViewById(R.id.tv_goin_huati_content).setVisibility(View.GONE);
			findViewById(R.id.ic_huati).setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one huati_item_new row per item into the same container addTieziView uses,
	 * appending without clearing it.
	 */
	private void addHuaTiView(List<ThemeFansBean> huaTiList) {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_HuaTi_Container);
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < huaTiList.size(); i++) {
			View v = inflater.inflate(R.layout.huati_item_new, null);
			((TextView) v.findViewById(R.id.tv_username)).setText(huaTiList.get(i).getNickName());
			((TextView) v.findViewById(R.id.tv_liuyan_time)).setText(huaTiList.get(i)
					.getCreateTime());
			((TextView) v.findViewById(R.id.tv_liuyan_content)).setText(huaTiList.get(i)
					.getFootContent());
			ImageUtil.display(huaTiList.get(i).getFansFace(),
					(RoundImageView) v.findViewById(R.id.iv_userhead), 45);
			ll.addView(v);
		}
	}

	private void addTieziView(final List<TieziDetails> tieziList) {

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_HuaTi_Container);
		// Clearing first keeps a repeated call from duplicating rows.
		ll.removeAllViews();
		int totalNum = tieziList.size();
		for (int i = 0; i < totalNum; i++) {
			final TieziDetails mDetails = tieziList.get(i);

			// Counts below are turned into strings because TextView.setText(int) would treat a
			// number as a resource id.
			View v = inflater.inflate(R.layout.circle_tuijian_item, null);
			// Only the last row hides its bottom divider.
			if (i == totalNum - 1) {
				v.findViewById(R.id.iv_botoomLine).setVisibility(View.INVISIBLE);
			}
			((TextView) v.findViewById(R.id.tv_username)).setText(mDetails.getNickName());
			((TextView) v.findViewById(R.id.tv_circle_time)).setText(mDetails.getCreateTime());
			((TextView) v.findViewById(R.id.tv_circle_title)).setText(mDetails.getTitle());
			((TextView) v.findViewById(R.id.tv_circle_tiezi_browse))
					.setText("" + mDetails.getBrowseCount());
			((TextView) v.findViewById(R.id.tv_circle_tiezi_praised))
					.setText("" + mDetails.getLoveAmount());
			((TextView) v.findViewById(R.id.tv_tieziCommentNumber))
					.setText("" + mDetails.getCommentAmount());
			// Each row opens its own post by id; mDetails is a fresh final per iteration, so each
			// listener keeps its own item.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HuoDongZhitongcheActivity.this,
							CircleTieziDetailsActivity.class);
					intent.putExtra("TieziID", mDetails.gettId());
					startActivity(intent);
				}
			});
			ll.addView(v);
		}
	}

	private void addImageView(FlowLayout ll, String url, ViewGroup.LayoutParams params,
			LayoutInflater inflater, final List<ImageBean> imgList, final int i) {
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		ImageUtil.display(CommonUtils.getSLZimgUrl(url), v, 500);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HuoDongZhitongcheActivity.this, PicGalleryActivity.class);
				// This cast needs the runtime list to implement Serializable, otherwise it throws
				// ClassCastException.
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				startActivity(intent);
			}
		});
		ll.addView(v);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, including the hourly redraw, dismisses the progress indicator.
			dissmissProgress();
			switch (msg.what) {
			case 10:
				llDay.removeAllViews();
				llHour.removeAllViews();
				// Single digits get a leading zero; for example, day 5 shows "05", while hour 24
				// shows "24".
				if (day < 10) {
					ViewUtils.addSmallerNumberView(HuoDongZhitongcheActivity.this, "0" + day,
							llDay);
				} else {
					ViewUtils.addSmallerNumberView(HuoDongZhitongcheActivity.this, day + "", llDay);
				}
				if (hour < 10) {
					ViewUtils.addSmallerNumberView(HuoDongZhitongcheActivity.this, "0" + hour,
							llHour);
				} else {
					ViewUtils.addSmallerNumberView(HuoDongZhitongcheActivity.this, hour + "",
							llHour);
				}
				break;
			case 100:
				// Stores the player carried by message 100 in the static field that playVoice
				// toggles and releasePlayer frees.
				player = (MediaPlayer) msg.obj;
				break;
			case 1040:
				// setView depends on hz, so it runs only after the bean is stored here.
				hz = (HuoDongZhiTongCheBean) msg.obj;
				setView();
				break;
			case 1041:
				showToast((String)msg.obj);
				break;
			}
		};
	};

	public static MediaPlayer player = null;

	private void playVoice() {
		// On the first tap with a network, the player is initialized through MediaPlayerUtils and
		// flag becomes -1. Without a network a toast is shown and flag stays 0, so the next tap
		// retries.
		if (HuoDongZhitongcheActivity.flag == 0) {
			if (NetUtils.isNetworkAvailable(this)) {
				// 播放
				MediaPlayerUtils.getInstance(HuoDongZhitongcheActivity.this).initCountDownPlayer(
						voiceUrl, handler, voiceLength, tvVoiceLength, iv);
				HuoDongZhitongcheActivity.flag = -1;
			} else {
				Toast.makeText(this, getString(R.string.network_not_avaliable), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			// Later taps do nothing until a player has arrived via message 100. After that they
			// toggle between start and pause, starting or pausing the UpdateVoiceTimeThread
			// instance along with it.
			if (player != null) {
				if (!player.isPlaying()) {
					player.start();
					// When UpdateVoiceTimeThread.l is 0 the timer starts from the full
					// voiceLength; otherwise it starts from CommonUtils.getStringDate of l.
					if (UpdateVoiceTimeThread.l == 0) {
						UpdateVoiceTimeThread.getInstance(voiceLength, tvVoiceLength, iv).start();
					} else {
						UpdateVoiceTimeThread
								.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tvVoiceLength, iv)
								.start();
					}
				} else {
					player.pause();
					UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l),
							tvVoiceLength, iv).pause();
				}
			}
		}
	}

	private void releasePlayer() {
		// Only acts when the product has a voice URL that is non-null, not empty and not "null".
		if (hz != null && hz.getProduct() != null && hz.getProduct().getVoiceUrl() != null
				&& !"".equals(hz.getProduct().getVoiceUrl())
				&& !"null".equals(hz.getProduct().getVoiceUrl())) {
			MediaPlayerUtils.getInstance(HuoDongZhitongcheActivity.this).releasePlayer();
			if (player != null) {
				player.release();
				player = null;
			}
			UpdateVoiceTimeThread.getInstance(voiceLength, tvVoiceLength, iv).stop();
			// Resetting flag makes the next tap after returning build a fresh player.
			HuoDongZhitongcheActivity.flag = 0;
		}
	}

	/**
	 * Hourly tick. When hour reaches 0 and days remain, it borrows a day and shows 24, so day 2
	 * hour 1 becomes day 1 hour 24. If hour is already 0 with days left, it borrows a day and
	 * shows 23. If no days remain either, nothing changes.
	 */
	private void min() {
		if (hour > 0) {
			hour--;
			if (hour == 0 && day > 0) {
				day--;
				hour = 24;
			}
		} else if (day > 0) {
			day--;
			hour = 23;
		}
		// Redraws, then removes and re-posts cRun, so exactly one tick stays pending, an hour from
		// now.
		handler.sendEmptyMessage(10);
		handler.removeCallbacks(cRun);
		handler.postDelayed(cRun, intervalTime);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Audio stops whenever the page leaves the foreground, not only when it is destroyed.
		releasePlayer();
	}

	@Override
	protected void onDestroy() {
		// Without removing cRun, the hourly tick would keep calling min after the activity is
		// gone.
		handler.removeCallbacks(cRun);
		super.onDestroy();
	}

	class countDownRun implements Runnable {

		@Override
		public void run() {
			min();
		}

	}
}
