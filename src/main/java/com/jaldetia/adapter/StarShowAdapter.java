/*
 * Binds a list of WeiXiuBean posts to timeline rows. Each row shows the post text, an optional
 * video thumbnail, a FlowLayout image grid, browse, comment and share counts, a slide-in action
 * panel and a voice clip button. Each action panel keeps its open state in a Boolean tag (true
 * means closed), and closeDo slides every open panel out. Voice playback state is shared through
 * static fields and UpdateVoiceTimeThread statics. The first click asks MediaPlayerUtils for a
 * player, which comes back through handler message 100. Later clicks pause, resume or restart that
 * player until releasePlayer resets it.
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
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.activity.BaseActivity;
import com.jaldetia.activity.CommentActivity;
import com.jaldetia.activity.PicGalleryActivity;
import com.jaldetia.activity.PlayVideoActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.thread.DoShareAddCount;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarShowAdapter extends BaseAdapter {

	public static  Context context;
	private List<WeiXiuBean> wxList;
	private LayoutInflater inflater;
	/**
	 * 0 means the next voice click must create a player; playVoice sets it to -1 once creation has
	 * been requested.
	 */
	private static int flag = 0;
	public static MediaPlayer player = null;
	/**
	 * URL of the last clip handed to the player; a click on a different URL releases the player
	 * first.
	 */
	private String tempVoiceUrl = "";
	/**
	 * Every action panel ever inflated, so that closeDo can reach panels in recycled rows.
	 */
	private List<LinearLayout> llList;
	private TranslateAnimation taRightOut;
	private TranslateAnimation taRightIn;
	private  boolean isSame = false;
	/**
	 * Position of the last clicked voice row, so that a recycled view showing that row rebinds the
	 * running countdown.
	 */
	private int clickPos = -1;
	private  TextView tempTv;
	private  String tempTime;
	private static ImageView tempView;
	private static TextView tv;
	private static String time;
	private FrameLayout.LayoutParams paramsVideo;
	private ViewGroup.LayoutParams paramsImgBig;
	private ViewGroup.LayoutParams paramsImgSmall;
	private int sw;
	private  int sw1;
	/**
	 * The context is cast to Activity here and to BaseActivity on share, so it must be one. Small
	 * thumbnails are a third of the space left after the image margin. For example, with sw=1080
	 * and w=120, sw1 is 960 and each thumbnail is 320x320. The video is 16:9 in integer pixels:
	 * with wv=100, swv is 980 and the height is 980*9/16=551.
	 */
	public StarShowAdapter(Context context,List<WeiXiuBean> wxList){
		this.context = context;
		this.wxList = wxList;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sw = CommonUtils.getScreenWidth((Activity) context);
        int w = (int) context.getResources().getDimensionPixelSize(R.dimen.weixiu_img_total_width);
        int wv = (int) context.getResources().getDimensionPixelSize(R.dimen.weixiu_video_total_width);
        sw1 = sw - w ;
        int swv = sw - wv;
		this.paramsImgSmall = new ViewGroup.LayoutParams(sw1 / 3, sw1 / 3);
		this.paramsVideo=new FrameLayout.LayoutParams(swv, swv*9/16);
		
		taRightIn = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_in);
		taRightOut = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_out);
		llList = new ArrayList<LinearLayout>();
		
	}
	
	@Override
	public int getCount() {
		return wxList.size();
	}

	@Override
	public Object getItem(int pos) {
		return wxList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		 WeiXiuHolder weixiu;
		 final WeiXiuBean wx = wxList.get(position);
		 if(convertView == null){
			 weixiu = new WeiXiuHolder();
			 convertView = inflater.inflate(R.layout.weixiu_item,null);
			 weixiu.ivTop = (ImageView) convertView.findViewById(R.id.iv);
			 weixiu.fl = (FlowLayout) convertView.findViewById(R.id.flowlaytou);
			 weixiu.tvBrowseNum = (TextView) convertView.findViewById(R.id.tv_browseNum);
			 weixiu.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			 weixiu.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			 weixiu.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			 weixiu.tvState = (TextView) convertView.findViewById(R.id.tv_state);
			 weixiu.voice = (ImageView) convertView.findViewById(R.id.iv_voice_speaker);
			 weixiu.tvVoiceLength = (TextView) convertView.findViewById(R.id.tv_voiceLength);
			 weixiu.ll = (LinearLayout) convertView.findViewById(R.id.llVoice);
			 weixiu.flVideo = (FrameLayout) convertView.findViewById(R.id.fl_video);
			 weixiu.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
			 weixiu.tvDo = (LinearLayout) convertView.findViewById(R.id.tv_do);
			 weixiu.llDo = (LinearLayout) convertView.findViewById(R.id.ll_do);
			 weixiu.tvPinglunAmount = (TextView) convertView.findViewById(R.id.tv_pinglun_amount);
			 weixiu.llPinglun = (LinearLayout) convertView.findViewById(R.id.ll_pinglun);
			 weixiu.llFenxiang = (LinearLayout) convertView.findViewById(R.id.ll_fenxiang);
			 weixiu.tvShareCount = (TextView) convertView.findViewById(R.id.tv_fenxiang_amount);
			 // A new panel starts closed.
			 weixiu.llDo.setTag(true);
			 llList.add(weixiu.llDo);
			 convertView.setTag(weixiu);
		 }else{
			 weixiu = (WeiXiuHolder) convertView.getTag();
		 }
		 
		 
		 // Bitmaps are cleared before removeAllViews below so that the old thumbnails stop holding
		 // images.
		 int childCount = weixiu.fl.getChildCount();
		 for (int i = 0; i < childCount; i++) {
			ImageView iv = (ImageView) weixiu.fl.getChildAt(i);
			iv.setImageBitmap(null);
		}
		 final LinearLayout ll = weixiu.llDo;
		 // Closing a panel only animates it and sets the tag, so the rebind hides closed panels
		 // with GONE.
		 if((Boolean)ll.getTag()){
			 weixiu.llDo.setVisibility(View.GONE);
		 }
		 weixiu.tvPinglunAmount.setText(wx.getCommentNum());
		 weixiu.tvShareCount.setText(wx.getShareCount());
		 weixiu.tvDo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The tap toggles the panel: a closed panel is made visible and slides in, and an
				// open one slides out.
				if((Boolean)ll.getTag()){
					ll.setVisibility(View.VISIBLE);
					ll.startAnimation(taRightIn);
					ll.setTag(false);
				}else{
					ll.startAnimation(taRightOut);
					ll.setTag(true);
				}
			}
		});
		 weixiu.llPinglun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The panel is closed before leaving for the comment screen.
				ll.startAnimation(taRightOut);
				ll.setTag(true);
				Intent intent = new Intent(context,CommentActivity.class);
				intent.putExtra("id", wx.getShowId());
				intent.putExtra("from", "weixiu");
				context.startActivity(intent);
			}
		});
		 weixiu.llFenxiang.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 DoShareAddCount.doShareAdd(context, wx.getShowId(), DoShareAddCount.SHARETYPE_SHOW);
				 ll.startAnimation(taRightOut);
				 ll.setTag(true);
				 Map<String,Object> data = new HashMap<String, Object>();
				 data.put("title", context.getString(R.string.app_name));
				 data.put("text", wx.getContent());
				 // The share image is the video thumbnail if it contains "http", otherwise the
				 // first image, otherwise none.
				 if(wx.getVideoImg()!=null && wx.getVideoImg().contains("http")){
					 data.put("image_url", wx.getVideoImg());
				 }else if(wx.getImgList()!=null && wx.getImgList().size()>0){
					 data.put("image_url", wx.getImgList().get(0).getUrl());
				 }
				 data.put("title_url", wx.getShareUrl());
				 ((BaseActivity)context).showOnekeyshare(data);
			 }
		 });
		 weixiu.fl.removeAllViews();
		 weixiu.flVideo.setVisibility(View.GONE);

			 //对视频图片进行处理的代码块
			 String video = wx.getVideoImg();
			 // A null or blank video image hides the video frame, which was already set to GONE
			 // above.
			 if(video!=null && !"".equals(video.trim())){
				 weixiu.flVideo.setVisibility(View.VISIBLE);
				 weixiu.ivVideo.setLayoutParams(paramsVideo);
				 ImageUtil.display(video, weixiu.ivVideo, 500);
				 weixiu.flVideo.setOnClickListener(new View.OnClickListener() {
					 public void onClick(View v) {
						  Intent intent = new Intent(context,PlayVideoActivity.class);
						  intent.putExtra("url", wx.getVideoUrl());
						  context.startActivity(intent);
					 }
				 });
			 }

		 //加载图片列表
		 final List<ImageBean> imgList = wx.getImgList();
			if(imgList!=null && imgList.size()>0){
				weixiu.fl.setVisibility(View.VISIBLE);
				// A single image fills the row at its own aspect ratio. For example, with sw1=960
				// and an 800x600 image, the view is 940 by 940*600/800=705.
				if(imgList.size() == 1){
					String url = CommonUtils.getSLYimgUrl(imgList.get(0).getUrl());
					ImageBean ib = imgList.get(0);
					paramsImgBig = new ViewGroup.LayoutParams(sw1 - 20, (sw1 - 20 )* ib.getHeight() / ib.getWidth());
					addImageView(weixiu.fl, url, paramsImgBig, inflater, imgList, 0);
				}else{
					for (int i = 0; i < imgList.size(); i++) {
						String url = CommonUtils.getSLYimgUrl(imgList.get(i).getUrl());
						addImageView(weixiu.fl, url, paramsImgSmall, inflater, imgList, i);
					}
				}
			}else{
				weixiu.fl.setVisibility(View.GONE);
			}
			
				// For show type 1 the nickname goes in the title and the voice area is shown.
				// Otherwise the nickname and content are merged into one coloured HTML string.
				if(wx.getShowType() == 1){
					weixiu.ll.setVisibility(View.VISIBLE);
					weixiu.tvTitle.setText(Html.fromHtml("<font color='#74b8cd'>"+wx.getNickName()+":</font>"));
					weixiu.tvContent.setText(wx.getContent());
				}else{
					weixiu.ll.setVisibility(View.GONE);
					weixiu.tvContent.setText(Html.fromHtml("<font color='#74b8cd'>"+ wx.getNickName()+":</font>" +
							"<font color=#6f6f6f>"+wx.getContent()+"</font>"));
				}
				
				// Only the first row gets the top timeline background.
				if(position == 0){
					weixiu.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
				}else{
					weixiu.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
				}
				
				
				
				// For the playing row, the countdown thread's static views point at this row's
				// views, so updates land on whichever recycled view currently shows it. The
				// remaining time comes from UpdateVoiceTimeThread.l.
				if(position == clickPos){
					UpdateVoiceTimeThread.ivv = weixiu.voice;
					UpdateVoiceTimeThread.tvv = weixiu.tvVoiceLength;
					weixiu.voice.setTag(true);
					weixiu.tvVoiceLength.setText(CommonUtils.getStringDate(UpdateVoiceTimeThread.l));
				}else{
					// The speaker icon of the last clicked view is reset to talk3.
					weixiu.voice.setTag(false);
					weixiu.tvVoiceLength.setText(wx.getVoiceTime());
					if(tempView != null){
						tempView.setBackgroundResource(R.drawable.talk3);
					}
				}
				
				weixiu.tvBrowseNum.setText(wx.getBrowseNum());
				weixiu.tvPinglunAmount.setText(wx.getCommentNum());
				weixiu.tvDate.setText(wx.getDate());
				weixiu.voice.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A click on a clip other than the last one releases the player and sets
						// flag to 0, so playVoice creates a new player.
						if(!tempVoiceUrl.equals(wx.getVoiceUrl())){
							MediaPlayerUtils.getInstance(context).releasePlayer();
							player = null;
							flag = 0;
						}
						// isSame tells playVoice to pause or resume instead of restarting.
						if(v == tempView){
							isSame = true;
						}else{
							tempView = (ImageView) v;
							isSame = false;
						}
						tempView.setTag(true);
						clickPos = position;
						// The countdown text is the third child of the speaker's parent layout.
						tv = (TextView) ((LinearLayout)v.getParent()).getChildAt(2);
						UpdateVoiceTimeThread.getInstance(wx.getVoiceTime(),tv,tempView).stop();
						time = wx.getVoiceTime();
						playVoice(wx.getVoiceUrl(), time);
					}
				});
				weixiu.tvPinglunAmount.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,CommentActivity.class);
						intent.putExtra("id", wx.getShowId());
						intent.putExtra("from", "weixiu");
						context.startActivity(intent);
					}
				});
			
		 return convertView;
	}
	private void addImageView( FlowLayout  ll, String url, ViewGroup.LayoutParams params, LayoutInflater inflater, final List<ImageBean> imgList, final int i) {
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		
		ImageUtil.display(url, v, 1000);
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable)imgList);
				intent.putExtra("curPos", i);
				context.startActivity(intent);
			}
		});
		ll.addView(v);
	}
	
	/**
	 * A message with what 100 carries a MediaPlayer in obj, which later clicks control through the
	 * static player.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				player = (MediaPlayer) msg.obj;
				break;
			}
		};
	};
	/**
	 * There are three cases. With flag 0 it requests a player if the network is up; with no
	 * network it shows a toast and leaves flag at 0. With a player present it toggles pause and
	 * resume on the same view, or seeks to 0 and restarts for a different view. With flag -1 and
	 * no player delivered yet it requests one again.
	 */
	private void playVoice(final String url, final String time) {
		if(flag == 0){
			if(NetUtils.isNetworkAvailable(context)){
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(url, handler, time, tv, tempView);
				tempVoiceUrl = url;
				flag = -1;
			}else{
				Toast.makeText(context, context.getString(R.string.network_not_avaliable), Toast.LENGTH_LONG).show();
			}
			
		}else if(player!=null){
			tempTv = tv;
			tempTime = time;
			if(isSame){
				if(!player.isPlaying()){
					player.start();
					// A countdown value of 0 means playback never advanced, so counting starts
					// from the full clip time.
					if(UpdateVoiceTimeThread.l == 0){
						UpdateVoiceTimeThread.getInstance(time,tv,tempView).start();
					}else{
						UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l),tv,tempView).start();
					}
			
				}else{
					player.pause();
					UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l),tv,tempView).pause();
				}
			}else{
				player.seekTo(0);
				player.start();
				UpdateVoiceTimeThread.getInstance(tempTime,tempTv,tempView).stop();
				UpdateVoiceTimeThread.getInstance(time,tv,tempView).start();
			}
		}else if(player == null){
			MediaPlayerUtils.getInstance(context).initCountDownPlayer(url, handler, time, tv,tempView );
			tempVoiceUrl = url;
		}
		
	}
	/**
	 * Releases both the MediaPlayerUtils player and the stored player and resets flag, so the next
	 * click starts fresh. The countdown is stopped only once a clip has been clicked.
	 */
	public static void releasePlayer() {
		MediaPlayerUtils.getInstance(context).releasePlayer();
		if(player!=null){
			player.release();
			player = null;
		}
		flag = 0;
		if(time!=null && tv != null)
		UpdateVoiceTimeThread.getInstance(time,tv,tempView).stop();
	}

	class WeiXiuHolder{
		 ImageView ivTop;
		 TextView tvDate;
		 ImageView voice;
		 TextView tvContent;
		 TextView tvVoiceLength;
		 TextView tvTitle;
		 TextView tvBrowseNum;
		 FlowLayout fl;
		 FrameLayout flVideo;
		 ImageView ivVideo;
		 LinearLayout ll;
		 LinearLayout tvDo;
		 LinearLayout llDo;
		 TextView tvPinglunAmount;
		 LinearLayout llPinglun;
		 LinearLayout llFenxiang;
		 TextView tvShareCount;
		 TextView tvState;
		 
	}
	
	/**
	 * Slides out and marks closed each recorded panel whose tag is false, meaning open.
	 */
	public void closeDo(){
		for (int i = 0; i < llList.size(); i++) {
			LinearLayout llDo = llList.get(i);
			 if(!(Boolean)llDo.getTag()){
				 llDo.startAnimation(taRightOut);
				 llDo.setTag(true);
			 }
		}
	}
}
