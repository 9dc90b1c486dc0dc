/*
 * Shows the detail behind the date string passed in the launching Intent. onCreate reads the date,
 * shows a progress indicator and hands the date and a Handler to GetHistoryMsg.getData. The
 * handler's case 1030 stores the HistoryMsgBean in hm and calls setView. setView fills the show,
 * near, tasking, topic and tiezi sections, hiding any that is null or empty, and then setStarShow
 * adds a card for each extra show. click and the anonymous listeners read hm when a tap arrives,
 * and voice playback state is kept in the static flag and player fields, which releasePlayer
 * resets on pause.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.HistoryMsgBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.NearBean;
import com.jaldetia.domain.TaskDetailBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.thread.DaBang;
import com.jaldetia.thread.DoShareAddCount;
import com.jaldetia.thread.GetHistoryMsg;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.DensityUtil;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史消息详情
 */
public class HistoryMessageActivity extends BaseActivity {
	// 语音相关
	public static int flag = 0;
	/**
	 * Static, so the player and the flag above are shared by every instance of this activity. flag
	 * 0 means no player is prepared. Handler case 100 sets it to -1 and hands over the player, and
	 * releasePlayer puts it back to 0.
	 */
	public static MediaPlayer player = null;
	private ImageView iv;
	private TextView tvVoiceLength;
	/**
	 * voiceLength and voiceUrl are set only by setView, for a show of type 1, and playVoice and
	 * releasePlayer pass them on unchanged.
	 */
	private String voiceLength;
	// 动画
	private TranslateAnimation taRightIn, taRightOut;
	/**
	 * Its tag holds a Boolean that is true while the action panel counts as closed and false after
	 * it has slid in. click and the scroll-view touch listener flip it.
	 */
	private LinearLayout llDo;
	private ScrollView sc;

	private HistoryMsgBean hm;
	private TextView tvMsgDate;
	private String date, voiceUrl;

	/**
	 * Every message first dismisses the progress shown in onCreate and is then dispatched on what:
	 * 100 carries a MediaPlayer, 1030 a HistoryMsgBean and 1031 a text for a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dissmissProgress();
			switch (msg.what) {
			case 100:
				// -1 makes the next playVoice call toggle this player instead of preparing a new
				// one.
				flag = -1;
				player = (MediaPlayer) msg.obj;
				break;
			case 1030:
				hm = (HistoryMsgBean) msg.obj;
				// The scroll view is made visible here, once the bean is stored, just before
				// setView fills or hides its sections.
				sc.setVisibility(View.VISIBLE);
				setView();
				break;
			case 1031:
				showToast((String) msg.obj);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_message_activity);
		init();
		// The progress stays up until the handler takes a message. date is read in init, so init
		// has to run before the getData call.
		showProgress();
		GetHistoryMsg.getData(this, handler, date);
	}

	/**
	 * Dispatches taps by view id. Most branches read hm, which is set only when the handler
	 * receives case 1030.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.tv_map:
			// 跳转地图
			NearBean nb = hm.getNear();
			// The map is refused when there is no near data, no duibi text, or a duibi text
			// containing the fixed phrase checked here. The dialog's single button only dismisses
			// it.
			if (nb == null || nb.getDuibi() == null
					|| nb.getDuibi().contains("您当日没有")) {
				showDialog("您当日未与小星与小云对比过距离，无法查看地图", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dissmissDialog();
					}
				});
			} else {
				Intent intent = new Intent(this, MapActivity.class);
				intent.putExtra("distance", nb.getDisantce());
				intent.putExtra("date", date);
				intent.putExtra("starFace", nb.getStarFace());
				intent.putExtra("sLat", nb.getsLatitude());
				intent.putExtra("sLon", nb.getsLongitude());
				// ShareCount is sent as a String, and appending "" converts the count whatever
				// numeric type the getter returns.
				intent.putExtra("ShareCount", nb.getShareCount() + "");
				startActivity(intent);
			}
			break;
		case R.id.btn_go_renwu:
			// 跳转投票界面
			Intent intent = new Intent(this, MyWebViewActivity.class);
			intent.putExtra("url", hm.getTasking().getVoteUrl());
			// DaBang.doDaBang is called with the task id before the vote page opens.
			DaBang.doDaBang(this, hm.getTasking().gettId());
			startActivity(intent);
			break;
		case R.id.iv_voice_speaker:
			// 播放录音
			playVoice();
			break;
		case R.id.tv_do:
			// The tag is true while the panel is closed, so a first tap slides the panel in and
			// marks it open, and a second tap slides it out and marks it closed.
			boolean isGone = (Boolean) llDo.getTag();
			if (isGone) {
				llDo.setVisibility(View.VISIBLE);
				llDo.startAnimation(taRightIn);
				llDo.setTag(false);
			} else {
				llDo.startAnimation(taRightOut);
				llDo.setTag(true);
			}
			break;
		case R.id.ll_fenxiang:
			// The share count request is sent first, then the panel is closed, then the share data
			// is built from the same show.
			DoShareAddCount.doShareAdd(this, hm.getShow().getShowId(),
					DoShareAddCount.SHARETYPE_SHOW);
			llDo.startAnimation(taRightOut);
			llDo.setTag(true);
			WeiXiuBean wx = hm.getShow();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("title", getString(R.string.app_name));
			data.put("text", wx.getContent());
			// A videoImg containing "http" is used as the image first. Otherwise the first entry
			// of imgList is used, and with neither no image_url key is put. For example, a picture
			// show with an empty videoImg and two images shares the first image's url.
			if (wx.getVideoImg() != null && wx.getVideoImg().contains("http")) {
				data.put("image_url", wx.getVideoImg());
			} else if (wx.getImgList() != null && wx.getImgList().size() > 0) {
				data.put("image_url", wx.getImgList().get(0).getUrl());
			}
			data.put("title_url", wx.getShareUrl());
			showOnekeyshare(data);
			break;
		case R.id.ll_pinglun:
			llDo.startAnimation(taRightOut);
			llDo.setTag(true);
			Intent intentC = new Intent(this, CommentActivity.class);
			intentC.putExtra("from", "weixiu");
			intentC.putExtra("id", hm.getShow().getShowId());
			startActivity(intentC);
			break;
		case R.id.iv_publish:
		case R.id.tv_goin_huati_content:
			Intent intentAttion = new Intent(this,
					CircleIPayAttionToActivity.class);
			startActivity(intentAttion);
			break;
		case R.id.ll_topic:
		case R.id.tv_goBobao:
			// Without a topic, taps on both of these ids are ignored.
			if (hm.getTopic() == null) {
				break;
			}
			Intent intentBobao = new Intent(this,
					WeiBoBaoContentActivity.class);
			intentBobao.putExtra("bobaoId", hm.getTopic().getTopicId());
			intentBobao.putExtra("title", hm.getTopic().getTitle());
			startActivity(intentBobao);
			break;
		default:
			break;
		}
	}

	private void init() {
		// date is also shown as the heading date and passed to MapActivity.
		date = getIntent().getStringExtra("date");
		((TextView) findViewById(R.id.titleName))
				.setText(getString(R.string.history_message));
		tvMsgDate = (TextView) findViewById(R.id.tv_msg_date);
		tvMsgDate.setText(date);
		tvVoiceLength = (TextView) findViewById(R.id.tv_voiceLength);
		iv = (ImageView) findViewById(R.id.iv_voice_speaker);
		// iv starts with a true tag before it is handed to the voice helpers in playVoice and
		// releasePlayer.
		iv.setTag(true);
		sc = (ScrollView) findViewById(R.id.sc_history_msg);
		// The listener reads hm's show when the tap arrives, not when the listener is set up.
		findViewById(R.id.fl_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(HistoryMessageActivity.this,
						PlayVideoActivity.class);
				it.putExtra("url", hm.getShow().getVideoUrl());
				startActivity(it);
			}
		});

		llDo = (LinearLayout) findViewById(R.id.ll_do);
		llDo.setTag(true);
		// Both animations are loaded once and are shared by llDo and by every card panel added in
		// setStarShow.
		taRightIn = (TranslateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.do_translate_right_in);
		taRightOut = (TranslateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.do_translate_right_out);
		// Any touch on the scroll view closes the main panel and every card panel whose tag says
		// open. Returning false leaves the touch to the scroll view, so scrolling still happens.
		sc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (!(Boolean) llDo.getTag()) {
					llDo.startAnimation(taRightOut);
					llDo.setTag(true);
				}
				if (llDoStarList.size() > 0) {
					for (int i = 0; i < llDoStarList.size(); i++) {
						LinearLayout ll = llDoStarList.get(i);
						if (!(Boolean) ll.getTag()) {
							ll.startAnimation(taRightOut);
							ll.setTag(true);
						}
					}
				}
				return false;
			}
		});
	}

	/***
	 * 设置界面显示
	 */
	private void setView() {
		// Each section is filled when its part of hm is present, and its container is hidden
		// otherwise. setStarShow runs last to add the extra show cards.
		LayoutInflater inflater = this.getLayoutInflater();
		WeiXiuBean wx = hm.getShow();
		if (wx != null) {
			// 微秀标题
			((TextView) findViewById(R.id.tv_showTitle))
					.setText(getString(R.string.weixiu));
			// 明星昵称
			((TextView) findViewById(R.id.tv_starName)).setText(wx
					.getNickName());
			((TextView) findViewById(R.id.tv_starName)).setVisibility(View.GONE);
			// 微秀内容
			LinearLayout llVoice = (LinearLayout) findViewById(R.id.llVoice);
			FrameLayout flVideo = (FrameLayout) findViewById(R.id.fl_video);
			FlowLayout flContainer = (FlowLayout) findViewById(R.id.show_flowLayout);
			int sw = CommonUtils.getScreenWidth(this);
			// showType picks the content block: 0 is text only, 1 voice, 2 video and 3 images. Any
			// other value leaves the three blocks as the layout had them.
			if (wx.getShowType() == 0) {
				llVoice.setVisibility(View.GONE);
				flVideo.setVisibility(View.GONE);
				flContainer.setVisibility(View.GONE);
			} else if (wx.getShowType() == 1) {
				// 语音
				llVoice.setVisibility(View.VISIBLE);
				flContainer.setVisibility(View.GONE);
				flVideo.setVisibility(View.GONE);
				voiceLength = wx.getVoiceTime();
				voiceUrl = wx.getVoiceUrl();
				tvVoiceLength.setText(voiceLength);
			} else if (wx.getShowType() == 2) {
				// 视频
				llVoice.setVisibility(View.GONE);
				flContainer.setVisibility(View.GONE);
				flVideo.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams param = null;
				// The thumbnail width is the screen width minus three side margins, with a 16:9
				// height. For example, sw 1080 and a 30 px margin give 990 x 556 after integer
				// division.
				int w = getResources().getDimensionPixelSize(
						R.dimen.common_margin_leftright) * 3;
				param = new FrameLayout.LayoutParams(sw - w, (sw - w) * 9 / 16);
				ImageView ivVideo = (ImageView) findViewById(R.id.iv_video_img);
				ivVideo.setLayoutParams(param);
				ImageUtil.display(wx.getVideoImg(), ivVideo, 500);
			} else if (wx.getShowType() == 3) {
				// 无限张图片
				llVoice.setVisibility(View.GONE);
				flVideo.setVisibility(View.GONE);
				flContainer.setVisibility(View.VISIBLE);
				final List<ImageBean> imgList = wx.getImgList();
				if (imgList != null && imgList.size() > 0) {
					int w = getResources().getDimensionPixelSize(
							R.dimen.huati_img_total_width);
					ViewGroup.LayoutParams params = null;
					// A single image keeps its aspect ratio: a landscape image fills imgWidth, and
					// any other takes two thirds of it.
					if (imgList.size() == 1) {
						ImageBean ib = imgList.get(0);
						// For example, sw 1080, side margin 30 and top margin 20 give an imgWidth
						// of 980. An 800x600 image then becomes 980x735, and a 600x800 one becomes
						// 653x870, because 980*2/3 is truncated to 653 before the height is
						// scaled.
						int imgWidth = sw
								- getResources().getDimensionPixelSize(
										R.dimen.common_margin_leftright) * 2
								- getResources().getDimensionPixelSize(
										R.dimen.common_margin_topbottom) * 2;
						if (ib.getWidth() > ib.getHeight()) {
							params = new ViewGroup.LayoutParams(imgWidth,
									(imgWidth * ib.getHeight() / ib.getWidth()));
						} else {
							params = new ViewGroup.LayoutParams(imgWidth * 2 / 3,
									(imgWidth * 2 / 3 * ib.getHeight() / ib
											.getWidth()));
						}
						String url = ib.getUrl();
						url = CommonUtils.getSLYimgUrl(url);
						LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
								imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
						// The time line is given the image width so that it lines up under the
						// picture.
						findViewById(R.id.tv_weixiu_time).setLayoutParams(
								timeParams);
						addImageView(flContainer, url, params, inflater,
								imgList, 0);
					} else {
						// Several images become squares of a third of sw - w each. For example, sw
						// 1080 and a total width dimen of 180 give 300 px squares.
						params = new ViewGroup.LayoutParams((sw - w) / 3, (sw - w) / 3);
						int imgWidth = sw - w
								+ getResources().getDimensionPixelSize(
										R.dimen.flow_layout_spacing) * 2;
						LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
								imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// The time line and the flow container are both shifted by half the
						// leftover width less one and a half side margins. With sw 1080, imgWidth
						// 920 and a 30 px margin that is 80 - 45 = 35 px. The half is taken by
						// integer division before the double subtraction is cast back to int.
						timeParams
								.setMargins(
										(int) ((sw - imgWidth) / 2 - getResources()
												.getDimensionPixelSize(
														R.dimen.common_margin_leftright) * 1.5),
										0, 0, 0);
						containerParams
								.setMargins(
										(int) ((sw - imgWidth) / 2 - getResources()
												.getDimensionPixelSize(
														R.dimen.common_margin_leftright) * 1.5),
										0, 0, 0);
						flContainer.setLayoutParams(containerParams);
						findViewById(R.id.tv_weixiu_time).setLayoutParams(
								timeParams);
						for (int j = 0; j < imgList.size(); j++) {
							String url = imgList.get(j).getUrl();
							// Grid cells load through getSLZimgUrl, while the single image above
							// goes through getSLYimgUrl.
							url = CommonUtils.getSLZimgUrl(url);
							addImageView(flContainer, url, params, inflater,
									imgList, j);
						}
					}
				}
			}

			// The main show hides the star icon and the starName set above, while the cards built
			// in setStarShow fill both.
			findViewById(R.id.iv_star_icon_show).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_weixiu_des)).setText(wx
					.getContent());
			((TextView) findViewById(R.id.tv_weixiu_time)).setText(wx.getDate());
			// 浏览数
			((TextView) findViewById(R.id.tv_showCommentNum)).setText(wx
					.getBrowseNum());
			// 评论数
			((TextView) findViewById(R.id.tv_pinglun_amount)).setText(wx
					.getCommentNum());
			// 分享数
			((TextView) findViewById(R.id.tv_fenxiang_amount)).setText(wx
					.getShareCount());
		} else {
			findViewById(R.id.ll_weixiu).setVisibility(View.GONE);
		}

		// The near text puts the location and the duibi text on two lines.
		NearBean near = hm.getNear();
		if (near != null) {
			// 附近
			((TextView) findViewById(R.id.tv_naerTitle))
					.setText(R.string.zuoriweiwhere);
			ImageUtil.display(near.getStarFace(),
					(RoundImageView) findViewById(R.id.iv_star_where_icon), 500);
			((TextView) findViewById(R.id.tv_star_where)).setText("在"
					+ near.getLocation() + "附近" + '\n' + near.getDuibi());
			// 对比数量
			((TextView) findViewById(R.id.tv_duibinum)).setText(near
					.getCompareNumber());
		} else {
			findViewById(R.id.ll_near).setVisibility(View.GONE);
		}

		TaskDetailBean td = hm.getTasking();
		if (td != null) {
			// 任务
			((TextView) findViewById(R.id.tv_renwuTitle))
					.setText(getString(R.string.weirenwu));
			((TextView) findViewById(R.id.tv_taskName)).setText(td.getTitle());
			((TextView) findViewById(R.id.tv_task_des)).setText(td
					.getLeadWord());
			((TextView) findViewById(R.id.tv_dabangUrl)).setText("打榜链接："
					+td.getVoteUrl());
			((TextView) findViewById(R.id.tv_dabangNum)).setText(td
					.getDaBangCount());
		} else {
			findViewById(R.id.ll_renwu).setVisibility(View.GONE);
		}
		
		// tvMsgDate goes with the topic section: it is shown when a topic exists and hidden
		// otherwise.
		BoBaoBean topic = hm.getTopic();
		if (topic != null) {
			// 播报
			((TextView) findViewById(R.id.tv_bobaoTitle))
					.setText(getString(R.string.bobao));
			tvMsgDate.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_look)).setText(topic.getLook());
			((TextView) findViewById(R.id.tv_topic_title)).setText(topic
					.getTitle());
			((TextView) findViewById(R.id.tv_topic_viewNum)).setText(topic
					.getBrowseNum());
			((TextView) findViewById(R.id.tv_topic_des)).setText(topic
					.getContent());
		} else {
			tvMsgDate.setVisibility(View.GONE);
		}

		List<TieziDetails> tieziList = hm.getTieziDetails();
	
		// The posts header, icon and list appear only for a non-empty tiezi list, and null and
		// empty are treated alike.
		if (tieziList != null && tieziList.size() >0) {
			// 话题
			findViewById(R.id.tv_goin_huati_content).setVisibility(View.VISIBLE);
			findViewById(R.id.ic_huati).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_huati).setVisibility(View.VISIBLE);
			addTieziView(inflater, tieziList);
		}else{
			findViewById(R.id.tv_goin_huati_content).setVisibility(View.GONE);
			findViewById(R.id.ic_huati).setVisibility(View.GONE);
			findViewById(R.id.ll_huati).setVisibility(View.GONE);
		}
		setStarShow(hm);
	}

	/**
	 * Holds the action panel of every card so that the scroll-view touch listener can close them.
	 * Entries are added in setStarShow.
	 */
	private List<LinearLayout> llDoStarList = new ArrayList<LinearLayout>();

	/**
	 * Builds one card per entry of getWeixius. A null or empty list hides the container, and
	 * removeAllViews clears the cards of an earlier call.
	 */
	public void setStarShow(HistoryMsgBean historyMsg) {
		LinearLayout mStarShowLayout = (LinearLayout) findViewById(R.id.star_show_layout);
		final ArrayList<WeiXiuBean> mStarShowBean = (ArrayList) historyMsg
				.getWeixius();
		if (mStarShowBean == null) {
			mStarShowLayout.setVisibility(View.GONE);
		} else {
			final int length = mStarShowBean.size();
			if (length > 0) {
				mStarShowLayout.setVisibility(View.VISIBLE);
				mStarShowLayout.removeAllViews();
				for (int i = 0; i < length; i++) {
					// weiXiuBean and llDoStar are final so the card's three listeners can capture
					// them, and each card then acts on its own show and panel.
					final WeiXiuBean weiXiuBean = mStarShowBean.get(i);
					View showView = getLayoutInflater().inflate(
							R.layout.star_show_layout, null);
					// Each card spans the full width with a 5 dp top gap, converted to pixels
					// through DensityUtil.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					layoutParams.setMargins(0, DensityUtil.dip2px(this, 5), 0,
							0);
					showView.setLayoutParams(layoutParams);
					showView.findViewById(R.id.ll_weixiu)
							.setVisibility(View.VISIBLE);
					((TextView) showView.findViewById(R.id.tv_starName))
							.setText(weiXiuBean.getNickName());
					((TextView) showView.findViewById(R.id.tv_showTitle))
							.setText(weiXiuBean.getShowTypeTitle());
					FlowLayout fl = (FlowLayout) showView
							.findViewById(R.id.star_show_flowLayout);
					final LinearLayout llDoStar = (LinearLayout) showView
							.findViewById(R.id.ll_do_star);
					llDoStar.setTag(true);
					llDoStarList.add(llDoStar);
					int sw = CommonUtils.getScreenWidth(this);
					// Only types 0 and 3 change the flow layout, and other types keep it as
					// inflated.
					if (weiXiuBean.getShowType() == 0) {
						fl.setVisibility(View.GONE);
					} else if (weiXiuBean.getShowType() == 3) {
						fl.setVisibility(View.VISIBLE);
						fl.removeAllViews();
						List<ImageBean> imgList = weiXiuBean.getImgList();
						if (imgList != null && imgList.size() > 0) {
							int w = getResources().getDimensionPixelSize(
									R.dimen.huati_img_total_width);
							ViewGroup.LayoutParams params = null;
							if (imgList.size() == 1) {
								ImageBean ib = imgList.get(0);
								// A single image takes two thirds of sw - w and is scaled by its
								// own height-to-width ratio. For example, sw - w of 900 gives a
								// width of 600, and a 400x300 image is shown 450 high.
								params = new ViewGroup.LayoutParams((sw - w) * 2 / 3,
										(sw - w) * 2 / 3 * ib.getHeight()
												/ ib.getWidth());
								String url = CommonUtils.getSLYimgUrl(ib
										.getUrl());
								addImageView(fl, url, params,
										getLayoutInflater(), imgList, 0);
							} else {
								params = new ViewGroup.LayoutParams((sw - w) / 3,
										(sw - w) / 3);
								for (int j = 0; j < imgList.size(); j++) {
									String url = imgList.get(j).getUrl();
									url = CommonUtils.getSLZimgUrl(url);
									addImageView(fl, url, params,
											getLayoutInflater(), imgList, j);
								}
							}
						}
					}
					ImageUtil.display(weiXiuBean.getStarFace(),
							(RoundImageView) showView
									.findViewById(R.id.iv_star_icon_show), 500);
					((TextView) showView.findViewById(R.id.tv_weixiu_des))
							.setText(weiXiuBean.getContent());
					((TextView) showView.findViewById(R.id.tv_weixiu_time))
							.setText(weiXiuBean.getDate());
					((TextView) showView.findViewById(R.id.tv_showCommentNum))
							.setText(weiXiuBean.getBrowseNum());
					((TextView) showView.findViewById(R.id.tv_star_show_Pinglun))
							.setText(weiXiuBean.getCommentNum());
					((TextView) showView.findViewById(R.id.tv_fenxiang_amount_star))
							.setText(weiXiuBean.getShareCount());
					mStarShowLayout.addView(showView);
					showView.findViewById(R.id.tv_do_star).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Same open and close toggle as the tv_do branch of click,
									// applied to this card's panel.
									boolean isGone = (Boolean) llDoStar.getTag();
									if (isGone) {
										llDoStar.setVisibility(View.VISIBLE);
										llDoStar.startAnimation(taRightIn);
										llDoStar.setTag(false);
									} else {
										llDoStar.startAnimation(taRightOut);
										llDoStar.setTag(true);
									}
								}
							});
					showView.findViewById(R.id.ll_pinglun_star)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									llDoStar.startAnimation(taRightOut);
									llDoStar.setTag(true);
									Intent intentC = new Intent(
											HistoryMessageActivity.this,
											CommentActivity.class);
									// The comment screen also receives the show content as its
									// title, which the main show's comment branch does not send.
									intentC.putExtra("title",
											weiXiuBean.getContent());
									intentC.putExtra("id",
											weiXiuBean.getShowId());
									intentC.putExtra("from", "weixiu");
									startActivity(intentC);
								}
							});
					showView.findViewById(R.id.ll_fenxiang_star)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Same order and image choice as the main share branch in
									// click, applied to this card's show.
									DoShareAddCount.doShareAdd(
											HistoryMessageActivity.this,
											weiXiuBean.getShowId(),
											DoShareAddCount.SHARETYPE_SHOW);
									llDoStar.startAnimation(taRightOut);
									llDoStar.setTag(true);
									Map<String, Object> data = new HashMap<String, Object>();
									data.put("title",
											getString(R.string.app_name));
									data.put("text", weiXiuBean.getContent());
									if (weiXiuBean.getVideoImg() != null
											&& weiXiuBean.getVideoImg()
													.contains("http")) {
										data.put("image_url",
												weiXiuBean.getVideoImg());
									} else if (weiXiuBean.getImgList() != null
											&& weiXiuBean.getImgList().size() > 0) {
										data.put("image_url", weiXiuBean
												.getImgList().get(0).getUrl());
									}
									data.put("title_url",
											weiXiuBean.getShareUrl());
									showOnekeyshare(data);
								}
							});
				}
			} else {
				mStarShowLayout.setVisibility(View.GONE);
			}
		}
	}

	private void addHuaTiView(LayoutInflater inflater,
			List<ThemeFansBean> huaTiList) {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_HuaTi_Container);
		for (int i = 0; i < huaTiList.size(); i++) {
			View v = inflater.inflate(R.layout.huati_item_new, null);
			((TextView) v.findViewById(R.id.tv_username)).setText(huaTiList
					.get(i).getNickName());
			((TextView) v.findViewById(R.id.tv_liuyan_time)).setText(huaTiList
					.get(i).getCreateTime());
			((TextView) v.findViewById(R.id.tv_liuyan_content))
					.setText(huaTiList.get(i).getFootContent());
			ImageUtil.display(huaTiList.get(i).getFansFace(),
					(RoundImageView) v.findViewById(R.id.iv_userhead), 500);
			ll.addView(v);
		}
	}

	/***
	 * 加入主题信息，并对跳转事件进行处理
	 * 
	 * @param inflater
	 * @param tieziList
	 */
	private void addTieziView(LayoutInflater inflater,
			List<TieziDetails> tieziList) {
		// The container is cleared first so that a repeated call does not stack rows.
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_HuaTi_Container);
		ll.removeAllViews();
		int totalNum = tieziList.size();
		for (int i = 0; i < totalNum; i++) {
			final TieziDetails mDetails = tieziList.get(i);
			View v = inflater.inflate(R.layout.circle_tuijian_item, null);
			// Hides the divider under the last row.
			if (i == totalNum - 1) {
				v.findViewById(R.id.iv_botoomLine).setVisibility(View.INVISIBLE);
			}
			((TextView) v.findViewById(R.id.tv_username)).setText(mDetails
					.getNickName());
			((TextView) v.findViewById(R.id.tv_circle_time)).setText(mDetails
					.getCreateTime());
			((TextView) v.findViewById(R.id.tv_circle_title)).setText(mDetails
					.getTitle());
			((TextView) v.findViewById(R.id.tv_circle_tiezi_browse))
					.setText(mDetails.getBrowseCount() + "");
			((TextView) v.findViewById(R.id.tv_tieziCommentNumber))
					.setText(mDetails.getCommentAmount() + "");
			((TextView) v.findViewById(R.id.tv_circle_tiezi_praised))
					.setText(mDetails.getLoveAmount() + "");
			// A row tap opens the post details with that row's tId as TieziID.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HistoryMessageActivity.this,
							CircleTieziDetailsActivity.class);
					intent.putExtra("TieziID", mDetails.gettId());
					startActivity(intent);
				}
			});
			ll.addView(v);
		}
	}

	// 添加图片
	private void addImageView(FlowLayout ll, String url,
			ViewGroup.LayoutParams params, LayoutInflater inflater,
			List<ImageBean> imgList, int position) {
		// These final copies let the click listener capture the list and index. The gallery
		// receives the whole list and starts at curPos.
		final List<ImageBean> imgLists = imgList;
		final int curPos = position;
		ImageView v = (ImageView) inflater
				.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		ImageUtil.display(url, v, 500);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HistoryMessageActivity.this,
						PicGalleryActivity.class);
				// The cast selects the Serializable overload of putExtra.
				intent.putExtra("imgList", (java.io.Serializable) imgLists);
				intent.putExtra("curPos", curPos);
				startActivity(intent);
			}
		});
		ll.addView(v);
	}

	/***
	 * 播放录音
	 */
	private void playVoice() {
		// With flag 0 and a network, the helper gets the url, the handler, the length and the
		// views to prepare playback, and without a network a toast is shown instead. With any
		// other flag the existing player is started or paused.
		if (flag == 0) {
			if (NetUtils.isNetworkAvailable(this)) {
				MediaPlayerUtils.getInstance(this).initCountDownPlayer(
						voiceUrl, handler, voiceLength, tvVoiceLength, iv);
			} else {
				Toast.makeText(this, getString(R.string.network_not_avaliable),
						Toast.LENGTH_LONG).show();
			}
		} else {
			if (player != null) {
				if (!player.isPlaying()) {
					player.start();
					// When UpdateVoiceTimeThread.l is 0 the countdown starts from voiceLength, and
					// otherwise from CommonUtils.getStringDate of l.
					if (UpdateVoiceTimeThread.l == 0) {
						UpdateVoiceTimeThread.getInstance(voiceLength,
								tvVoiceLength, iv).start();
					} else {
						UpdateVoiceTimeThread.getInstance(
								CommonUtils
										.getStringDate(UpdateVoiceTimeThread.l),
								tvVoiceLength, iv).start();
					}
				} else {
					// Pausing pauses the player and asks the countdown instance for the current l
					// to pause as well.
					player.pause();
					UpdateVoiceTimeThread.getInstance(
							CommonUtils.getStringDate(UpdateVoiceTimeThread.l),
							tvVoiceLength, iv).pause();
				}
			}
		}
	}

	// 停止播放录音
	private void releasePlayer() {
		// Runs only when a loaded show has type 1. It releases the helper and the player, stops
		// the countdown and resets flag to 0 so that the next tap prepares playback again.
		if (hm != null && hm.getShow() != null
				&& hm.getShow().getShowType() == 1) {
			MediaPlayerUtils.getInstance(this).releasePlayer();
			if (player != null) {
				player.release();
				player = null;
			}
			UpdateVoiceTimeThread.getInstance(voiceLength, tvVoiceLength, iv)
					.stop();
			flag = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Because this runs in onPause, the player is released when the screen leaves the
		// foreground, and flag is back at 0 on return.
		releasePlayer();
	}
}
