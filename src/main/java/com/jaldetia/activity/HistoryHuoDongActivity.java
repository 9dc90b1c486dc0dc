/*
 * Shows the details of one past activity, whose id arrives in the "id" intent extra. onCreate
 * wires up the views, shows a progress indicator and asks GetHistoryHuodongContent to load the
 * data; the result comes back through the handler as message 900 (a HistoryHuoDongBean) or 901 (an
 * error text). setData2View then fills each section and shows or hides it, and builds rows for the
 * product images, teams, individuals and posts. Taps go through click() or per-row listeners that
 * open other activities. The product voice clip uses the flag and player fields, which message 100
 * sets and playVoice reads.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldetia.domain.ActFansBean;
import com.jaldetia.domain.ActSumBean;
import com.jaldetia.domain.HistoryHuoDongBean;
import com.jaldetia.domain.HistoryHuoDongTuJiBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.domain.ThemeFansBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.VideoBean;
import com.jaldetia.domain.VoiceBean;
import com.jaldetia.domain.WonBean;
import com.jaldetia.thread.GetHistoryHuodongContent;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.List;

/**
 * 历史活动
 * 
 */
public class HistoryHuoDongActivity extends BaseActivity {

	/**
	 * Read from the launching intent in init(); it is the only key passed to the data loader.
	 */
	private String actId;						// actid
	private LayoutInflater inflater;
	private ScrollView sv;
	private ImageView ivVideo;					// 视频
	private TextView tvVideoTime;				// 视频时长
	private TextView tvVideoCommentNum;			// 视频评论数
	private TextView tvVideoViewNum;			// 观看数
	
	private ImageView ivVoice;					// 语音 ImageVIew	
	private TextView tvVoiceTime;				// 语音时长
	private TextView tvVoiceCommentNum;			// 评论数
	private TextView tvVoiceViewNum;			// 观看数
	
	private ImageView ivTuji;					// 图集 ImageView
	private TextView tvTujiNum;					// 图集数
	private TextView tvTujiViewNum;				// 观看数
	private TextView tvTujiCommentNum;			// 评论数
	
	private TextView tvActName;					// 活动名字
	private TextView tvActState;				// 活动结束状态
	private TextView tvActDate;					// 活动日期
	private TextView tvXiaoBianCommentNum;		// 小编评论数
	private TextView tvXiaoBianDes;				// 小编简介
	
	private TextView tvHuatiParkinNum;			// 话题讨论数
	
	private TextView tvZhoubianTitle;				// 周边故事标题
	private TextView tvZhouBianVoiceTime;			// 周边故事语音时长
	private ImageView ivVoiceSpeaker;				// 周边故事语音播放按钮
	private ImageView ivStarIcon;					// star头像
	private TextView tvBuyNum;						// 购买数量
	
	private FrameLayout flVideo;
	private FrameLayout flVoice;
	private FrameLayout flTuji;
	private FlowLayout flProduct;
	
	/**
	 * Stays null until message 900 arrives; click() and playVoice() read it without a null check,
	 * so they depend on the data having loaded.
	 */
	private HistoryHuoDongBean hd;	
	private TextView tvHuatiName;
	private LinearLayout llVoice;
	/**
	 * Built once in init() so that the video, voice and gallery covers keep fixed aspect ratios at
	 * the content width.
	 */
	private FrameLayout.LayoutParams paramsVideo, paramsVoice, paramsTuji;
	/**
	 * Content width in pixels: the screen width minus the left and right margins. init() sets it
	 * and addTuanDuiView reuses it for team photos.
	 */
	private int sw;
	private int flag = 0;		    //	0 ：默认停止状态 ； -1：播放状态
	/**
	 * Comes from message 100 in the handler; playVoice toggles it and onDestroy releases it.
	 */
	private MediaPlayer player = null;
	private TextView tvActDes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_huodong_activity);
		// init() must run before the request, because it reads actId and finds the scroll view
		// that the handler makes visible.
		init();
		
		showProgress();
		
		// The handler receives the result asynchronously and dismisses the progress indicator for
		// every message it gets.
		GetHistoryHuodongContent.getData(this, handler, actId);
	}

	/**
	 * 点击事件处理
	 * 
	 * @param v
	 */
	public void click(View v) {
		Intent intent;
		// Dispatches on the tapped view's id, so each clickable view in the layout must route its
		// click to this method.
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.iv_publish:		// 发布按钮>>>>关注了的用户发布的话题
			intent = new Intent(this, CircleIPayAttionToActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_goin_huati_content:	//进入话题列表
			intent = new Intent(this, CircleIPayAttionToActivity.class);
			startActivity(intent);
			break;
			
		case R.id.iv_lishihuodong_video:    // 视频
			intent = new Intent(this, ShiPinActivity.class);
			// Passes the whole video object, plus its id and the activity name, so the next screen
			// can start without loading again.
			intent.putExtra("video", hd.getVideo());
			intent.putExtra("id", hd.getVideo().getId());
			intent.putExtra("actName", hd.getActSum().getActName());
			startActivity(intent);
			break;
			
		case R.id.iv_lishihuodong_voice:   // 语音
			intent = new Intent(this, YuYinActivity.class);
			intent.putExtra("voice", hd.getVoice());
			intent.putExtra("id", hd.getVoice().getId());
			intent.putExtra("actName", hd.getActSum().getActName());
			startActivity(intent);
			break;
		case R.id.iv_userheadS:		// 图集
			intent = new Intent(this, HuoDongTuJiActivity.class);
			// The gallery screen gets the activity id rather than a gallery id, plus the view
			// count so it can show that count at once.
			intent.putExtra("id", hd.getActSum().getActId());
			intent.putExtra("actName", hd.getActSum().getActName());
			intent.putExtra("viewNum", hd.getTuji().getTujiViewNum());
			startActivity(intent);
			
			break;
		case R.id.btn_zhongjiePinglun:
			intent = new Intent(this, CommentActivity.class);
			// The "from" tag and the id together tell CommentActivity which comment thread to
			// open; the rows below use other tags.
			intent.putExtra("from", "actzongjie");
			intent.putExtra("id", hd.getActSum().getActId());
			startActivity(intent);
			break;
		case R.id.iv_voiceSpeaker_zhoubian:			
			// The same tap both starts and pauses the clip; playVoice picks between them using
			// flag.
			playVoice();
			break;
		case R.id.btn_zhoubianIWant:
			intent = new Intent(this, ProductInfoActivity.class);
			intent.putExtra("id", hd.getProduct().getProductId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void init() {
		
		// A missing extra leaves actId null, and it is passed on to the loader as it is.
		actId = getIntent().getStringExtra("id");
		inflater = getLayoutInflater();
		
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.lishihuodong));
		sv = (ScrollView) findViewById(R.id.sv_historyHuodong);
		ivVideo = (ImageView) findViewById(R.id.iv_lishihuodong_video);
		ivVoiceSpeaker = (ImageView) findViewById(R.id.iv_voiceSpeaker_zhoubian);
		// The speaker icon is handed to the player helpers together with this tag.
		ivVoiceSpeaker.setTag(true);
		ivStarIcon = (ImageView) findViewById(R.id.iv_star_icon);
		ivTuji = (ImageView) findViewById(R.id.iv_userheadS);
		ivVoice = (ImageView) findViewById(R.id.iv_lishihuodong_voice);
		tvBuyNum = (TextView) findViewById(R.id.tv_ZhoubianNum);
		tvHuatiName = (TextView) findViewById(R.id.tv_huatiName);
		tvActDes = (TextView) findViewById(R.id.tv_actDes);
		tvHuatiParkinNum = (TextView) findViewById(R.id.tv_huatiParkInNum);
		tvTujiCommentNum = (TextView) findViewById(R.id.tv_tujiCommentNum);
		tvTujiNum = (TextView) findViewById(R.id.tv_tujiNum);
		tvTujiViewNum = (TextView) findViewById(R.id.tv_tujiViewNum);
		tvVideoCommentNum = (TextView) findViewById(R.id.tv_videoCommentNum);
		tvVideoTime = (TextView) findViewById(R.id.tv_videoTime);
		tvVideoViewNum = (TextView) findViewById(R.id.tv_videoViewNum);
		tvVoiceTime = (TextView) findViewById(R.id.tv_voiceTime);
		tvVoiceViewNum = (TextView) findViewById(R.id.tv_voiceViewNum);
		tvVoiceCommentNum = (TextView) findViewById(R.id.tv_voiceCommentNum);
		tvActName = (TextView) findViewById(R.id.tv_actName);
		tvActState = (TextView) findViewById(R.id.tv_actState);
		tvActDate = (TextView) findViewById(R.id.tv_actDate);
		tvXiaoBianCommentNum = (TextView) findViewById(R.id.tv_zhongjiePinglunnum);
		tvXiaoBianDes = (TextView) findViewById(R.id.tv_huodongzhongjie);
		tvZhoubianTitle = (TextView) findViewById(R.id.tv_zhoubianTitle);
		tvZhouBianVoiceTime = (TextView) findViewById(R.id.tv_VoiceLength_zhoubian);
		
		flVideo = (FrameLayout) findViewById(R.id.flVideo);
		flVoice = (FrameLayout) findViewById(R.id.flVoice);
		llVoice = (LinearLayout) findViewById(R.id.ll_voice_zhoubian);
		flTuji = (FrameLayout) findViewById(R.id.flTuji);
		flProduct = (FlowLayout) findViewById(R.id.flowlaytou);

		// Example: a 1080 px screen with 30 px side margins gives sw = 1080 - 60 = 1020.
		sw = CommonUtils.getScreenWidth(this);
		sw -= getResources().getDimensionPixelSize(
				R.dimen.common_margin_leftright) * 2;
		int margin = getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom);
		

		// Multiplying before dividing keeps integer precision: with sw = 1000 the heights are
		// 1000*213/390 = 546, 1000*107/337 = 317 and 1000*172/331 = 519, with the remainders
		// dropped.
		paramsVideo = new FrameLayout.LayoutParams(sw, sw*213/390);
		paramsVoice = new FrameLayout.LayoutParams(sw, sw*107/337);
		paramsTuji = new FrameLayout.LayoutParams(sw, sw*172/331);
		
		// The same top margin spaces the three covers equally, but only after setLayoutParams
		// below applies these objects.
		paramsVideo.topMargin = margin;
		paramsVoice.topMargin = margin;
		paramsTuji.topMargin = margin;
		
		ivVideo.setLayoutParams(paramsVideo);
		ivVoice.setLayoutParams(paramsVoice);
		ivTuji.setLayoutParams(paramsTuji);
		
	}

	/**
	 * 赋值
	 */
	private void setData2View() {
		// Each section reads one part of hd and is filled only when that part is present.
		VideoBean vb = hd.getVideo();
		ActSumBean as = hd.getActSum();
		hd.getTheme();
		VoiceBean vob = hd.getVoice();
		HistoryHuoDongTuJiBean tub = hd.getTuji();
		ProductBean pb = hd.getProduct();
		List<WonBean> wList = hd.getWonList();
		List<ActFansBean> aList = hd.getActFansList();
		hd.getThemeFansList();

		/*************************** 视频 ***************************/
		if (vb != null) {
			// This section only ever sets its frame to VISIBLE; when vb is null the frame keeps
			// whatever visibility the layout gives it. The voice and gallery frames below work the
			// same way.
			flVideo.setVisibility(View.VISIBLE);
			ImageUtil.display(vb.getViewImage(), ivVideo, 300);
			tvVideoCommentNum.setText(vb.getCommentNum());
			tvVideoTime.setText(vb.getVideoTime());
			tvVideoViewNum.setText(vb.getViewCount());
		}

		/*************************** 语音 ***************************/
		if (vob != null) {
			flVoice.setVisibility(View.VISIBLE);
			ImageUtil.display(vob.getVoiceImage(),ivVoice,  300);
			tvVoiceTime.setText(vob.getVoiceTime());
			tvVoiceCommentNum.setText(vob.getCommentCount());
			tvVoiceViewNum.setText(vob.getViewCount());
		}

		
		/*************************** 图集 ***************************/
		if (tub != null) {
			flTuji.setVisibility(View.VISIBLE);
			ImageUtil.display(tub.getTujiImage(), ivTuji, 300);
			tvTujiCommentNum.setText(tub.getTujiCommentNum());
			tvTujiNum.setText(tub.getTujiNum());
			tvTujiViewNum.setText(tub.getTujiViewNum());
		}

		
		/*************************** 小编 **************************/
		if (as != null) {
			
			// A summary that is null, empty or only whitespace hides the summary block instead of
			// showing an empty one.
			if(as.getActSum() != null &&as.getActSum().trim().length() > 0 ){
				findViewById(R.id.ll_actSum).setVisibility(View.VISIBLE);
				tvXiaoBianDes.setText(as.getActSum());
				tvXiaoBianCommentNum.setText(as.getActCommentNum());
			}else{
				findViewById(R.id.ll_actSum).setVisibility(View.GONE);
			}
			
			// Builds HTML lines for the counts, and each line is added only if its count is above
			// zero. Example: siteFans "12", onLineFans "0" and themeCount "5" give the lines for
			// 12 people on site and 5 in the discussion, and the online line is skipped. If all
			// three are zero, the text is empty.
			String fontClolrString = "";
			// Integer.parseInt throws NumberFormatException when a count string is null or not
			// numeric, so these fields must hold plain integers.
			if (Integer.parseInt(as.getSiteFans()) > 0) {
				fontClolrString += "共有<font color='#74b8cd'>"
						+ as.getSiteFans() + "</font>人在现场<br>";
			}
			if (Integer.parseInt(as.getOnLineFans()) > 0) {
				fontClolrString += "共有<font color='#74b8cd'>"
						+ as.getOnLineFans() + "</font>人进入直播间观看<br>";
			}
			if (Integer.parseInt(as.getThemeCount()) > 0) {
				fontClolrString += "共有<font color='#74b8cd'>"
						+ as.getThemeCount() + "</font>人参与讨论";
			}

			tvActDes.setText(Html.fromHtml(fontClolrString));
			

			tvActDate.setVisibility(View.VISIBLE);
			tvActDate.setText(as.getActDate());
			tvActName.setText(as.getActName());

			// Only the value 1 counts as ended; any other mark is shown as still in progress.
			if (as.getActEndMark() == 1) {
				tvActState.setText("(已结束)");
			} else {
				tvActState.setText("(正在进行)");
			}
		}else{
			//如果没有活动总结,隐藏活动总结板块
			findViewById(R.id.ll_actSum).setVisibility(View.GONE);
			tvActDate.setVisibility(View.GONE);
		}

		
		/*************************** 周边信息 ***************************/
		
		if (pb != null) {
			findViewById(R.id.ic_zhoubian).setVisibility(View.VISIBLE);
			
			// If the product name is blank, its TextView is hidden rather than left empty.
			if(pb.getProductName() != null && pb.getProductName().trim().length() > 0 ){
				((TextView) findViewById(R.id.tv_productName)).setText(pb
					.getProductName());
			}else{
				findViewById(R.id.tv_productName).setVisibility(View.GONE);
			}
			
			((TextView) findViewById(R.id.weizhoubian_title)).setText(R.string.huodongzhoubian);
			
			ImageUtil.display(pb.getStarFace(), ivStarIcon, 300);
			
			
			List<ImageBean> ibList = pb.getProductImage();
			
			if(ibList != null && ibList.size() > 0){
				// Product images are square tiles, a third of the screen width left after the
				// total image margin. Example: a 1080 px screen with a 60 px margin gives tiles of
				// 1020/3 = 340 px.
				int w = CommonUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.huati_img_total_width);
				w = w/3;
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w,w);
				for(int i=0; i<ibList.size(); i++){
					// Each tile gets the whole list plus its own index so the gallery can open at
					// that picture.
					addImageView(ibList.get(i).getUrl(), params,ibList,i);
				}
			}
			
			String voiceUrl = pb.getVoiceUrl();
			
			// The literal string "null" counts as no clip, along with null and the empty string;
			// in all three cases the voice row is hidden.
			if(voiceUrl == null || "".equals(voiceUrl) || "null".equals(voiceUrl)){
				llVoice.setVisibility(View.GONE);
			}else{
				llVoice.setVisibility(View.VISIBLE);
				tvZhouBianVoiceTime.setText(pb.getVoiceTime());
			}
			
			tvZhoubianTitle.setText(pb.getVoiceContent());
			tvBuyNum.setText(pb.getBuyedCount());
			
		}else{	//没有周边活动信息隐藏活动周边板块
			findViewById(R.id.ic_zhoubian).setVisibility(View.GONE);
		}
				
		/*************************** 活跃团队 ***************************/
		if(wList != null && wList.size() > 0 ){
			findViewById(R.id.ll_huoyue_tuandui).setVisibility(View.VISIBLE);
			addTuanDuiView(wList);
		}else{
			findViewById(R.id.ll_huoyue_tuandui).setVisibility(View.GONE);
		}
		
		/*************************** 活跃个人 ***************************/
		if(aList != null && aList.size() > 0 ){
			findViewById(R.id.ll_huoyue_geren).setVisibility(View.VISIBLE);
			addGeReniView(aList);
		}else{
			findViewById(R.id.ll_huoyue_geren).setVisibility(View.GONE);
		}
		
		/*************************** 话题的讨论 ***************************/
		List<TieziDetails> tieziList = hd.getTieziDetails();
		if(tieziList != null && tieziList.size() > 0 ){
			findViewById(R.id.tv_goin_huati_content).setVisibility(View.VISIBLE);
			findViewById(R.id.ic_huati).setVisibility(View.VISIBLE);
			addTieziView(tieziList);
		}else{
			findViewById(R.id.tv_goin_huati_content).setVisibility(View.GONE);
			findViewById(R.id.ic_huati).setVisibility(View.GONE);
		}
			
	}

	/**********************************************************************************************
	 * 动态添加图片View
	 */
	private void addImageView(String url, ViewGroup.LayoutParams params,final List<ImageBean> imgList, final int i) {
		// Inflated with a null parent, so the params passed in set its size inside the FlowLayout.
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		// The url is converted by CommonUtils.getSLZimgUrl before display.
		ImageUtil.display(CommonUtils.getSLZimgUrl(url), v,500);
		
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HistoryHuoDongActivity.this,PicGalleryActivity.class);
				// The list is cast to Serializable so it can go in the intent; its concrete type
				// must support that at run time.
				intent.putExtra("imgList", (Serializable)imgList);
				intent.putExtra("curPos", i);
				startActivity(intent);
			}
		});
		
		// Tiles are appended without clearing flProduct first, so each call adds to what is
		// already there.
		flProduct.addView(v);
		
	}
	
	/**********************************************************************************************
	 * 添加个人View
	 */
	private void addGeReniView( List<ActFansBean> tdList) {
		LinearLayout ll_huoyue_geren = (LinearLayout) findViewById(R.id.ll_huoyue_geren);
		// This local inflater shadows the field; both come from the same getLayoutInflater() call.
		LayoutInflater inflater = getLayoutInflater();

		for (int i = 0; i < tdList.size(); i++) {
			View v = inflater.inflate(R.layout.huoyue_geren_title_des_layout,
					null);
			// The last row hides its separator line so the list has no trailing divider.
			if(i == tdList.size()-1){
				v.findViewById(R.id.iv_line).setVisibility(View.GONE);
			}
			
			final ActFansBean a = tdList.get(i);
			
			((TextView) v.findViewById(R.id.tv_userName)).setText(a.getNickName());
			((TextView) v.findViewById(R.id.tv_gerenPinglunNum)).setText(
					Html.fromHtml("<font color='#74b8cd'>" + a.getCommentNum()
							+ "</font>人进行评论"));
			((TextView) v.findViewById(R.id.tv_gerenDes)).setText(a.getReason());
			
			ImageUtil.display(a.getFansFace(), (ImageView) v.findViewById(R.id.iv_gerenIcon),300);
			ImageUtil.display(a.getBadgeImage(), (ImageView) v.findViewById(R.id.iv_xunzhang),300);
			
			v.findViewById(R.id.btn_gerenWant).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HistoryHuoDongActivity.this,CommentActivity.class);
							// Each row's button opens that person's comment thread, keyed by afId
							// with the tag "huoyuegeren".
							intent.putExtra("id", a.getAfId());
							intent.putExtra("title", a.getNickName());
							intent.putExtra("from", "huoyuegeren");
							startActivity(intent);

						}
					});

			

			ll_huoyue_geren.addView(v);
		}

	}
	
	/**********************************************************************************************
	 * 添加团队View
	 */
	private void addTuanDuiView( List<WonBean> tdList) {
		LinearLayout llHuoYueTuandui = (LinearLayout) findViewById(R.id.ll_huoyue_tuandui);
		LayoutInflater inflater = getLayoutInflater();

		int margin = getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom);
		for (int i = 0; i < tdList.size(); i++) {
			
			// A fresh params object for each row, because its height depends on that row's image.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw, 0);
			params.topMargin = margin;
			
			View v = inflater.inflate(R.layout.huoyue_tuandui_layout,null);
			if(i == tdList.size()-1){
				v.findViewById(R.id.iv_line).setVisibility(View.GONE);
			}
			
			final WonBean w = tdList.get(i);
			
			((TextView) v.findViewById(R.id.tv_tuanduiName)).setText(w.getTitle());
			((TextView) v.findViewById(R.id.tv_pinglun_number)).setText(
					Html.fromHtml("<font color='#74b8cd'>" + w.getCommentCount()
							+ "</font>人进行评论"));
			((TextView) v.findViewById(R.id.tv_heying_des)).setText(tdList.get(i).getInfo());
			
			ImageView iv = (ImageView) v.findViewById(R.id.iv_tuanduiheying);
			// Scales the photo to the content width and keeps its aspect ratio. Example: sw = 1000
			// with a 600x400 image gives 1000*400/600 = 666 px.
			params.height = (sw * w.getImageHeight()/w.getImageWidth());
			iv.setLayoutParams(params);
			
			ImageUtil.display(w.getImage(), iv,300);

			v.findViewById(R.id.btn_woyaoliuyan).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HistoryHuoDongActivity.this,CommentActivity.class);
							// Team rows use the wId and the tag "huoyuetuandui", so
							// CommentActivity can tell them apart from individual rows.
							intent.putExtra("id", w.getwId());
							intent.putExtra("title", w.getTitle());
							intent.putExtra("from", "huoyuetuandui");
							startActivity(intent);

						}
					});

			llHuoYueTuandui.addView(v);
		}

	}

	/**********************************************************************************************
	 * 动态添加话题View (历史记录)
	 */
	private void addHuaTiView(List<ThemeFansBean> huaTiList) {
		// Fills the same container as addTieziView, using one item per theme-fan entry: name,
		// time, text and round avatar.
		LinearLayout ll = (LinearLayout)findViewById(R.id.ll_HuaTi_Container);
		LayoutInflater inflater = getLayoutInflater();


		for (int i = 0; i < huaTiList.size(); i++) {
			View v = inflater.inflate(R.layout.huati_item_new, null);
			((TextView) v.findViewById(R.id.tv_username)).setText(huaTiList.get(i).getNickName());
			((TextView) v.findViewById(R.id.tv_liuyan_time)).setText(huaTiList.get(i).getCreateTime());
			((TextView) v.findViewById(R.id.tv_liuyan_content)).setText(huaTiList.get(i).getFootContent());
			// The avatar is shown with a display size of 45, not the 300 used elsewhere.
			ImageUtil.display(huaTiList.get(i).getFansFace(), (RoundImageView) v.findViewById(R.id.iv_userhead), 45);
			
			ll.addView(v);
		}
		
		
	}
	/**
	 * 添加话题帖子View
	 */
	private void addTieziView(List<TieziDetails> tieziList) {
		LinearLayout ll = (LinearLayout)findViewById(R.id.ll_HuaTi_Container);
		// Clears the container first so the post rows replace any earlier ones, including rows
		// added by addHuaTiView.
		ll.removeAllViews();
		View v;
		int totalNum = tieziList.size();
		for (int i = 0; i < totalNum; i++) {
			final TieziDetails mDetails = tieziList.get(i);
			v = inflater.inflate(R.layout.circle_tuijian_item, null);
			if (i == totalNum-1) {
				// Uses INVISIBLE rather than GONE, so the last row keeps the line's space but does
				// not draw it.
				v.findViewById(R.id.iv_botoomLine).setVisibility(View.INVISIBLE);
			}
			((TextView) v.findViewById(R.id.tv_username)).setText(mDetails.getNickName());
			((TextView) v.findViewById(R.id.tv_circle_time)).setText(mDetails.getCreateTime());
			((TextView) v.findViewById(R.id.tv_circle_title)).setText(mDetails.getTitle());
			((TextView)v.findViewById(R.id.tv_circle_tiezi_browse)).setText(""+mDetails.getBrowseCount());
			((TextView)v.findViewById(R.id.tv_circle_tiezi_praised)).setText(""+mDetails.getLoveAmount());
			((TextView)v.findViewById(R.id.tv_tieziCommentNumber)).setText(""+mDetails.getCommentAmount());
			
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HistoryHuoDongActivity.this, CircleTieziDetailsActivity.class);
					// The post id goes under the key "TieziID", which CircleTieziDetailsActivity
					// reads to load that post.
					intent.putExtra("TieziID", mDetails.gettId());
					startActivity(intent);
				}
			});
			
			ll.addView(v);
		}
		
		
	}


	/**
	 * 播放语音
	 */
	private void playVoice() {
		
		// Reads the product again from hd; this method runs only from the speaker icon, which is
		// shown when a clip URL exists.
		String voiceUrl = hd.getProduct().getVoiceUrl();
		
		// flag 0 means there is no player yet: the first tap asks MediaPlayerUtils to prepare
		// playback with the countdown text and icon. After message 100 stores the player and sets
		// flag to -1, later taps pause or resume it.
		if(flag == 0){
			if(NetUtils.isNetworkAvailable(this)){
				MediaPlayerUtils.getInstance(this).initCountDownPlayer(voiceUrl, handler, hd.getProduct().getVoiceTime(), tvZhouBianVoiceTime, ivVoiceSpeaker);
			}else{
				// With no network, only a toast is shown and flag stays 0, so the next tap tries
				// again.
				showToast(getString(R.string.network_not_avaliable));
			}
		}else{
			if (player != null) {
				if (!player.isPlaying()) {
					// Resuming restarts the shared UpdateVoiceTimeThread instance, and pausing
					// pauses it, so the countdown text matches the player.
					player.start();
					UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tvZhouBianVoiceTime, ivVoiceSpeaker).start();
				} else {
					player.pause();
					UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tvZhouBianVoiceTime, ivVoiceSpeaker).pause();
				}
			}
		}
	}

	
	/**
	 * 退出页面时释放音频播放资源
	 */
	@Override
	protected void onDestroy() {
		
		// Releases the helper's player first, then the player received through message 100, and
		// sets the field to null so it is not used after release.
		MediaPlayerUtils.getInstance(this).releasePlayer();
		
		if (player != null) {
			player.release();
			player = null;
		}
		
		// Stops the shared countdown thread so it no longer updates views of a destroyed activity,
		// and only then calls the superclass.
		UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tvVoiceTime, ivVoiceSpeaker).stop();
		
		super.onDestroy();
	}
	

	/**
	 * 消息的处理中心
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Runs for every message, including 100.
			dissmissProgress();
			switch (msg.what) {
			case 900: //页面获数据
				sv.setVisibility(View.VISIBLE);
				// The loader's result must be a HistoryHuoDongBean; setData2View depends on hd
				// being set here first.
				hd = (HistoryHuoDongBean) msg.obj;
				setData2View();			// 赋值控件
				break;
			case 100:// 周边故事个相关信息

				// From here on, playVoice toggles this player instead of creating a new one.
				flag = -1;
				player = (MediaPlayer) msg.obj;
				
				break;

			case 901:// 页面获取数据失败

				// The failure message carries a display string in obj, which is shown as it is;
				// the scroll view stays hidden.
				showToast((String) msg.obj);

				break;
			default:
				break;
			}
		}
	};

}
