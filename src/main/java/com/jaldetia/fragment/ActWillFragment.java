/*
 * Builds a home screen from one WeiShouyeBean passed in through the fragment arguments: a timeline
 * of days, a countdown to the next event, a featured show with voice, video or images, and nearby,
 * task, topic, theme, post and star-show sections. onCreate pulls the bean out, and onCreateView
 * inflates the layout and then runs init, setView and initClick in that order. setView fills each
 * section and hides those whose data is null. The Handler is shared state: it receives the player
 * (what 100), refreshed data (1020) and redraw requests for the countdown digits (10), while a
 * Runnable reposts itself hourly to step day and hour down. Voice playback state sits in static
 * fields so that the static releasePlayer, run on every pause, can stop playback and reset flag to
 * 0.
 */
package com.jaldetia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.Gloable;
import com.jaldetia.activity.CircleIPayAttionToActivity;
import com.jaldetia.activity.CircleTieziDetailsActivity;
import com.jaldetia.activity.CommentActivity;
import com.jaldetia.activity.HistoryHuoDongActivity;
import com.jaldetia.activity.HistoryMessageActivity;
import com.jaldetia.activity.HuoDongZhitongcheActivity;
import com.jaldetia.activity.MapActivity;
import com.jaldetia.activity.MyWebViewActivity;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.activity.PlayVideoActivity;
import com.jaldetia.activity.ShowPublishActivity;
import com.jaldetia.activity.SigninActivity;
import com.jaldetia.activity.WeiBoBaoContentActivity;
import com.jaldetia.domain.ActWillBean;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.HomePageActWillBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.NearBean;
import com.jaldetia.domain.TaskDetailBean;
import com.jaldetia.domain.ThemeBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.TimeLineBean;
import com.jaldetia.domain.WeiShouyeBean;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.thread.DaBang;
import com.jaldetia.thread.DoShareAddCount;
import com.jaldetia.thread.GetHomePageData;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.DensityUtil;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.utils.ViewUtils;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActWillFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * One hour in milliseconds (60 * 60 * 1000 = 3,600,000), used as the delay between countdown
	 * ticks.
	 */
	private int intervalTime = 60 * 60 *1000;
	private int day;
	private int hour;
	private LinearLayout llDay;
	private LinearLayout llHour;
	/**
	 * Playback state shared by every instance: 0 means no player has been set up yet, and
	 * playVoice sets it to -1 once initCountDownPlayer has been called. releasePlayer puts it back
	 * to 0, so the next tap sets up playback again.
	 */
	public static int flag = 0;
	/**
	 * Set only when a message with what 100 arrives on this fragment's handler; that handler is
	 * the one given to initCountDownPlayer. Until that message arrives, taps on the speaker after
	 * the first one do nothing.
	 */
	public  static MediaPlayer player = null;
	/**
	 * Assigned the host activity in onCreateView. It is static so that the static releasePlayer
	 * can reach MediaPlayerUtils.
	 */
	public static Context context;
	private HomePageActWillBean homePageData;
	private LinearLayout llDo;
	private TranslateAnimation taRightIn;
	private TranslateAnimation taRightOut;
	/**
	 * The speaker icon, duration text and duration string are static because releasePlayer is
	 * static and hands them to UpdateVoiceTimeThread.
	 */
	private static ImageView voiceSpeakerView;
	private static WeiShouyeBean mShouyeData ;
	private LayoutInflater inflater;
	private View rootView;
	private static String voiceLength;
		private static TextView tvVoiceLength;

	private String voiceUrl;//语音链接

	/**
	 * Runs on the thread that creates the fragment. Every redraw of the day and hour digits goes
	 * through message 10, so both min() and setView only change the fields and then ask the
	 * handler to paint them.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				player = (MediaPlayer) msg.obj;
				break;
			case 1020:
				// The new bean replaces mShouyeData even when the page is not redrawn. The page is
				// rebuilt from getHw() only when getHa() is null and getHw() is non-null; in every
				// other case the old views stay as they are.
				WeiShouyeBean wb = mShouyeData = (WeiShouyeBean) msg.obj;
				if (wb.getHa() == null) {// 活动预告
					if (wb.getHw() != null) {
						homePageData = wb.getHw();
						setView();
					}
				}
				break;
			case 10:
				// Both containers are cleared first because addNumberView appends digit views;
				// without this, each tick would add another set of digits.
				llDay.removeAllViews();
				llHour.removeAllViews();
				// Values below 10 are padded to two digits: day 7 is shown as "07", while day 12
				// is shown as "12".
				if (day < 10) {
					ViewUtils.addNumberView(context, "0" + day, llDay);
				} else {
					ViewUtils.addNumberView(context, day + "", llDay);
				}

				if (hour < 10) {
					ViewUtils.addNumberView(context, "0" + hour, llHour);
				} else {
					ViewUtils.addNumberView(context, hour + "", llHour);
				}
				break;
			}
		}
	};
	
	/**
	 * Stores the bean under the key "hw", which onCreate reads back. Going through the arguments
	 * Bundle lets the system rebuild the fragment with the same data.
	 */
	public static ActWillFragment getInstance(WeiShouyeBean wb){
		ActWillFragment af = new ActWillFragment();
		Bundle args = new Bundle();
        args.putSerializable("hw", wb);
        af.setArguments(args);
        return af;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When there are no arguments mShouyeData becomes null, so the next line needs the
		// fragment to have been made through getInstance.
		mShouyeData = (WeiShouyeBean) (getArguments() != null ? getArguments().getSerializable("hw") : null);
		homePageData = mShouyeData.getHw();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept because setView, setStarShow and the post list inflate rows later,
		// including after a refresh that arrives through the handler.
		this.inflater=inflater;
		rootView = inflater.inflate(R.layout.actwill_fragment, null);
		// context has to be set before init and setView, since both read resources and screen
		// width through it. init must run before setView because setView writes to tvVoiceLength
		// and reads llDay, llHour and the animations that init creates.
		context = getActivity();
		init();
		setView();
		initClick();
		
		return  rootView;
	}
	@SuppressLint("NewApi")
	private void setHeadView(View v,LayoutInflater inflater){
		int dashedLineWidth = (int) context.getResources().getDimensionPixelSize(R.dimen.shouye_act_line_width);//虚线的宽
		int sw = CommonUtils.getScreenWidth(getActivity());
		int marginLeft = (int) context.getResources().getDimensionPixelSize(R.dimen.shouye_act_pading);
		// The side margins and the dashed line are taken off the screen width before the item
		// sizes are worked out. For example, with a 1080 px screen, a 10 px margin and a 4 px
		// line, sw becomes 1080 - 154 = 926.
		sw -=  (marginLeft*15 + dashedLineWidth);
		// Continuing that example, bigWidth = 926 * 60 / 288 = 192 and smallWidth = 926 * 36 / 270
		// = 123, using integer division.
		int bigWidth = sw*60/288;//大图片的宽度
		int smallWidth = (int) (sw*36/270);//小图片的宽度
		int tvWidth = (int) context.getResources().getDimensionPixelSize(R.dimen.shouye_act_tv_width);//TextView背景宽度
		// rlWidth is used as the height of each item column: the big image, the label background
		// and one margin stacked on top of each other.
		int rlWidth = bigWidth + tvWidth + (int) (context.getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom));
		
		RelativeLayout.LayoutParams ivBigParams = new RelativeLayout.LayoutParams(bigWidth, bigWidth);
		RelativeLayout.LayoutParams ivSmallParams = new RelativeLayout.LayoutParams(smallWidth, smallWidth);
		// Centres a small image against a big one: (192 - 123) / 2 = 34 px from the top in the
		// example above.
		ivSmallParams.topMargin = (bigWidth - smallWidth )/2;
		RelativeLayout.LayoutParams tvSmallParams = new RelativeLayout.LayoutParams(tvWidth, tvWidth);
		tvSmallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvSmallParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams rlBigParams = new LinearLayout.LayoutParams(bigWidth, rlWidth);
		LinearLayout.LayoutParams rlSmallParams = new LinearLayout.LayoutParams(smallWidth, rlWidth);
		rlBigParams.leftMargin = marginLeft;
		rlSmallParams.leftMargin = marginLeft;
		//虚线
		LinearLayout.LayoutParams dashedParams = new LinearLayout.LayoutParams(dashedLineWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Half the big image height, so the dashed line lines up with the centres of the big
		// images.
		dashedParams.topMargin = bigWidth/2;

		final List<TimeLineBean> tlList = homePageData.getTlList();
		List<String> sfList = homePageData.getStarFaceList();
		LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
		llContainer.removeAllViews();
		// sfList is indexed in step with tlList, so it needs at least as many entries as tlList.
		// Index 4 is taken to be today, and onClick for tv_map also reads tlList.get(4).
		for (int i = 0; i < tlList.size(); i++) {//时间轴
			View v1 = inflater.inflate(R.layout.act_shouye_item,null);
			RoundImageView iv = (RoundImageView) v1.findViewById(R.id.iv);
			TextView tv = (TextView) v1.findViewById(R.id.tv);
			RelativeLayout rl = (RelativeLayout) v1.findViewById(R.id.rl);
			final TimeLineBean tl = tlList.get(i);
			// The today item is always drawn big, labelled "今天" with its own border colour, and
			// followed by a dashed separator. It has no click listener.
			if (i == 4) {
				rl.setLayoutParams(rlBigParams);
				iv.setLayoutParams(ivBigParams);
				iv.setmBorderOutsideColor(context.getResources().getColor(R.color.border_shouye_top_round_today_color));
				tv.setBackgroundResource(R.drawable.round_corner_shouye_top_today_tv_bg);
				tv.setText("今天");
				ImageUtil.display(sfList.get(i), iv, 0);
				llContainer.addView(v1);
				View v2 = inflater.inflate(R.layout.act_shouye_dashed_line, null);
				// Dashed strokes are drawn in a software layer on API 11 and later, where hardware
				// acceleration is available.
				if (Build.VERSION.SDK_INT >= 11){
		            v2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		        }
				v2.setLayoutParams(dashedParams);
				llContainer.addView(v2);
			}else {
				// A type made only of spaces counts as having no event, the same as null.
				if (tl.getActType() != null && !"".equals(tl.getActType().trim())) {//有活动
					rl.setLayoutParams(rlBigParams);
					iv.setLayoutParams(ivBigParams);
					String time = tl.getStartTime();
					// The label is the text after the last '-' of the start time, followed by the
					// event type. For example, a start time ending in "-07" gives "07" plus the
					// type.
					tv.setText(time.substring(time.lastIndexOf("-") + 1, time.length()) + tl.getActType());
					// Only the days before today (indexes 0 to 3) can be tapped; those with an
					// event open the event history by its id.
					if(i<4){
					v1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent0 = new Intent(context,HistoryHuoDongActivity.class);
							intent0.putExtra("id", tl.getActId());
							context.startActivity(intent0);
						}
					});
					}
				} else {//无活动
					rl.setLayoutParams(rlSmallParams);
					iv.setLayoutParams(ivSmallParams);
					String time = tl.getStartTime();
					tv.setText(time.substring(time.lastIndexOf("-") + 1, time.length()));
					tv.setLayoutParams(tvSmallParams);
					// A past day without an event opens the message history for that day, using
					// its full start time.
					if(i<4){
					v1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent4 = new Intent(context, HistoryMessageActivity.class);
							intent4.putExtra("date", tl.getStartTime());
							context.startActivity(intent4);
						}
					});
					}
				}
				// Index 5, the day after today, opens the event shuttle screen whatever its type.
				// Items at index 6 and later get no listener.
				if(i==5){
					v1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent5 = new Intent(context, HuoDongZhitongcheActivity.class);
							context.startActivity(intent5);
							
						}
					});
				}
				ImageUtil.display(sfList.get(i), iv, 0);
				llContainer.addView(v1);
			}
		}
		
	}
	/**
	 * 设置View
	 */
	private void setView() {
		/**
		 * 时间轴
		 */
		setHeadView(rootView,inflater);
		
		/**
		 * 下次活动
		 */
		ActWillBean ab = homePageData.getAct();
		// The countdown is set up only when there is a next event. When ab is null, the day and
		// hour digits and the text of this section are left as they were.
		if (ab != null) {
			((TextView) rootView.findViewById(R.id.tv_actInfo)).setText(ab.getActName() + "\n" + "时间：" + ab.getStartTime() + "\n" + "地点："
					+ ab.getActAddress());
			day = ab.getD();
			hour = ab.getH();
			// The null check means repeated setView calls, such as after a 1020 refresh, do not
			// start a second hourly chain. Message 10 then paints the new values at once rather
			// than an hour later.
			if(cRun == null){
				cRun = new countDownRun();
				handler.postDelayed(cRun, intervalTime);	
			}
			handler.sendEmptyMessage(10);
			((TextView) rootView.findViewById(R.id.tv_actViewNum)).setText(ab.getcNumber());
			((TextView) rootView.findViewById(R.id.tv_nextAct))
					.setText(Html.fromHtml("距离下次活动还有<font color='#fe8186'>" + ab.getD() + "</font>天"));
		}

		/**
		 * 微秀
		 */
		// 音频、视频、图片
		final WeiXiuBean wx = homePageData.getShow();
		if (wx != null) {
			rootView.findViewById(R.id.ll_weixiu).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.tv_starName)).setText(wx.getNickName());
			((TextView) rootView.findViewById(R.id.tv_starName)).setVisibility(View.GONE);
			LinearLayout llVoice = (LinearLayout) rootView.findViewById(R.id.llVoice);
			FrameLayout flVideo = (FrameLayout) rootView.findViewById(R.id.fl_video);
			ImageView ivVideo = (ImageView) rootView.findViewById(R.id.iv_video_img);
			FlowLayout fl = (FlowLayout) rootView.findViewById(R.id.show_flowLayout);
			int sw = CommonUtils.getScreenWidth((Activity) context);
			// The show type picks which of the voice row, video frame and image grid is visible. A
			// type other than 0 to 3 leaves all three as they were.
			if (wx.getShowType() == 0) {
				llVoice.setVisibility(View.GONE);
				flVideo.setVisibility(View.GONE);
				fl.setVisibility(View.GONE);
			} else if (wx.getShowType() == 1) {
				llVoice.setVisibility(View.VISIBLE);
				flVideo.setVisibility(View.GONE);
				fl.setVisibility(View.GONE);
				voiceLength = wx.getVoiceTime();
				voiceUrl = wx.getVoiceUrl();
				// voiceLength and voiceUrl are stored here for playVoice. They change only when
				// the type is 1, so for other types they keep any earlier values.
				tvVoiceLength.setText(voiceLength);
			} else if (wx.getShowType() == 2) {
				llVoice.setVisibility(View.GONE);
				flVideo.setVisibility(View.VISIBLE);
				fl.setVisibility(View.GONE);
				int w = (int) context.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright) * 3;
				// The video thumbnail is 16:9 and three side margins narrower than the screen. For
				// example, sw 1080 and a 20 px margin give 1020 x 573.
				FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(sw - w,
						(sw - w) * 9 / 16);
				ivVideo.setLayoutParams(videoParams);
				ImageUtil.display(wx.getVideoImg(), ivVideo, 500);
			} else if (wx.getShowType() == 3) {
				llVoice.setVisibility(View.GONE);
				flVideo.setVisibility(View.GONE);
				fl.setVisibility(View.VISIBLE);
				fl.removeAllViews();
				final List<ImageBean> imgList = wx.getImgList();
				if (imgList != null && imgList.size() > 0) {
					int w = (int) context.getResources().getDimensionPixelSize(R.dimen.huati_img_total_width);
					// A single image keeps its aspect ratio. In landscape it takes the full width
					// w1; otherwise it takes two thirds of w1. The integer maths runs left to
					// right: with w1 1000, 800x600 gives 1000x750, and 600x800 gives 666x888.
					if (imgList.size() == 1) {
						ImageBean ib = imgList.get(0);
						int w1 = sw - (int) context.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright) * 2
								- (int) context.getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom) * 2;
						ViewGroup.LayoutParams params = null;
						if (ib.getWidth() > ib.getHeight()) {
							params = new ViewGroup.LayoutParams(w1, w1 * ib.getHeight() / ib.getWidth());
						} else {
							params = new ViewGroup.LayoutParams(w1 * 2 / 3, w1 * 2 / 3 * ib.getHeight() / ib.getWidth());
						}
						String url = CommonUtils.getSLYimgUrl(ib.getUrl());
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1, ViewGroup.LayoutParams.WRAP_CONTENT);
						rootView.findViewById(R.id.tv_weixiu_time).setLayoutParams(params1);
						addImageView(fl, url, params, inflater, imgList, 0);
					} else {
						// Two or more images are laid out as square cells, three per row, each (sw
						// - w) / 3 wide. Small images are used here (getSLZimgUrl), while a single
						// image uses getSLYimgUrl.
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((sw - w) / 3, (sw - w) / 3);
						int w1 = sw - w + (int) context.getResources().getDimensionPixelSize(R.dimen.flow_layout_spacing) * 2;
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1, ViewGroup.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						// The time label and the grid get the same left margin, so the text lines
						// up under the centred grid.
						params1.leftMargin = (int) ((sw - w1) / 2 - context.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright) * 1.5);
						params2.leftMargin = (int) ((sw - w1) / 2 - context.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright) * 1.5);
						fl.setLayoutParams(params2);
						rootView.findViewById(R.id.tv_weixiu_time).setLayoutParams(params1);
						for (int j = 0; j < imgList.size(); j++) {
							addImageView(fl, CommonUtils.getSLZimgUrl(imgList.get(j).getUrl()), params, inflater, imgList, j);
						}
					}
				}
			}
			// The main show never displays the star avatar, unlike the cards built in setStarShow.
			rootView.findViewById(R.id.iv_star_icon_show).setVisibility(View.GONE);//隐藏明星头像
			((TextView) rootView.findViewById(R.id.tv_weixiu_des)).setText(wx.getContent());
			((TextView) rootView.findViewById(R.id.tv_weixiu_time)).setText(wx.getDate());//time: date
			((TextView) rootView.findViewById(R.id.tv_showCommentNum)).setText(wx.getBrowseNum());//浏览量
			
			((TextView) rootView.findViewById(R.id.tv_pinglun_amount)).setText(wx.getCommentNum());
			((TextView) rootView.findViewById(R.id.tv_fenxiang_amount)).setText(wx.getShareCount());
		} else {
			rootView.findViewById(R.id.ll_weixiu).setVisibility(View.GONE);
		}

		/**
		 * 附近
		 */
		NearBean near = homePageData.getNear();
		if (near != null) {
			rootView.findViewById(R.id.ll_near).setVisibility(View.VISIBLE);
			ImageUtil.display(near.getStarFace(), (RoundImageView) rootView.findViewById(R.id.iv_star_where_icon), 500);
			String where = "在<font color='#fe8186'>" + near.getLocation() + "</font>附近<br>" + near.getDuibi();
			((TextView) rootView.findViewById(R.id.tv_star_where)).setText(Html.fromHtml(where));
			((TextView) rootView.findViewById(R.id.tv_duibinum)).setText(near.getCompareNumber());
		} else {
			rootView.findViewById(R.id.ll_near).setVisibility(View.GONE);
		}

		/**
		 * 任务
		 */
		final TaskDetailBean td = homePageData.getTasking();
		if (td != null) {
			rootView.findViewById(R.id.ll_renwu).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.tv_taskName)).setText(td.getTitle());
			((TextView) rootView.findViewById(R.id.tv_task_des)).setText(td.getLeadWord());

			((TextView) rootView.findViewById(R.id.tv_dabangUrl)).setText(  "打榜链接：" + td.getVoteUrl());
			((TextView) rootView.findViewById(R.id.tv_dabangNum)).setText(td.getDaBangCount());
		} else {
			rootView.findViewById(R.id.ll_renwu).setVisibility(View.GONE);
		}

		/**
		 * 爆料
		 */
		
		final BoBaoBean  topic = homePageData.getTopic();
		if (topic != null) {
			rootView.findViewById(R.id.ll_topic).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.tv_look)).setText(topic.getLook());
			((TextView) rootView.findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
			((TextView) rootView.findViewById(R.id.tv_topic_viewNum)).setText(topic.getBrowseNum());
			((TextView) rootView.findViewById(R.id.tv_topic_des)).setText(topic.getContent());
		} else {
			rootView.findViewById(R.id.ll_topic).setVisibility(View.GONE);
		}
		
		//话题
		final ThemeBean theme = homePageData.getTheme();
		if(theme != null){
			((TextView) rootView.findViewById(R.id.tv_huatiName)).setText("#"+theme.getThemeContent()+"#");
			// When the description is empty the view is not hidden here, so it keeps whatever
			// visibility the layout or an earlier call gave it.
			if(!TextUtils.isEmpty(theme.getThemeDes())){
				TextView tvHuatiDes = ((TextView) rootView.findViewById(R.id.tv_huatiDes));
				tvHuatiDes.setVisibility(View.VISIBLE);
				tvHuatiDes.setText(theme.getThemeDes());
			}
			String fontClolorString = "<font color='#74b8cd'>"+theme.getViewCount()+"</font>人浏览过";
			((TextView) rootView.findViewById(R.id.tv_huatiParkInNum)).setText(Html.fromHtml(fontClolorString));
			rootView.findViewById(R.id.ll_huati).setVisibility(View.VISIBLE);
		}else{
			rootView.findViewById(R.id.ll_huati).setVisibility(View.GONE);
		}
		//帖子
		if(mShouyeData.getTieziDetails() != null && mShouyeData.getTieziDetails().size() > 0){
			rootView.findViewById(R.id.ic_huati).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.tv_goin_huati_content).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_huati).setVisibility(View.VISIBLE);
			addTieziView(rootView,inflater,mShouyeData.getTieziDetails());
		}else{
			rootView.findViewById(R.id.ic_huati).setVisibility(View.GONE);
			rootView.findViewById(R.id.tv_goin_huati_content).setVisibility(View.GONE);
			// With no posts, the block's visibility goes back to the one the theme section set, so
			// a null theme still hides it.
			rootView.findViewById(R.id.ll_huati).setVisibility(theme != null ? View.VISIBLE : View.GONE);
		}
		
		//明星秀
		setStarShow(mShouyeData);
		
	}
	
	/**
	 * The container the star-show cards are added to. The field below holds the raw list those
	 * cards are built from.
	 */
	private LinearLayout mStarShowLayout;
	private ArrayList<Object> mStarShowBean;
	/**
	 * 明星秀
	 * int showType;//明星Show类型，1、语音，2、视频,3、图片 
	 * @param ws
	 */
	public void setStarShow(WeiShouyeBean ws){
		mStarShowLayout = (LinearLayout) rootView
				.findViewById(R.id.star_show_layout);
		// Cleared on every call, so the scroll-touch handler in init only ever closes trays that
		// belong to the cards currently shown.
		llDoStarList.clear();
		// The list is used as a raw ArrayList, and each element is cast to WeiXiuBean when it is
		// read.
		mStarShowBean = (ArrayList) ws.getWeixius();
		if (mStarShowBean == null){
			mStarShowLayout.setVisibility(View.GONE);
		} else {
		
		int length = mStarShowBean.size();
		if(length>0){
			mStarShowLayout.setVisibility(View.VISIBLE);
			// Old cards are removed only when there are new ones to show; a null or empty list
			// hides the container instead.
			mStarShowLayout.removeAllViews();
			for (int i = 0; i < length; i++) {
				final WeiXiuBean weiXiuBean = (WeiXiuBean) mStarShowBean.get(i);
				View showView = inflater.inflate(R.layout.star_show_layout,
						null);
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
				layoutParams.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
				showView.setLayoutParams(layoutParams);
				showView.findViewById(R.id.ll_weixiu)
						.setVisibility(View.VISIBLE);
				((TextView) showView.findViewById(R.id.tv_starName))
						.setText(weiXiuBean.getNickName());
				((TextView) showView.findViewById(R.id.tv_showTitle))
						.setText(weiXiuBean.getShowTypeTitle());
				FlowLayout fl = (FlowLayout) showView
						.findViewById(R.id.star_show_flowLayout);
				int sw = CommonUtils.getScreenWidth((Activity) context);
				// Star cards handle only type 0, which hides the grid, and type 3, which fills it.
				// Any other type leaves the grid as it was inflated.
				if (weiXiuBean.getShowType() == 0) {
					fl.setVisibility(View.GONE);
				} else if (weiXiuBean.getShowType() == 3) {
					fl.setVisibility(View.VISIBLE);
					fl.removeAllViews();
					final List<ImageBean> imgList = weiXiuBean.getImgList();
					if (imgList != null && imgList.size() > 0) {
						int w = (int) context
								.getResources()
								.getDimensionPixelSize(
										R.dimen.huati_img_total_width);
						if (imgList.size() == 1) {
							ImageBean ib = imgList.get(0);
							// Unlike the main show, a single image here always takes two thirds of
							// (sw - w) in width, whatever its orientation, with the height scaled
							// to keep its aspect ratio.
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									(sw - w) * 2 / 3, (sw - w) * 2 / 3
											* ib.getHeight() / ib.getWidth());
							String url = CommonUtils.getSLYimgUrl(ib.getUrl());
							addImageView(fl, url, params, inflater, imgList, 0);
						} else {
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									(sw - w) / 3, (sw - w) / 3);
							for (int j = 0; j < imgList.size(); j++) {
								addImageView(
										fl,
										CommonUtils.getSLZimgUrl(imgList.get(j)
												.getUrl()), params, inflater,
										imgList, j);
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
				((TextView) showView
						.findViewById(R.id.tv_fenxiang_amount_star))
						.setText(weiXiuBean.getShareCount());

				final LinearLayout llDoStar = (LinearLayout) showView
						.findViewById(R.id.ll_do_star);
				// A tag of true means the tray is closed. Each tray starts closed and is added to
				// llDoStarList so that scrolling can close it.
				llDoStar.setTag(true);
				llDoStarList.add(llDoStar);
				mStarShowLayout.addView(showView);
				
				showView.findViewById(R.id.tv_do_star).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Toggles this card's tray: when closed, it is shown with the
								// slide-in animation; when open, it plays the slide-out animation.
								// Its visibility is not set back to GONE here.
								if ((boolean) llDoStar.getTag()) {
									llDoStar.setVisibility(View.VISIBLE);
									llDoStar.startAnimation(taRightIn);
									llDoStar.setTag(false);
								} else {
									llDoStar.startAnimation(taRightOut);
									llDoStar.setTag(true);
								}
							}
						});

				// 评论星秀
				showView.findViewById(R.id.ll_pinglun_star)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tray is closed before leaving for comments, so it is not
								// left open when the user comes back.
								llDoStar.startAnimation(taRightOut);
								llDoStar.setTag(true);
								
								Intent intent3 = new Intent(context,
										CommentActivity.class);
								intent3.putExtra("title",
										weiXiuBean.getContent());
								intent3.putExtra("id", weiXiuBean.getShowId());
								intent3.putExtra("from", "weixiu");
								context.startActivity(intent3);
							}
						});
				// 分享星秀
				showView.findViewById(R.id.ll_fenxiang_star)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 分享后台加1
								DoShareAddCount.doShareAdd(context,
										weiXiuBean.getShowId(),
										DoShareAddCount.SHARETYPE_SHOW);
								llDoStar.startAnimation(taRightOut);
								llDoStar.setTag(true);
								Map<String, Object> data = new HashMap<String, Object>();
								data.put("title",
										context.getString(R.string.app_name));
								data.put("text", weiXiuBean.getContent());
								// The preview image is the video thumbnail when its URL contains
								// "http". Otherwise it is the first picture, and with neither one
								// the map gets no image_url key.
								if (weiXiuBean.getVideoImg() != null
										&& weiXiuBean.getVideoImg().contains(
												"http")) {
									data.put("image_url",
											weiXiuBean.getVideoImg());
								} else {
									if (weiXiuBean.getImgList() != null
											&& weiXiuBean.getImgList().size() > 0) {
										data.put("image_url", weiXiuBean
												.getImgList().get(0).getUrl());
									}
								}

								data.put("title_url",
										weiXiuBean.getShareUrl());
								
								showOnekeyshare(data);
							}
						});
			}
		}else{
			mStarShowLayout.setVisibility(View.GONE);
		}
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_signin:
			startActivity(new Intent(context, SigninActivity.class));
			break;
		case R.id.tv_publishShow:
			Intent intent5 = new Intent(context,
					ShowPublishActivity.class);
			// Request code 101 is checked in onActivityResult to reload the page after the user
			// publishes.
			startActivityForResult(intent5, 101);
			break;
		case R.id.btn_go_zhitongche:
			Intent intent = new Intent(context,
					HuoDongZhitongcheActivity.class);
			context.startActivity(intent);
			break;
		case R.id.ll_topic:
			Intent intent10 = new Intent(context, WeiBoBaoContentActivity.class);
			intent10.putExtra("bobaoId", homePageData.getTopic().getTopicId());
			intent10.putExtra("title", homePageData.getTopic().getTitle());
			context.startActivity(intent10);
			break;
		case R.id.tv_goBobao:
			Intent intent12 = new Intent(context, WeiBoBaoContentActivity.class);
			intent12.putExtra("bobaoId", homePageData.getTopic().getTopicId());
			intent12.putExtra("title", homePageData.getTopic().getTitle());
			startActivity(intent12);
			break;
		case R.id.tv_goin_huati_content:
			Intent intent16 = new Intent(context,CircleIPayAttionToActivity.class);
			startActivity(intent16);
			break;
		case R.id.tv_map:
			NearBean nb = homePageData.getNear();
			Intent intent2 = new Intent(context, MapActivity.class);
			intent2.putExtra("showNearFlag", true);
			// Index 4 of the timeline is today, matching the item setHeadView draws as "今天".
			intent2.putExtra("date", homePageData.getTlList().get(4).getStartTime());
			intent2.putExtra("distance",nb.getDisantce());
			intent2.putExtra("duibi",nb.getDuibi());
			intent2.putExtra("starFace",nb.getStarFace());
			intent2.putExtra("sLat",nb.getsLatitude());
			intent2.putExtra("sLon",nb.getsLongitude());
			intent2.putExtra("ShareCount", nb.getShareCount() + "");
			context.startActivity(intent2);
			
			break;
		case R.id.btn_go_renwu:
			// The web page opens only when there is a task with a vote URL. DaBang.doDaBang is
			// called before the page is launched.
			if (homePageData.getTasking() != null && homePageData.getTasking().getVoteUrl() != null) {
				
				DaBang.doDaBang(context, homePageData.getTasking().gettId());
				
				Intent intent1 = new Intent(context, MyWebViewActivity.class);
				String url = homePageData.getTasking().getVoteUrl();
				intent1.putExtra("url", url);
				intent1.putExtra("title",  homePageData.getTasking().getTitle());
				context.startActivity(intent1);
			}
			break;
		case R.id.iv_voice_speaker:
			playVoice();
			break;
		case R.id.fl_video:
				Intent intent9 = new Intent(context, PlayVideoActivity.class);
				intent9.putExtra("url", homePageData.getShow().getVideoUrl());
				context.startActivity(intent9);
			break;
		case R.id.ll_fenxiang:
			WeiXiuBean wx = homePageData.getShow();
			//分享后台加1
			DoShareAddCount.doShareAdd(context, wx.getShowId(), DoShareAddCount.SHARETYPE_SHOW);
			// The main show's tray is closed in the same way as a card's, before the share sheet
			// opens.
			llDo.startAnimation(taRightOut);
			llDo.setTag(true);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("title", context.getString(R.string.app_name));
			data.put("text", wx.getContent());
			if (wx.getVideoImg() != null && wx.getVideoImg().contains("http")) {
				data.put("image_url", wx.getVideoImg());
			} else {
				if (wx.getImgList() != null && wx.getImgList().size() > 0) {
					data.put("image_url", wx.getImgList().get(0).getUrl());
				}
			}

			data.put("title_url", wx.getShareUrl());
			
			showOnekeyshare(data);
			break;
		case R.id.ll_pinglun:
			llDo.startAnimation(taRightOut);
			llDo.setTag(true);
			Intent intent3 = new Intent(context, CommentActivity.class);
			intent3.putExtra("title", homePageData.getShow().getContent());
			intent3.putExtra("id", homePageData.getShow().getShowId());
			intent3.putExtra("from", "weixiu");
			context.startActivity(intent3);
			break;
		case R.id.tv_do:
			// The same toggle as the star cards, applied to the main show's tray llDo.
			if ((boolean) llDo.getTag()) {
				llDo.setVisibility(View.VISIBLE);
				llDo.startAnimation(taRightIn);
				llDo.setTag(false);
			} else {
				llDo.startAnimation(taRightOut);
				llDo.setTag(true);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// resultCode is not checked, so leaving the publish screen in any way fetches the home
			// data again. The reply comes back to this handler, where message 1020 redraws the
			// page.
			if(requestCode == 101){// showPublish
				GetHomePageData.getData(context, handler, Gloable.getUser(context).getFansNo());
			}
	}
	
	/**
	 * Fills the post list from scratch each time. Count fields are joined to "" to turn them into
	 * text, and each row opens the post details by its id.
	 */
	private void addTieziView(View view,LayoutInflater inflater,List<TieziDetails> tieziList){
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_HuaTi_Container);
		ll.removeAllViews();
		int totalNum = tieziList.size();
		for (int i = 0; i < totalNum; i++) {
			final TieziDetails mDetails = tieziList.get(i);
			View v = inflater.inflate(R.layout.circle_tuijian_item, null);
			// The last row hides its bottom divider, so the list does not end with a line.
			if(i == totalNum -1){
				v.findViewById(R.id.iv_botoomLine).setVisibility(View.INVISIBLE);
			}
			((TextView)v.findViewById(R.id.tv_username)).setText(mDetails.getNickName());
			((TextView)v.findViewById(R.id.tv_circle_time)).setText(mDetails.getCreateTime());
			((TextView)v.findViewById(R.id.tv_circle_title)).setText(mDetails.getTitle());
			((TextView)v.findViewById(R.id.tv_circle_tiezi_browse)).setText("" + mDetails.getBrowseCount());
			((TextView)v.findViewById(R.id.tv_tieziCommentNumber)).setText(""+mDetails.getCommentAmount());
			((TextView)v.findViewById(R.id.tv_circle_tiezi_praised)).setText(""+mDetails.getLoveAmount());
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CircleTieziDetailsActivity.class);
					intent.putExtra("TieziID", mDetails.gettId());
					context.startActivity(intent);
				}
			});
			ll.addView(v);
		}
	}
	

	private void init() {
		String fansNo = Gloable.getUser(context).getFansNo();
		// Only fans numbered "21" or "22" see the publish button; for everyone else it keeps the
		// layout's visibility.
		if ("21".equals(fansNo) || "22".equals(fansNo)) {
			rootView.findViewById(R.id.tv_publishShow).setVisibility(View.VISIBLE);
		}
		((TextView) rootView.findViewById(R.id.titleName)).setText(R.string.main_pager_header);

		LinearLayout iv = (LinearLayout) rootView.findViewById(R.id.ll_homepage_top_bg);
		int sw = CommonUtils.getScreenWidth((Activity) context);
		// The header keeps a 720:351 ratio. For example, a 1080 px screen gives a height of 1080 *
		// 351 / 720 = 526.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, sw * 351 / 720);// 720*351
		iv.setLayoutParams(params);
		tvVoiceLength = (TextView) rootView.findViewById(R.id.tv_voiceLength);
		voiceSpeakerView = (ImageView) rootView.findViewById(R.id.iv_voice_speaker);
		// Tags hold toggle state and are read back as booleans, so they must be set to true here,
		// before any click or touch can cast them.
		voiceSpeakerView.setTag(true);
		llDay = (LinearLayout) rootView.findViewById(R.id.llDayContainer);
		llHour = (LinearLayout) rootView.findViewById(R.id.llHourContainer);
		llDo = (LinearLayout) rootView.findViewById(R.id.ll_do);
		llDo.setTag(true);
		taRightIn =  (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_in);
		taRightOut =  (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_out);
		ScrollView sv = (ScrollView) rootView.findViewById(R.id.sc);
		// Any touch on the scroll view closes every open tray, both the main one and the star-card
		// ones. Returning false lets the scroll view still handle the touch and scroll.
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!(boolean) llDo.getTag()) {
					llDo.startAnimation(taRightOut);
					llDo.setTag(true);
				}
				if (llDoStarList.size() > 0) {
					for (int i = 0; i < llDoStarList.size(); i++) {
						LinearLayout ll = llDoStarList.get(i);
						if(!(boolean)ll.getTag()){
							ll.startAnimation(taRightOut);
							ll.setTag(true);
						}
					}
				}
				return false;
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		// Stops the hourly chain; otherwise a posted tick would keep running min() on views that
		// no longer exist.
		handler.removeCallbacks(cRun);
		super.onDestroy();
	}

	private void initClick() {
		rootView.findViewById(R.id.btn_go_zhitongche).setOnClickListener(this);
		rootView.findViewById(R.id.iv_voice_speaker).setOnClickListener(this);
		rootView.findViewById(R.id.fl_video).setOnClickListener(this);
		rootView.findViewById(R.id.tv_goin_huati_content).setOnClickListener(this);
		rootView.findViewById(R.id.tv_do).setOnClickListener(this);
		rootView.findViewById(R.id.tv_goBobao).setOnClickListener(this);
		rootView.findViewById(R.id.ll_topic).setOnClickListener(this);
		rootView.findViewById(R.id.tv_map).setOnClickListener(this);
		rootView.findViewById(R.id.btn_go_renwu).setOnClickListener(this);
		rootView.findViewById(R.id.ic_huati).setOnClickListener(this);
		rootView.findViewById(R.id.ll_HuaTi_Container).setOnClickListener(this);
		rootView.findViewById(R.id.tv_publishShow).setOnClickListener(this);
		rootView.findViewById(R.id.ll_fenxiang).setOnClickListener(this);
		rootView.findViewById(R.id.ll_pinglun).setOnClickListener(this);
		rootView.findViewById(R.id.go_signin).setOnClickListener(this);
	}

	private countDownRun cRun;
	
	/**
	 * The hourly tick; all of its work is in min().
	 */
	class countDownRun implements Runnable{
		@Override
		public void run() {
			min();
		}
	}
	
	
	/**
	 * One hourly tick. When hour reaches 0 with days left, a day is taken and hour becomes 24: day
	 * 2, hour 1 becomes day 1, hour 24. A tick at hour 0 with days left takes a day first: day 1,
	 * hour 0 becomes day 0, hour 23. With no days left the values stay the same, but the tick
	 * keeps being posted.
	 */
	private void min() {
		if (hour == 0 && day > 0) {
			day--;
			hour = 24;
		}
		if (hour > 0) {
			hour--;
			if (hour == 0 && day > 0) {
				day--;
				hour = 24;
			}
		}
		handler.sendEmptyMessage(10);
		// Removing the pending tick before posting a new one keeps at most one tick queued, even
		// if min() runs while another is still waiting.
		handler.removeCallbacks(cRun);
		handler.postDelayed(cRun, intervalTime);
	}

	/**
	 * 加载音频
	 */
	private void playVoice() {
		// The first tap sets up playback only when the network is available. Otherwise a long
		// toast is shown and flag stays 0, so the next tap tries again.
		if (flag == 0) {// 没有播放,初始化
			if (NetUtils.isNetworkAvailable(context)) {
				MediaPlayerUtils.getInstance(context)
						.initCountDownPlayer(voiceUrl, handler,
								voiceLength, tvVoiceLength, voiceSpeakerView);
				flag = -1;
			} else {
				Toast.makeText(context,
						context.getString(R.string.network_not_avaliable), 1).show();
			}
		} else {// start or pause,有播放
			// After setup, taps toggle between play and pause, but only once message 100 has
			// supplied the player.
			if (player != null) {
				if (!player.isPlaying()) {// 未在播放则开始
					player.start();
					// When UpdateVoiceTimeThread.l is 0 the full voiceLength is passed in;
					// otherwise the text from CommonUtils.getStringDate(l) is passed, and the same
					// text is used when pausing.
					if (UpdateVoiceTimeThread.l == 0) {
						UpdateVoiceTimeThread.getInstance(voiceLength,
								tvVoiceLength, voiceSpeakerView).start();
					} else {
						UpdateVoiceTimeThread.getInstance(
								CommonUtils.getStringDate(UpdateVoiceTimeThread.l),
								tvVoiceLength, voiceSpeakerView).start();
					}
				} else {// 播放中则暂停
					player.pause();
					UpdateVoiceTimeThread.getInstance(
							CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tvVoiceLength,
							voiceSpeakerView).pause();
				}
			}
		}
	}

	/**
	 * Run from onPause, so playback stops whenever the fragment leaves the foreground. The shared
	 * player is released and set to null, and flag goes back to 0, so the next tap starts a new
	 * setup.
	 */
	public static void releasePlayer() {
		MediaPlayerUtils.getInstance(context).releasePlayer();
		if (player != null) {
			player.release();
			player = null;
		}
		flag = 0;
		UpdateVoiceTimeThread.getInstance(voiceLength, tvVoiceLength,
				voiceSpeakerView).stop();
	}
	/**
	 * Adds one image to the grid. Tapping it opens the gallery with the whole list and this
	 * image's index i, and the list is cast to Serializable so it can go into the Intent.
	 */
	private void addImageView(final FlowLayout ll, String url, ViewGroup.LayoutParams params,
		LayoutInflater inflater, final List<ImageBean> imgList, final int i) {
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		ImageUtil.display(url, v, 500);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				context.startActivity(intent);
			}});
		ll.addView(v);
	}
	/**
	 * The star-card trays currently on screen, refilled by setStarShow and walked through by the
	 * scroll-touch handler.
	 */
	private List<LinearLayout> llDoStarList = new ArrayList<LinearLayout>();

	@Override
	public void onPause() {
		// Playback is released before the superclass pause runs, so audio and the timer thread do
		// not continue after the fragment is paused.
		releasePlayer();
		super.onPause();
	}

}
