/*
 * Builds a home page screen from a WeiShouyeBean passed in the fragment arguments. The screen has
 * a timeline header and an activity status block with a clock that ticks once a minute, counting
 * down to the start or counting up after it. Below that come sections for the show, nearby info,
 * task, topic, posts, theme, product and a list of star shows. Each section is shown or hidden
 * depending on whether its data is present. A main-thread Handler does three jobs: it takes
 * reloaded data (message 1020), redraws the clock digits (10), switches the block to started (11)
 * and stores a ready MediaPlayer (100). The static context, player and voice fields are shared
 * with the static releasePlayer. onCreateView must call init before setView, because setView
 * writes into the views that init binds.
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
import android.widget.Button;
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
import com.jaldetia.activity.ProductInfoActivity;
import com.jaldetia.activity.ShowPublishActivity;
import com.jaldetia.activity.SigninActivity;
import com.jaldetia.activity.WeiBoBaoContentActivity;
import com.jaldetia.activity.ZhiBoRoomActivity;
import com.jaldetia.domain.ActingBean;
import com.jaldetia.domain.BoBaoBean;
import com.jaldetia.domain.HomePageActingBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.NearBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.domain.TaskDetailBean;
import com.jaldetia.domain.ThemeBean;
import com.jaldetia.domain.ThemeFansBean;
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

/**
 * Fragment that renders every home page section and acts as the click listener for most of them;
 * onClick tells its views apart by view id.
 */
public class ActingFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	/**
	 * Runnable for the count-up clock after the start. It is created once, in setView or in
	 * message 11, and the null checks there keep a second chain from being scheduled.
	 */
	private myRun run;
	/**
	 * Runnable for the countdown before the start; setView creates it only while it is null.
	 */
	private countDownRun cRun;
	/**
	 * Both clocks re-post themselves after this many milliseconds, 60000, so each tick is one
	 * minute.
	 */
	private int intervalTime = 1000 * 60;
	private TextView statusText;
	private TextView hourUnitText;
	private TextView minuteUnitText;
	private Button btnGoZhiBoRoom;
	private LinearLayout dayContainer;
	private LinearLayout hourContainer;
	private HomePageActingBean homePageData;
	/**
	 * Set to the host activity in onCreateView. It is static so the static releasePlayer and the
	 * row click listeners built in addTieziView can reach it.
	 */
	public static Context context;
	private int screenWidth;
	private LinearLayout llDo;
	private TranslateAnimation taRightIn;
	private TranslateAnimation taRightOut;
	/**
	 * Action panels of the current star show views. The list is refilled by setStarShow, and the
	 * scroll touch listener uses it to close any panel that is open.
	 */
	private List<LinearLayout> llDoStarList = new ArrayList<LinearLayout>();

	/**
	 * Request code for the publish screen; onActivityResult matches it to reload the page data.
	 */
	public static final int SHOW_PUBLISH_REQUEST_CODE = 101;
	/**
	 * Player state for playVoice. 0 means no player exists yet and one must be created. Message
	 * 100 sets it to -1 so later taps toggle the stored player, and releasePlayer sets it back to
	 * 0.
	 */
	public static int flag = 0;
	public static MediaPlayer player = null;
	/**
	 * The voice icon, length label and length text are bound by setView either to the show voice
	 * or to the product voice. The show branch runs only when the product has no usable voice url,
	 * so at most one source fills them.
	 */
	private static ImageView voiceSpeakerIcon;
	private static TextView tvVoiceLength;
	private static String voiceLength;
	private String voiceUrl;
	private static WeiShouyeBean mShouyeData;

	/**
	 * Clock digits. In countdown mode they hold the time left and in started mode the time
	 * elapsed; both start from the activity's getH and getM.
	 */
	private int hour;
	private int min;

	private LayoutInflater inflater;

	/**
	 * Elapsed time rebuilt by change as hour * 3600 + min * 60 and compared with totalTime.
	 */
	private long yikaishiTime = 0L;
	private long totalTime = 0L;

	/**
	 * Handler made with the no-argument constructor, so it runs on the looper of the thread that
	 * created the fragment. Every runnable and message below is handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply to the reload started in onActivityResult. It replaces the shared page bean,
			// and the page is redrawn only when the bean carries an acting section.
			case 1020:
				WeiShouyeBean wb = mShouyeData = (WeiShouyeBean) msg.obj;
				if (wb.getHa() != null) {
					homePageData = wb.getHa();
					setView();
				} else {
					wb.getHw();
				}
				break;
			// Redraws both digit groups from hour and min, padding single digits with a zero; for
			// example min 7 becomes "07". Minute digits go into hourContainer and hour digits into
			// dayContainer.
			case 10:

				dayContainer.removeAllViews();
				hourContainer.removeAllViews();

				if (min < 10) {
					ViewUtils.addNumberView(getActivity(), "0" + min + "", hourContainer);
				} else {
					ViewUtils.addNumberView(getActivity(), "" + min + "", hourContainer);
				}

				if (hour < 10) {
					ViewUtils.addNumberView(getActivity(), "0" + hour + "", dayContainer);
				} else {
					ViewUtils.addNumberView(getActivity(), "" + hour + "", dayContainer);
				}

				break;
			// Countdown reached zero. Setting the activity flag to 0 lets the studio button open
			// the room. hour and min are both 0 here, so the count-up clock that starts now begins
			// at 00:00. The countdown runnable is then removed.
			case 11:
				homePageData.getAct().setFlag(0);
				statusText.setText("已开始");
				hourUnitText.setText("小时");
				minuteUnitText.setText("分钟");
				if (run == null) {
					totalTime = CommonUtils.dateMin(homePageData.getAct().getStarTime(), homePageData.getAct()
							.getEndTime());
					run = new myRun();
					handler.postDelayed(run, intervalTime);
				}
				((TextView) rootView.findViewById(R.id.tv_viewNum)).setVisibility(View.GONE);
				handler.sendEmptyMessage(10);
				if (cRun != null) {
					handler.removeCallbacks(cRun);
				}
				break;
			// Message carrying a MediaPlayer. Storing it and setting flag to -1 makes the next
			// playVoice call pause or resume this player instead of creating another one.
			case 100:
				flag = -1;
				player = (MediaPlayer) msg.obj;
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Called each minute by countDownRun. For example, hour 1 and min 0 become hour 0 and min 59,
	 * then a redraw follows. At hour 0 and min 1 the minutes drop to 0, message 11 is sent and the
	 * chain ends because nothing is re-posted.
	 */
	private void min() {
		// count down one minute, borrowing from the hours when the minutes run out
		if (min > 0) {
			min--;
		} else if (hour > 0) {
			hour--;
			min = 59;
		}
		if (hour == 0 && min == 0) {
			handler.sendEmptyMessage(11);
			return;
		}
		handler.sendEmptyMessage(10);
		// Removing before posting keeps at most one countdown tick pending at a time.
		handler.removeCallbacks(cRun);
		handler.postDelayed(cRun, intervalTime);
	}

	/**
	 * Stores the bean as a Serializable under key "ha"; onCreate reads it back under the same key.
	 */
	public static ActingFragment getInstance(WeiShouyeBean wb) {
		ActingFragment a = new ActingFragment();
		Bundle args = new Bundle();
		args.putSerializable("ha", wb);
		a.setArguments(args);
		return a;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the bean through the static mShouyeData and keeps its acting section as
		// homePageData for setView.
		mShouyeData = (WeiShouyeBean) (getArguments() != null ? getArguments().getSerializable("ha") : null);
		homePageData = mShouyeData.getHa();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflating with a null parent means the layout's root layout parameters are not applied
		// here.
		View v = inflater.inflate(R.layout.acting_fragment, null);
		rootView = v;
		context = getActivity();
		init();
		setView();
		initClickListener();
		return v;
	}

	/**
	 * Called each minute by myRun. A minute at 59 rolls over into the next hour. Elapsed time is
	 * rebuilt in seconds; for example, 1 hour and 5 minutes gives 3900. The clock stops only when
	 * this value exactly equals totalTime, and then the end state with the viewer count is shown.
	 * Otherwise the digits are redrawn and the next tick is scheduled.
	 */
	private void change() {
		if (min == 59) {
			min = 0;
			hour++;
		} else {
			min++;
		}

		yikaishiTime = hour * 60 * 60 + min * 60;

		if (yikaishiTime == totalTime) {
			handler.removeCallbacks(run);
			statusText.setText("已结束");
			hourUnitText.setVisibility(View.GONE);
			minuteUnitText.setVisibility(View.GONE);
			dayContainer.setVisibility(View.GONE);
			hourContainer.setVisibility(View.GONE);
			btnGoZhiBoRoom.setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.tv_viewNum)).setText(homePageData.getAct().getOnLineFans() + "人观看了直播");
		} else {
			handler.sendEmptyMessage(10);
			handler.removeCallbacks(run);
			handler.postDelayed(run, intervalTime);
		}
	}

	/**
	 * Posted through the handler, so change runs on the handler's thread.
	 */
	class myRun implements Runnable {

		@Override
		public void run() {
			change();
		}
	}

	/**
	 * Posted through the handler; each run moves the countdown one minute forward through min.
	 */
	class countDownRun implements Runnable {

		@Override
		public void run() {
			min();
		}
	}

	/**
	 * Draws the timeline header. Width left after six margins and the dashed line is split by
	 * fixed ratios: big icons get 60/288 of it and small icons 36/270. For example, 576 px
	 * remaining gives big 120 and small 76, from integer division of 20736 / 270. Every cell is
	 * rlWidth tall, which is the big size plus the label size plus one margin.
	 */
	@SuppressLint({ "NewApi", "InflateParams" })
	private void setHeadView(View v, LayoutInflater inflater) {
		int dashedLineWidth = context.getResources().getDimensionPixelSize(R.dimen.shouye_act_line_width);
		int sw = CommonUtils.getScreenWidth(getActivity());
		int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.shouye_act_pading);
		sw = sw - marginLeft * 6 - dashedLineWidth;

		int bigWidth = sw * 60 / 288;
		int smallWidth = sw * 36 / 270;
		int tvWidth = context.getResources().getDimensionPixelSize(R.dimen.shouye_act_tv_width);

		int rlWidth = bigWidth + tvWidth + context.getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom);
		RelativeLayout.LayoutParams ivBigParams = new RelativeLayout.LayoutParams(bigWidth, bigWidth);
		RelativeLayout.LayoutParams ivSmallParams = new RelativeLayout.LayoutParams(smallWidth, smallWidth);

		ivBigParams.leftMargin = marginLeft;
		ivSmallParams.leftMargin = marginLeft;
		ivSmallParams.topMargin = (bigWidth - smallWidth) / 2;

		RelativeLayout.LayoutParams tvSmallParams = new RelativeLayout.LayoutParams(tvWidth, tvWidth);
		tvSmallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvSmallParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams rlBigParams = new LinearLayout.LayoutParams(bigWidth, rlWidth);
		LinearLayout.LayoutParams rlSmallParams = new LinearLayout.LayoutParams(smallWidth, rlWidth);
		LinearLayout.LayoutParams dashedParams = new LinearLayout.LayoutParams(dashedLineWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		dashedParams.topMargin = bigWidth / 2;

		// sfList is read with the same index as tlList, so it must have at least as many entries
		// as tlList.
		final List<TimeLineBean> tlList = homePageData.getTlList();
		List<String> sfList = homePageData.getStarFaceList();
		LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);

		llContainer.removeAllViews();

		// Entry 4 is drawn as today: big, labelled, with a bordered icon and a dashed line after
		// it. Entries before it open history screens and entry 5 opens HuoDongZhitongcheActivity.
		// Entries after 5 get no click action.
		for (int i = 0; i < tlList.size(); i++) {
			View v1 = inflater.inflate(R.layout.act_shouye_item, null);
			RoundImageView iv = (RoundImageView) v1.findViewById(R.id.iv);
			TextView tv = (TextView) v1.findViewById(R.id.tv);
			final RelativeLayout rl = (RelativeLayout) v1.findViewById(R.id.rl);
			final TimeLineBean tl = tlList.get(i);
			if (i == 4) {
				rl.setLayoutParams(rlBigParams);
				iv.setLayoutParams(ivBigParams);
				iv.setmBorderOutsideColor(context.getResources().getColor(R.color.border_shouye_top_round_today_color));
				tv.setBackgroundResource(R.drawable.main_page_head_tv_today_bg);
				tv.setText("今天");
				ImageUtil.display(sfList.get(i), iv, 0);
				llContainer.addView(v1);

				View v2 = inflater.inflate(R.layout.act_shouye_dashed_line, null);
				// Software layer so the dashed line drawable is rendered without hardware
				// acceleration, which may not draw dash effects.
				if (Build.VERSION.SDK_INT >= 11) {
					v2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}

				v2.setLayoutParams(dashedParams);
				llContainer.addView(v2);
			} else {
				// An entry with no activity type, or only whitespace, is drawn small with just its
				// day number and opens the day's history messages when tapped. An entry with a
				// type is drawn big, its type follows the day, and tapping it opens that
				// activity's history by id.
				if (tl.getActType() == null || "".equals(tl.getActType().trim())) {
					rl.setLayoutParams(rlSmallParams);
					iv.setLayoutParams(ivSmallParams);
					String time = tl.getStartTime();
					// Keeps the text after the last hyphen, so a year-month-day start time shows
					// only its day part.
					tv.setText(time.substring(time.lastIndexOf("-") + 1, time.length()));
					tv.setLayoutParams(tvSmallParams);
					if (i < 4) {
						v1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, HistoryMessageActivity.class);
								intent.putExtra("date", tl.getStartTime());
								context.startActivity(intent);
							}
						});
					}
				} else {
					rl.setLayoutParams(rlBigParams);
					iv.setLayoutParams(ivBigParams);
					String time = tl.getStartTime();
					tv.setText(time.substring(time.lastIndexOf("-") + 1, time.length()) + tl.getActType());
					if (i < 4) {
						v1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, HistoryHuoDongActivity.class);
								intent.putExtra("id", tl.getActId());
								context.startActivity(intent);
							}
						});
					}

				}
				// This check comes after the branch above. Because i < 4 is false here, this is
				// the only listener entry 5 gets.
				if (i == 5) {
					v1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, HuoDongZhitongcheActivity.class);
							context.startActivity(intent);
						}
					});
				}

				ImageUtil.display(sfList.get(i), iv, 0);
				llContainer.addView(v1);
			}

		}

	}

	/**
	 * Fills every section from homePageData and mShouyeData, then builds the star show list. It
	 * runs on first display and again after each reload through message 1020. The header is drawn
	 * before the null check on homePageData.
	 */
	private void setView() {

		setHeadView(rootView, inflater);

		if (homePageData != null) {
			ActingBean act = homePageData.getAct();

			// A non-zero isZhibo changes the button text to enter the studio.
			if (act.getIsZhibo() != 0) {
				btnGoZhiBoRoom.setText("进入演播厅");
			}
			hour = act.getH();
			min = act.getM();
			((TextView) rootView.findViewById(R.id.tv_actName)).setText(act.getActName());
			((TextView) rootView.findViewById(R.id.tv_acting_browse_num)).setText(act.getOnLineFans());

			// Flag 0 means already started: the count-up clock starts from the activity's hour and
			// minute. Flag 1 means not yet started: the countdown runs, unless hour or min is
			// negative, in which case the block shows the ended state with the clock hidden.
			if (act.getFlag() == 0) {
				statusText.setText("已开始");
				hourUnitText.setText("小时");
				minuteUnitText.setText("分钟");

				if (run == null) {
					totalTime = CommonUtils.dateMin(act.getStarTime(), act.getEndTime());
					run = new myRun();
					handler.postDelayed(run, intervalTime);
				}
				((TextView) rootView.findViewById(R.id.tv_viewNum)).setVisibility(View.GONE);
				handler.sendEmptyMessage(10);
			} else if (act.getFlag() == 1) {
				if (min < 0 || hour < 0) {

					statusText.setText("已结束");
					hourUnitText.setVisibility(View.GONE);
					minuteUnitText.setVisibility(View.GONE);
					dayContainer.setVisibility(View.GONE);
					hourContainer.setVisibility(View.GONE);
					btnGoZhiBoRoom.setVisibility(View.GONE);
					((TextView) rootView.findViewById(R.id.tv_viewNum)).setVisibility(View.GONE);

				} else {
					statusText.setText("还有");
					hourUnitText.setText("小时");
					minuteUnitText.setText("分钟");
					if (cRun == null) {
						cRun = new countDownRun();
						handler.postDelayed(cRun, intervalTime);
					}
					handler.sendEmptyMessage(10);
					((TextView) rootView.findViewById(R.id.tv_viewNum)).setVisibility(View.GONE);
				}
			}

			WeiXiuBean wx = homePageData.getShow();
			if (wx != null) {
				rootView.findViewById(R.id.ll_weixiu).setVisibility(View.VISIBLE);
				LinearLayout llVoice = (LinearLayout) rootView.findViewById(R.id.llVoice);
				FrameLayout flVideo = (FrameLayout) rootView.findViewById(R.id.fl_video);
				ImageView ivVideo = (ImageView) rootView.findViewById(R.id.iv_video_img);

				FlowLayout fl = (FlowLayout) rootView.findViewById(R.id.show_flowLayout);
				int sw = CommonUtils.getScreenWidth((Activity) context);
				((TextView) rootView.findViewById(R.id.tv_starName)).setText(wx.getNickName());
				((TextView) rootView.findViewById(R.id.tv_starName)).setVisibility(View.GONE);

				ProductBean pd = homePageData.getProduct();
				boolean pdHasVoice = false;
				// A product voice url counts only when it is non-null, not blank and not the
				// literal text "null". The same test is used again in the product section below.
				if (pd != null && pd.getVoiceUrl() != null && !"".equals(pd.getVoiceUrl().trim())
						&& !"null".equals(pd.getVoiceUrl())) {
					pdHasVoice = true;
				}

				// Show types handled here: 0 is text only, 1 is voice, 2 is video and 3 is images.
				// A pd of null already makes pdHasVoice false, so the voice case comes down to
				// type 1 with no product voice.
				if (wx.getShowType() == 0) {
					llVoice.setVisibility(View.GONE);
					flVideo.setVisibility(View.GONE);
					fl.setVisibility(View.GONE);
				} else {
					if ((wx.getShowType() == 1 && pd == null) || (wx.getShowType() == 1 && !pdHasVoice)) {
						tvVoiceLength = (TextView) rootView.findViewById(R.id.tv_voiceLength);
						voiceSpeakerIcon = (ImageView) rootView.findViewById(R.id.iv_voice_speaker);
						voiceSpeakerIcon.setTag(true);
						voiceSpeakerIcon.setOnClickListener(this);
						llVoice.setVisibility(View.VISIBLE);
						flVideo.setVisibility(View.GONE);
						fl.setVisibility(View.GONE);
						voiceLength = wx.getVoiceTime();
						voiceUrl = wx.getVoiceUrl();
						tvVoiceLength.setText(voiceLength);

					} else if (wx.getShowType() == 2) {
						llVoice.setVisibility(View.GONE);
						flVideo.setVisibility(View.VISIBLE);
						fl.setVisibility(View.GONE);

						// Video cover width is screen width minus three side margins, with a 16:9
						// height. For example, 1080 minus 90 gives 990 by 556.
						int w = context.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright) * 3;
						FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(sw - w, (sw - w) * 9 / 16);
						ivVideo.setLayoutParams(videoParams);
						ImageUtil.display(wx.getVideoImg(), ivVideo, 500);

					} else if (wx.getShowType() == 3) {
						llVoice.setVisibility(View.GONE);
						flVideo.setVisibility(View.GONE);
						fl.setVisibility(View.VISIBLE);
						fl.removeAllViews();
						List<ImageBean> imgList = wx.getImgList();

						if (imgList != null && imgList.size() > 0) {

							int w = context.getResources().getDimensionPixelSize(R.dimen.huati_img_total_width);
							// A single image gets width w1, which is the screen minus two side
							// margins and two vertical margins. A landscape image fills w1; for
							// example, w1 900 and a 400x300 image give 900x675. A portrait or
							// square image gets two thirds of w1; a 300x600 image gives 600x1200.
							// An image reporting zero width throws ArithmeticException from the
							// integer division.
							if (imgList.size() == 1) {
								ImageBean ib = imgList.get(0);
								int w1 = sw - context.getResources().getDimensionPixelSize(R.dimen.common_margin_leftright)
										* 2
										- context.getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom)
										* 2;
								ViewGroup.LayoutParams params;
								if (ib.getWidth() > ib.getHeight()) {
									params = new ViewGroup.LayoutParams(w1, ib.getHeight() * w1 / ib.getWidth());
								} else {
									params = new ViewGroup.LayoutParams(w1 * 2 / 3, w1 * 2 / 3 * ib.getHeight()
											/ ib.getWidth());
								}
								String url = CommonUtils.getSLYimgUrl(ib.getUrl());
								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								rootView.findViewById(R.id.tv_weixiu_time).setLayoutParams(params1);
								addImageView(fl, url, params, inflater, imgList, 0);
							} else {
								// Several images are laid out as squares of a third of the
								// remaining width. The time label is widened to the three squares
								// plus two flow spacings, and it is shifted left by half the
								// leftover width minus one and a half side margins, as is the
								// image area.
								ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((sw - w) / 3, (sw - w) / 3);

								int w1 = (sw - w) + context.getResources().getDimensionPixelSize(R.dimen.flow_layout_spacing)
										* 2;

								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params1.leftMargin = (int) ((sw - w1) / 2 - context.getResources().getDimensionPixelSize(
										R.dimen.common_margin_leftright) * 1.5);
								params2.leftMargin = (int) ((sw - w1) / 2 - context.getResources().getDimensionPixelSize(
										R.dimen.common_margin_leftright) * 1.5);
								fl.setLayoutParams(params2);
								rootView.findViewById(R.id.tv_weixiu_time).setLayoutParams(params1);
								for (int j = 0; j < imgList.size(); j++) {
									addImageView(fl, CommonUtils.getSLZimgUrl(imgList.get(j).getUrl()), params, inflater,
											imgList, j);
								}

							}
						}
					}

				}

				rootView.findViewById(R.id.iv_star_icon_show).setVisibility(View.GONE);

				((TextView) rootView.findViewById(R.id.tv_weixiu_des)).setText(wx.getContent());
				((TextView) rootView.findViewById(R.id.tv_weixiu_time)).setText(wx.getDate());
				((TextView) rootView.findViewById(R.id.tv_showCommentNum)).setText(wx.getBrowseNum());
				((TextView) rootView.findViewById(R.id.tv_pinglun_amount)).setText(wx.getCommentNum());
				((TextView) rootView.findViewById(R.id.tv_fenxiang_amount)).setText(wx.getShareCount());

			} else {
				rootView.findViewById(R.id.ll_weixiu).setVisibility(View.GONE);
			}

			final NearBean near = homePageData.getNear();
			if (near != null) {
				rootView.findViewById(R.id.ll_near).setVisibility(View.VISIBLE);

				ImageUtil.display(near.getStarFace(), (RoundImageView) rootView.findViewById(R.id.iv_star_where_icon),
						500);
				// The location is wrapped in a coloured font tag, and the comparison text follows
				// on a new line after the HTML break.
				String where = "在<font color='#fe8186'>" + near.getLocation() + "</font>附近<br>" + near.getDuibi();
				((TextView) rootView.findViewById(R.id.tv_star_where)).setText(Html.fromHtml(where));
				((TextView) rootView.findViewById(R.id.tv_duibinum)).setText(near.getCompareNumber());

			} else {
				rootView.findViewById(R.id.ll_near).setVisibility(View.GONE);
			}

			TaskDetailBean td = homePageData.getTasking();
			if (td != null) {
				rootView.findViewById(R.id.ll_renwu).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.tv_taskName)).setText(td.getTitle());
				((TextView) rootView.findViewById(R.id.tv_task_des)).setText(td.getLeadWord());
				((TextView) rootView.findViewById(R.id.tv_dabangUrl)).setText("打榜链接：" + td.getVoteUrl());
				((TextView) rootView.findViewById(R.id.tv_dabangNum)).setText(td.getDaBangCount());
			} else {
				rootView.findViewById(R.id.ll_renwu).setVisibility(View.GONE);
			}

			BoBaoBean topic = homePageData.getTopic();
			if (topic != null) {
				rootView.findViewById(R.id.ll_topic).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.tv_look)).setText(topic.getLook());
				((TextView) rootView.findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
				((TextView) rootView.findViewById(R.id.tv_topic_viewNum)).setText(topic.getBrowseNum());
				((TextView) rootView.findViewById(R.id.tv_topic_des)).setText(topic.getContent());
			} else {
				rootView.findViewById(R.id.ll_topic).setVisibility(View.GONE);
			}

			// Posts come from the outer WeiShouyeBean, not from the acting section. With no posts,
			// the theme header and entry link are hidden as well.
			if (mShouyeData.getTieziDetails() != null && mShouyeData.getTieziDetails().size() > 0) {
				rootView.findViewById(R.id.tv_goin_huati_content).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ic_huati).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_huati).setVisibility(View.VISIBLE);
				addTieziView(rootView, inflater, mShouyeData.getTieziDetails());
			} else {
				rootView.findViewById(R.id.ic_huati).setVisibility(View.GONE);
				rootView.findViewById(R.id.tv_goin_huati_content).setVisibility(View.GONE);
				rootView.findViewById(R.id.ll_huati).setVisibility(View.GONE);
			}

			ThemeBean tb = homePageData.getTheme();
			// A theme makes the header and entry link visible again even with no posts. With no
			// theme, visibility stays as the posts check set it. The description is shown only
			// when it is non-empty.
			if (tb != null) {
				((TextView) rootView.findViewById(R.id.tv_huatiName)).setText("#" + tb.getThemeContent() + "#");
				if (!TextUtils.isEmpty(tb.getThemeDes())) {
					TextView tvHuatiDes = (TextView) rootView.findViewById(R.id.tv_huatiDes);
					tvHuatiDes.setVisibility(View.VISIBLE);
					tvHuatiDes.setText(tb.getThemeDes());
				}

				((TextView) rootView.findViewById(R.id.tv_huatiParkInNum)).setText(Html.fromHtml("<font color='#72b0c5'>"
						+ tb.getViewCount() + "</font>人浏览过"));
				rootView.findViewById(R.id.ic_huati).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.tv_goin_huati_content).setVisibility(View.VISIBLE);
			}

			ProductBean pd = homePageData.getProduct();
			if (pd != null) {
				rootView.findViewById(R.id.ic_zhoubian).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.tv_productName)).setText(pd.getProductName());
				ImageUtil.display(pd.getStarFace(), (RoundImageView) rootView.findViewById(R.id.iv_star_icon), 500);
				LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_voice_zhoubian);
				// A usable product voice rebinds the shared voice fields, so both speaker ids lead
				// playVoice to this url.
				if (pd.getVoiceUrl() != null && !"".equals(pd.getVoiceUrl().trim())
						&& !"null".equals(pd.getVoiceUrl())) {
					ll.setVisibility(View.VISIBLE);

					tvVoiceLength = (TextView) rootView.findViewById(R.id.tv_VoiceLength_zhoubian);
					voiceSpeakerIcon = (ImageView) rootView.findViewById(R.id.iv_voiceSpeaker_zhoubian);
					voiceSpeakerIcon.setTag(true);
					voiceSpeakerIcon.setOnClickListener(this);
					voiceLength = pd.getVoiceTime();
					voiceUrl = pd.getVoiceUrl();
					tvVoiceLength.setText(voiceLength);

				} else {
					ll.setVisibility(View.GONE);
				}

				List<ImageBean> ibList = pd.getProductImage();

				FlowLayout fl = (FlowLayout) rootView.findViewById(R.id.flowlaytou);
				if (ibList != null && ibList.size() > 0) {
					fl.setVisibility(View.VISIBLE);
					int w = context.getResources().getDimensionPixelSize(R.dimen.huati_img_total_width);
					fl.removeAllViews();

					// Image sizes come from the screenWidth field set in init. One image gets two
					// thirds of the remaining width, with its height scaled by the image's ratio;
					// several images get square thirds.
					if (ibList.size() == 1) {
						ImageBean ib = ibList.get(0);
						ViewGroup.LayoutParams paramsImg = new ViewGroup.LayoutParams((screenWidth - w) * 2 / 3,
								(screenWidth - w) * 2 / 3 * ib.getHeight() / ib.getWidth());
						String url = CommonUtils.getSLYimgUrl(ib.getUrl());
						addImageView(fl, url, paramsImg, inflater, ibList, 0);
					} else {

						ViewGroup.LayoutParams paramsImg = new ViewGroup.LayoutParams((screenWidth - w) / 3,
								(screenWidth - w) / 3);
						for (int j = 0; j < ibList.size(); j++) {
							addImageView(fl, CommonUtils.getSLZimgUrl(ibList.get(j).getUrl()), paramsImg, inflater,
									ibList, j);
						}

					}
				} else {
					fl.setVisibility(View.GONE);
				}
				((TextView) rootView.findViewById(R.id.tv_zhoubianTitle)).setText(pd.getVoiceContent());
				((TextView) rootView.findViewById(R.id.tv_ZhoubianNum)).setText(pd.getBuyedCount());

			} else {
				rootView.findViewById(R.id.ic_zhoubian).setVisibility(View.GONE);
			}

		}

		setStarShow(mShouyeData);

	}

	/**
	 * 设置明星秀
	 * 
	 * @param ws
	 */
	@SuppressWarnings("unchecked")
	public void setStarShow(WeiShouyeBean ws) {
		// The panel list is cleared before rebuilding, so the scroll listener only sees panels of
		// the views made in this call. A missing list or an empty list hides the whole block.
		LinearLayout mStarShowLayout = (LinearLayout) rootView.findViewById(R.id.star_show_layout);
		llDoStarList.clear();
		ArrayList<WeiXiuBean> mStarShowBean = (ArrayList) ws.getWeixius();

		if (mStarShowBean == null) {
			mStarShowLayout.setVisibility(View.GONE);
			return;
		}

		int length = mStarShowBean.size();
		if (length > 0) {
			mStarShowLayout.setVisibility(View.VISIBLE);
			mStarShowLayout.removeAllViews();
			for (int i = 0; i < length; i++) {
				final WeiXiuBean weiXiuBean = mStarShowBean.get(i);

				View showView = inflater.inflate(R.layout.star_show_layout, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				layoutParams.setMargins(0, DensityUtil.dip2px(context, 11), 0, 0);
				layoutParams.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
				showView.setLayoutParams(layoutParams);

				showView.findViewById(R.id.ll_weixiu).setVisibility(View.VISIBLE);

				((TextView) showView.findViewById(R.id.tv_starName)).setText(weiXiuBean.getNickName());

				((TextView) showView.findViewById(R.id.tv_showTitle)).setText(weiXiuBean.getShowTypeTitle());

				FlowLayout fl = (FlowLayout) showView.findViewById(R.id.star_show_flowLayout);
				int sw = CommonUtils.getScreenWidth((Activity) context);
				// Only types 0 and 3 are handled: 0 hides the image area and 3 fills it. Any other
				// type leaves the area as the layout inflated it.
				if (weiXiuBean.getShowType() == 0) { // 文字

					fl.setVisibility(View.GONE);
				} else if (weiXiuBean.getShowType() == 3) { // 图片

					fl.setVisibility(View.VISIBLE);
					fl.removeAllViews();
					List<ImageBean> imgList = weiXiuBean.getImgList();

					if (imgList != null && imgList.size() > 0) {

						int w = context.getResources().getDimensionPixelSize(R.dimen.huati_img_total_width);

						if (imgList.size() == 1) {
							ImageBean ib = imgList.get(0);
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((sw - w) * 2 / 3, (sw - w) * 2 / 3
									* ib.getHeight() / ib.getWidth());
							String url = CommonUtils.getSLYimgUrl(ib.getUrl());
							addImageView(fl, url, params, inflater, imgList, 0);
						} else {
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((sw - w) / 3, (sw - w) / 3);
							for (int j = 0; j < imgList.size(); j++) {
								addImageView(fl, CommonUtils.getSLZimgUrl(imgList.get(j).getUrl()), params, inflater,
										imgList, j);
							}
						}
					}
				}

				ImageUtil.display(weiXiuBean.getStarFace(), (RoundImageView) showView.findViewById(R.id.iv_star_icon_show), 500);
				((TextView) showView.findViewById(R.id.tv_weixiu_des)).setText(weiXiuBean.getContent());
				((TextView) showView.findViewById(R.id.tv_weixiu_time)).setText(weiXiuBean.getDate());

				((TextView) showView.findViewById(R.id.tv_showCommentNum)).setText(weiXiuBean.getBrowseNum());
				((TextView) showView.findViewById(R.id.tv_star_show_Pinglun)).setText(weiXiuBean.getCommentNum());
				((TextView) showView.findViewById(R.id.tv_fenxiang_amount_star)).setText(weiXiuBean.getShareCount());

				final LinearLayout llDoStar = (LinearLayout) showView.findViewById(R.id.ll_do_star);

				// Tag true means the panel is closed. The toggle below flips it, and the scroll
				// listener and the comment and share actions reset it to true.
				llDoStar.setTag(true);
				llDoStarList.add(llDoStar);

				mStarShowLayout.addView(showView);

				showView.findViewById(R.id.tv_do_star).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Opening makes the panel visible before sliding it in. Closing only plays
						// the shared slide-out animation.
						if ((Boolean) llDoStar.getTag()) {
							llDoStar.setVisibility(View.VISIBLE);
							llDoStar.startAnimation(taRightIn);
							llDoStar.setTag(false);

						} else {
							llDoStar.startAnimation(taRightOut);
							llDoStar.setTag(true);
						}

					}
				});

				// The panel is closed first, then the comment screen opens for this show, with its
				// content as the title and "weixiu" as the source.
				showView.findViewById(R.id.ll_pinglun_star).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						llDoStar.startAnimation(taRightOut);
						llDoStar.setTag(true);
						Intent intent = new Intent(context, CommentActivity.class);
						intent.putExtra("title", weiXiuBean.getContent());
						intent.putExtra("id", weiXiuBean.getShowId());
						intent.putExtra("from", "weixiu");
						context.startActivity(intent);
					}
				});

				showView.findViewById(R.id.ll_fenxiang_star).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The share count is recorded first. The map then gets the app name, the
						// content, an image and the share url. The video cover is used when it
						// contains "http", otherwise the first image, otherwise no image_url key
						// at all.
						DoShareAddCount.doShareAdd(context, weiXiuBean.getShowId(), DoShareAddCount.SHARETYPE_SHOW);
						llDoStar.startAnimation(taRightOut);
						llDoStar.setTag(true);
						Map<String, Object> data = new HashMap<String, Object>();

						data.put("title", context.getString(R.string.app_name));

						data.put("text", weiXiuBean.getContent());
						if (weiXiuBean.getVideoImg() != null && weiXiuBean.getVideoImg().contains("http")) {
							data.put("image_url", weiXiuBean.getVideoImg());
						} else if (weiXiuBean.getImgList() != null && weiXiuBean.getImgList().size() > 0) {
							data.put("image_url", weiXiuBean.getImgList().get(0).getUrl());
						}

						data.put("title_url", weiXiuBean.getShareUrl());

						showOnekeyshare(data);

					}
				});

			}
		} else {
			mStarShowLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * One row per fan post in ll_HuaTi_Container. addTieziView fills the same container, so each
	 * call replaces the other's rows.
	 */
	private void addHuaTiView(LayoutInflater inflater, List<ThemeFansBean> huaTiList) {
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_HuaTi_Container);
		ll.removeAllViews();
		for (int i = 0; i < huaTiList.size(); i++) {
			View v = inflater.inflate(R.layout.huati_item_new, null);
			((TextView) v.findViewById(R.id.tv_username)).setText(huaTiList.get(i).getNickName());
			((TextView) v.findViewById(R.id.tv_liuyan_time)).setText(huaTiList.get(i).getCreateTime());
			((TextView) v.findViewById(R.id.tv_liuyan_content)).setText(huaTiList.get(i).getFootContent());

			ImageUtil.display(huaTiList.get(i).getFansFace(), (RoundImageView) v.findViewById(R.id.iv_userhead), 500);
			ll.addView(v);

		}

	}

	/**
	 * One row per post. The last row hides its bottom divider, and tapping a row opens the post
	 * details by its id through the static context.
	 */
	private void addTieziView(View view, LayoutInflater inflater, List<TieziDetails> tieziList) {
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_HuaTi_Container);
		ll.removeAllViews();
		int totalNum = tieziList.size();
		for (int i = 0; i < totalNum; i++) {
			final TieziDetails mDetails = tieziList.get(i);
			View v = inflater.inflate(R.layout.circle_tuijian_item, null);

			if (i == totalNum - 1) {
				v.findViewById(R.id.iv_botoomLine).setVisibility(View.INVISIBLE);
			}

			((TextView) v.findViewById(R.id.tv_username)).setText(mDetails.getNickName());
			((TextView) v.findViewById(R.id.tv_circle_time)).setText(mDetails.getCreateTime());
			((TextView) v.findViewById(R.id.tv_circle_title)).setText(mDetails.getTitle());
			((TextView) v.findViewById(R.id.tv_circle_tiezi_browse)).setText("" + mDetails.getBrowseCount());

			((TextView) v.findViewById(R.id.tv_tieziCommentNumber)).setText("" + mDetails.getCommentAmount());
			((TextView) v.findViewById(R.id.tv_circle_tiezi_praised)).setText("" + mDetails.getLoveAmount());

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActingFragment.context, CircleTieziDetailsActivity.class);
					intent.putExtra("TieziID", mDetails.gettId());
					ActingFragment.context.startActivity(intent);
				}
			});

			ll.addView(v);

		}

	}

	/**
	 * Attaches this fragment to most ids handled in onClick. iv_voiceSpeaker_zhoubian is attached
	 * separately, in setView, and only when the product has a voice.
	 */
	private void initClickListener() {
		btnGoZhiBoRoom.setOnClickListener(this);
		rootView.findViewById(R.id.tv_goin_huati_content).setOnClickListener(this);
		rootView.findViewById(R.id.btn_zhoubianIWant).setOnClickListener(this);
		rootView.findViewById(R.id.ic_huati).setOnClickListener(this);
		rootView.findViewById(R.id.ll_HuaTi_Container).setOnClickListener(this);
		rootView.findViewById(R.id.tv_publishShow).setOnClickListener(this);
		rootView.findViewById(R.id.tv_goBobao).setOnClickListener(this);
		rootView.findViewById(R.id.ll_topic).setOnClickListener(this);
		rootView.findViewById(R.id.tv_map).setOnClickListener(this);
		rootView.findViewById(R.id.btn_go_renwu).setOnClickListener(this);
		rootView.findViewById(R.id.fl_video).setOnClickListener(this);
		rootView.findViewById(R.id.iv_voice_speaker).setOnClickListener(this);
		rootView.findViewById(R.id.tv_do).setOnClickListener(this);
		rootView.findViewById(R.id.ll_fenxiang).setOnClickListener(this);
		rootView.findViewById(R.id.ll_pinglun).setOnClickListener(this);
		rootView.findViewById(R.id.go_signin).setOnClickListener(this);
		ScrollView sv = (ScrollView) rootView.findViewById(R.id.sc);
		// Any touch on the scroll view closes the main action panel and every open star panel. It
		// always returns false, so the touch still reaches the scroll view and scrolling works as
		// normal.
		sv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The cast relies on the tag being set to true in init before this listener can
				// fire.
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
				} else {
					return false;
				}
				return false;
			}
		});
	}

	/**
	 * Adds one thumbnail. Tapping it opens the gallery with the whole list and this image's index.
	 * The Serializable cast requires the runtime list to implement Serializable, or a
	 * ClassCastException is thrown.
	 */
	private void addImageView(FlowLayout ll, String url, ViewGroup.LayoutParams params, LayoutInflater inflater,
			final List<ImageBean> imgList, final int i) {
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
			}
		});

		ll.addView(v);
	}

	private void init() {
		// Only users whose fansNo is "21" or "22" see the publish button; for all others it stays
		// as the layout has it.
		String fansNo = Gloable.getUser(context).getFansNo();
		if ("21".equals(fansNo) || "22".equals(fansNo)) {
			rootView.findViewById(R.id.tv_publishShow).setVisibility(View.VISIBLE);
		}

		((TextView) rootView.findViewById(R.id.titleName)).setText(R.string.main_pager_header);
		statusText = (TextView) rootView.findViewById(R.id.tv1);
		hourUnitText = (TextView) rootView.findViewById(R.id.tv2);
		minuteUnitText = (TextView) rootView.findViewById(R.id.tv3);
		dayContainer = (LinearLayout) rootView.findViewById(R.id.llDayContainer);
		hourContainer = (LinearLayout) rootView.findViewById(R.id.llHourContainer);
		btnGoZhiBoRoom = (Button) rootView.findViewById(R.id.btn_goZhiBoRoom);

		screenWidth = CommonUtils.getScreenWidth((Activity) context);
		LinearLayout iv = (LinearLayout) rootView.findViewById(R.id.ll_homepage_top_bg);
		int sw = CommonUtils.getScreenWidth((Activity) context);
		// Banner height follows a 720 by 351 ratio of the screen width. For example, 1080 wide
		// gives 526 after integer division.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, sw * 351 / 720);
		iv.setLayoutParams(params);

		llDo = (LinearLayout) rootView.findViewById(R.id.ll_do);
		// Marks the panel closed and loads the two slide animations once. The same animation
		// objects are reused by the main panel and by every star panel.
		llDo.setTag(true);
		taRightIn = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_in);
		taRightOut = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_out);

	}

	/**
	 * Dispatches by view id. Most cases read homePageData sections directly, so they assume the
	 * section behind the tapped view exists; setView hides the views whose section is missing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_signin:

			Intent intent9 = new Intent(context, SigninActivity.class);
			startActivity(intent9);
			break;
		case R.id.tv_publishShow:
			Intent intent5 = new Intent(context, ShowPublishActivity.class);
			startActivityForResult(intent5, SHOW_PUBLISH_REQUEST_CODE);
			break;
		case R.id.btn_goZhiBoRoom:
			// The room opens only once the activity flag is 0, either from the start or set by
			// message 11; before that a toast is shown.
			if (homePageData.getAct().getFlag() == 0) {
				Intent intent0 = new Intent(context, ZhiBoRoomActivity.class);
				intent0.putExtra("titleName", homePageData.getAct().getActName());
				intent0.putExtra("isZhiBo", homePageData.getAct().getIsZhibo());
				startActivity(intent0);
			} else {
				Toast.makeText(context, "还未开始", Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.tv_goin_huati_content: // 进入话题
			Intent intent16 = new Intent(context, CircleIPayAttionToActivity.class);
			startActivity(intent16);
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
		case R.id.tv_map:
			NearBean nb = homePageData.getNear();
			Intent intent6 = new Intent(context, MapActivity.class);
			intent6.putExtra("showNearFlag", true);
			// Entry 4 of the timeline is the today cell drawn by setHeadView, and its start time
			// is passed on as the map's date.
			intent6.putExtra("date", homePageData.getTlList().get(4).getStartTime());
			intent6.putExtra("distance", nb.getDisantce());
			intent6.putExtra("duibi", nb.getDuibi());
			intent6.putExtra("starFace", nb.getStarFace());
			intent6.putExtra("sLat", nb.getsLatitude());
			intent6.putExtra("sLon", nb.getsLongitude());
			intent6.putExtra("ShareCount", nb.getShareCount() + "");
			context.startActivity(intent6);
			break;
		case R.id.btn_zhoubianIWant:
			Intent intent1 = new Intent(context, ProductInfoActivity.class);
			intent1.putExtra("id", homePageData.getProduct().getProductId());
			startActivity(intent1);
			break;
		case R.id.btn_go_renwu:
			// The vote is recorded through DaBang before the vote page opens. Nothing happens when
			// the task or its url is null.
			if (homePageData.getTasking() != null && homePageData.getTasking().getVoteUrl() != null) {
				DaBang.doDaBang(context, homePageData.getTasking().gettId());
				Intent intent8 = new Intent(context, MyWebViewActivity.class);
				String url = homePageData.getTasking().getVoteUrl();
				intent8.putExtra("url", url);
				intent8.putExtra("title", homePageData.getTasking().getTitle());
				context.startActivity(intent8);
			}
			break;
		case R.id.iv_voice_speaker:
			playVoice();
			break;
		case R.id.fl_video:
			Intent intent7 = new Intent(context, PlayVideoActivity.class);
			intent7.putExtra("url", homePageData.getShow().getVideoUrl());
			context.startActivity(intent7);
			break;

		case R.id.tv_do:
			// Same open-and-close toggle as the star panels, using the tag set in init.
			if ((Boolean) llDo.getTag()) {
				llDo.setVisibility(View.VISIBLE);
				llDo.startAnimation(taRightIn);
				llDo.setTag(false);
			} else {
				llDo.startAnimation(taRightOut);
				llDo.setTag(true);
			}
			break;
		case R.id.ll_fenxiang:
			DoShareAddCount.doShareAdd(context, homePageData.getShow().getShowId(), DoShareAddCount.SHARETYPE_SHOW);
			llDo.startAnimation(taRightOut);
			llDo.setTag(true);
			WeiXiuBean wx = homePageData.getShow();
			Map<String, Object> data = new HashMap<String, Object>();

			data.put("title", context.getString(R.string.app_name));

			data.put("text", wx.getContent());
			// Same image choice as the star show share: the video cover if it contains "http",
			// otherwise the first image, otherwise nothing.
			if (wx.getVideoImg() != null && wx.getVideoImg().contains("http")) {
				data.put("image_url", wx.getVideoImg());
			} else if (homePageData.getShow().getImgList() != null && homePageData.getShow().getImgList().size() > 0) {
				data.put("image_url", homePageData.getShow().getImgList().get(0).getUrl());
			}

			data.put("title_url", homePageData.getShow().getShareUrl());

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
		case R.id.iv_voiceSpeaker_zhoubian:
			playVoice();
			break;

		}

	}

	/**
	 * With flag 0, a new player is started for the current voiceUrl, but only when the network is
	 * up; the handler is passed along with it. With a stored player, a tap toggles it. Resuming
	 * restarts the length display from the full voiceLength when UpdateVoiceTimeThread.l is at
	 * most 1000, and otherwise from the formatted value of l.
	 */
	private void playVoice() {

		if (flag == 0) {
			if (NetUtils.isNetworkAvailable(context)) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(voiceUrl, handler, voiceLength, tvVoiceLength,
						voiceSpeakerIcon);
			} else {
				Toast.makeText(context, context.getString(R.string.network_not_avaliable), Toast.LENGTH_LONG).show();
			}
		} else {
			if (player != null) {
				if (!player.isPlaying()) {
					player.start();
					if (UpdateVoiceTimeThread.l <= 1000) {
						UpdateVoiceTimeThread.getInstance(voiceLength, tvVoiceLength, voiceSpeakerIcon).start();
					} else {
						UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l),
								tvVoiceLength, voiceSpeakerIcon).start();
					}
				} else {
					player.pause();
					UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tvVoiceLength,
							voiceSpeakerIcon).pause();

				}
			}
		}
	}

	/**
	 * Stops all voice playback: the util's player, the stored player and the length thread.
	 * Resetting flag to 0 makes the next tap build a new player.
	 */
	public static void releasePlayer() {
		MediaPlayerUtils.getInstance(context).releasePlayer();
		if (player != null) {
			player.release();
			player = null;
		}
		UpdateVoiceTimeThread.getInstance(voiceLength, tvVoiceLength, voiceSpeakerIcon).stop();

		flag = 0;
	}

	@Override
	public void onPause() {
		// Releasing on pause stops any voice when the screen leaves the foreground.
		releasePlayer();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removing both runnables stops clock ticks from touching views after the fragment is
		// destroyed.
		if (run != null) {
			handler.removeCallbacks(run);
		}

		if (cRun != null) {
			handler.removeCallbacks(cRun);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the publish screen, whatever the result code, triggers a reload. The
		// reply arrives on the handler as message 1020 and redraws the page.
		if (requestCode == SHOW_PUBLISH_REQUEST_CODE) {
			GetHomePageData.getData(context, handler, Gloable.getUser(context).getFansNo());
		}

	}

}
