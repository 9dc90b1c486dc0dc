/*
 * Binds ProductBean records to product_item rows: content text, a flow of thumbnails, star face,
 * sales count, price, optional exchange points, a buy button that opens ProductInfoActivity, and a
 * speaker icon for the product's voice clip. Tapping the icon records which row and icon were hit,
 * then playVoice decides whether to load, toggle or restart playback. Playback state lives in
 * static fields shared by every instance, together with the MediaPlayerUtils and
 * UpdateVoiceTimeThread singletons. The handler receives the prepared player in a message with
 * what 100 and switches flag so later taps reuse it. releasePlayer returns all of this shared
 * state to its starting values.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.XingyunApplication;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.activity.ProductInfoActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
	/**
	 * Static, so each new adapter overwrites it and every instance, click handler and playVoice
	 * call uses the context of the most recently created one.
	 */
	public static Context context;
	private List<ProductBean> pbList;
	private LayoutInflater inflater;
	/**
	 * 0 means no prepared player, so the next play loads one; the handler sets -1 once a player
	 * arrives.
	 */
	private static int flag = 0;
	private static ImageView tempView;
	public static MediaPlayer player = null;
	private static TextView tv;
	private static String time;
	/**
	 * URL last passed to initCountDownPlayer; a tap on a different URL releases the shared player
	 * first.
	 */
	private String tempVoiceUrl = "";
	private boolean isSame = false;
	private TextView tempTv;
	private String tempTime;
	/**
	 * Position of the row whose countdown is live; -1 until the first speaker tap.
	 */
	private int clickPos = -1;
	private int sw;
	private ViewGroup.LayoutParams paramsImg;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the adapter and
	 * runs handleMessage there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				player = (MediaPlayer) msg.obj;
				flag = -1;
				break;
			}
		};
	};

	public ProductAdapter(Context context, List<ProductBean> pbList) {
		ProductAdapter.context = context;
		this.pbList = pbList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity, or this cast throws. Example: a 1080 px screen minus a
		// 180 px weixiu_img_total_width leaves 900 px, so each thumbnail is 300 by 300 and three
		// fit per row.
		sw = CommonUtils.getScreenWidth((Activity) context);
		int w = context.getResources().getDimensionPixelSize(R.dimen.weixiu_img_total_width);
		sw = sw - w;
		paramsImg = new ViewGroup.LayoutParams(sw / 3, sw / 3);
	}

	@Override
	public int getCount() {
		return pbList.size();
	}

	@Override
	public Object getItem(int position) {
		return pbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ProductBean p = pbList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.product_item, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvBuyNum = (TextView) convertView.findViewById(R.id.tv_buyNum);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.llVoice);
			holder.ivStar = (ImageView) convertView.findViewById(R.id.iv_star_icon);
			holder.fl = (FlowLayout) convertView.findViewById(R.id.flowlaytou);
			holder.voice = (ImageView) convertView.findViewById(R.id.iv_voice_speaker);
			holder.tvVoiceLength = (TextView) convertView.findViewById(R.id.tv_voiceLength);
			holder.btnBuy = (Button) convertView.findViewById(R.id.btn_buyNow);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_productName);
			holder.tvExPoints = (TextView) convertView.findViewById(R.id.tv_expoints);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With no voice URL (null, empty or the text "null"), the voice row is hidden and the text
		// gets a colored HTML label. Otherwise plain text is shown.
		if (p.getVoiceUrl() == null || "".equals(p.getVoiceUrl()) || "null".equals(p.getVoiceUrl())) {
			holder.ll.setVisibility(View.GONE);
			holder.tvContent.setText(Html.fromHtml("<font color='#e86877'>阿明And阿丽:</font><font color='#717171'>" + p.getVoiceContent() + "</font>"));
		} else {
			holder.ll.setVisibility(View.VISIBLE);
			holder.tvContent.setText(p.getVoiceContent());
		}
		// Recycled rows still hold the previous product's thumbnails; their bitmaps are cleared
		// and the views dropped before the new images are added.
		int childCount = holder.fl.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// 回收图片
			((ImageView) holder.fl.getChildAt(i)).setImageBitmap(null);
		}
		holder.fl.removeAllViews();
		final List<ImageBean> imgList = p.getProductImage();
		if (imgList != null && imgList.size() > 0) {
			holder.fl.setVisibility(View.VISIBLE);
			for (int i = 0; i < imgList.size(); i++) {
				addImageView(holder.fl, imgList.get(i).getUrl(), paramsImg,
						inflater, imgList, i);
			}
		} else {
			holder.fl.setVisibility(View.GONE);
		}
		ImageUtil.display(p.getStarFace(), holder.ivStar, 0);
		holder.tvBuyNum.setText(p.getBuyedCount());
		holder.tvPrice.setText("￥" + p.getPrice());
		if (p.getExPoints() > 0) {
			holder.tvExPoints.setVisibility(View.VISIBLE);
			holder.tvExPoints.setText(p.getExPoints() + "积分可换购");
		} else {
			holder.tvExPoints.setVisibility(View.GONE);
		}
		holder.tvProductName.setText(p.getProductName());
		// The row being played may now be a different recycled view, so the countdown thread is
		// pointed at this holder's icon and text and shows the remaining time
		// UpdateVoiceTimeThread.l.
		if (position == clickPos) {
			UpdateVoiceTimeThread.ivv = holder.voice;
			UpdateVoiceTimeThread.tvv = holder.tvVoiceLength;
			holder.voice.setTag(true);
			holder.tvVoiceLength.setText(CommonUtils.getStringDate(UpdateVoiceTimeThread.l));
		} else {
			holder.voice.setTag(false);
			holder.tvVoiceLength.setText(p.getVoiceTime());
			// Any other row shows its full voice time, and the last tapped icon's background is
			// set back to talk3.
			if (tempView != null) {
				tempView.setBackgroundResource(R.drawable.talk3);
			}
		}
		holder.btnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads pbList at click time, so the id comes from whatever item sits at this
				// position when the button is pressed.
				Intent intent = new Intent(context, ProductInfoActivity.class);
				intent.putExtra("id", pbList.get(position).getId());
				context.startActivity(intent);
			}
		});
		holder.voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A clip other than the one last loaded needs a fresh player, so the old one is
				// released and flag reset to 0.
				if (!tempVoiceUrl.equals(p.getVoiceUrl())) {
					MediaPlayerUtils.getInstance(context).releasePlayer();
					flag = 0;
				}
				// Expects the speaker icon's parent LinearLayout to hold the duration TextView at
				// index 2.
				tv = (TextView) ((LinearLayout) v.getParent()).getChildAt(2);
				// A second tap on the same icon sets isSame, which playVoice uses to pause or
				// resume instead of restarting.
				if (v == tempView) {
					isSame = true;
				} else {
					tempView = (ImageView) v;
					isSame = false;
				}
				tempView.setTag(true);
				clickPos = position;
				// Any running countdown is stopped before playVoice decides what to start.
				UpdateVoiceTimeThread.getInstance(p.getVoiceTime(), tv, tempView) .stop();
				time = p.getVoiceTime();
				playVoice(p.getVoiceUrl(), time);
			}
		});
		return convertView;
	}

	/**
	 * 添加灵活布局图片
	 * 
	 * @param ll
	 * @param imgUrl
	 * @param paramsImg
	 * @param inflater
	 * @param imgList
	 * @param position
	 */
	private void addImageView(FlowLayout ll, String imgUrl,
			ViewGroup.LayoutParams paramsImg, LayoutInflater inflater,
			final List<ImageBean> imgList, final int position) {
		ImageView v = (ImageView) inflater.inflate(
				R.layout.weixiu_image_layout, null);
		v.setLayoutParams(paramsImg);
		ImageUtil.display(CommonUtils.getSLZimgUrl(imgUrl), v, 500);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", position);
				context.startActivity(intent);
			}
		});
		ll.addView(v);
	}

	private void playVoice(String voiceUrl, String voiceTime) {
		// Loading needs a network; the handler later delivers the player. With no network only a
		// toast appears and tempVoiceUrl stays unchanged, so the next tap tries again.
		if (flag == 0) {
			if (NetUtils.isNetworkAvailable(context)) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(voiceUrl, handler, voiceTime, tv, tempView);
				tempVoiceUrl = voiceUrl;
			} else {
				Toast.makeText(context, context.getString(R.string.network_not_avaliable), Toast.LENGTH_LONG).show();
			}

		} else {
			if (player != null) {
				tempTv = tv;
				tempTime = voiceTime;
				// Same icon: a paused player resumes, with the countdown starting from the full
				// voiceTime when l is 0 and from the remaining l otherwise; a playing one pauses
				// together with its countdown.
				if (isSame) {
					if (!player.isPlaying()) {
						player.start();
						if (UpdateVoiceTimeThread.l == 0) {
							UpdateVoiceTimeThread.getInstance(voiceTime, tv, tempView).start();
						} else {
							UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tv, tempView).start();
						}
					} else {
						player.pause();
						UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tv, tempView) .pause();
					}
				} else {
					// Another icon with the same loaded clip plays it again from the start with a
					// new countdown.
					player.seekTo(0);
					player.start();
					UpdateVoiceTimeThread.getInstance(tempTime, tempTv,tempView).stop();
					UpdateVoiceTimeThread.getInstance(voiceTime, tv, tempView).start();
				}
			} else if (player == null) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(voiceUrl, handler, voiceTime, tv, tempView);
				tempVoiceUrl = voiceUrl;
			}
		}

	}

	/**
	 * 释放播放器资源
	 */
	public static void releasePlayer() {
		// Static, so it uses the application context rather than the adapter's stored one. After
		// it runs, flag is 0 and the next tap loads a new player.
		MediaPlayerUtils.getInstance(XingyunApplication.context)
				.releasePlayer();
		if (player != null) {
			player.release();
			player = null;
		}
		flag = 0;
		// The countdown is stopped only if a clip was played, since time and tv stay null until
		// then.
		if (time != null && tv != null) {
			UpdateVoiceTimeThread.getInstance(time, tv, tempView).stop();
		}
		tv = null;
		tempView = null;
	}

	static class ViewHolder {
		TextView tvContent, tvBuyNum, tvPrice, tvVoiceLength, tvProductName,
				tvExPoints;
		ImageView voice;
		LinearLayout ll;
		ImageView ivStar;
		FlowLayout fl;
		Button btnBuy;
	}
}
