/*
 * Binds a list of WeiXiuBean items to ListView rows. Each row can show text, a video cover, one
 * large image or several small ones, a voice clip with its length, and a slide-in bar for comment
 * and share. getView reuses row views through a holder, clears what the previous item left in the
 * row, then sets content and click listeners that capture the row's bean and position. Voice
 * playback state lives in static fields (player, flag, tempView, tv, time) and in
 * UpdateVoiceTimeThread's static fields. The speaker click handler, playVoice, the handler that
 * receives the MediaPlayer and the static releasePlayer all read and write that shared state.
 * closeDo walks every action bar that getView has created and hides any that are open.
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

//为微秀fragment中ListView中的item中控件赋值,及相关事件
public class WeiXiuAdapter extends BaseAdapter{
	/**
	 * Read directly by getCount, getItem and getView; an item's id is its position.
	 */
	private List<WeiXiuBean> wxList;
	private LayoutInflater inflater;
	/**
	 * Static so the static releasePlayer can reach it; each new adapter overwrites it.
	 */
	public static Context context;
	private String tempVoiceUrl = "";//临时记录播放语音的url,用来判断当前点击的语音是否与之前的相同
	private boolean isSame = false;//判断当前点击的语音是否和之前一致(仅限于没有释放掉的情况)
	/**
	 * sw1 is the screen width minus the image margin dimension; each small image gets sw1/3
	 * square, e.g. sw 1080 and margin 60 give sw1 1020 and 340x340 images.
	 */
	private int sw,sw1;//屏幕宽度,图片区域宽度
	private ViewGroup.LayoutParams paramsImgSmall,paramsImgBig;//多张小图和单张大图所以要用两个变量
	private FrameLayout.LayoutParams paramsVideo;
	/**
	 * Holds each action bar created by getView, so closeDo can hide the open ones; recycled rows
	 * are not added again.
	 */
	private List<LinearLayout> llList;
	private TranslateAnimation taRightIn,taRightOut;
	//播放语音相关属性
	private static int flag = 0;
	public static MediaPlayer player = null;//播放器
	private static ImageView tempView;//控制语音时长的View
	private static TextView tv;
	private static String time;
	/**
	 * Position of the row whose voice was last clicked, -1 before any click; getView uses it to
	 * reattach the countdown to a recycled row.
	 */
	private int clickPos = -1;//判断当前播放语音的postion
	/**
	 * Handler created on the adapter's thread; a message with what 100 carries the ready
	 * MediaPlayer in obj, and every other what value is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				player = (MediaPlayer)msg.obj;
				break;
			}
		}
	};

	/**
	 * The context must be an Activity, because of the cast below, and the share click later casts
	 * it to BaseActivity. The video cover is 16:9 at swv wide, e.g. 640 wide gives 360 high.
	 */
	public WeiXiuAdapter(Context context,List<WeiXiuBean> wxList) {
		WeiXiuAdapter.context = context;
		this.wxList = wxList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sw = CommonUtils.getScreenWidth((Activity)context);
		int w = context.getResources().getDimensionPixelSize(R.dimen.weixiu_img_total_width);
		int wv = context.getResources().getDimensionPixelSize(R.dimen.weixiu_video_total_width);
		sw1 = sw - w;
		int swv = sw - wv;
		paramsImgSmall = new ViewGroup.LayoutParams(sw1/3,sw1/3);
		paramsVideo = new FrameLayout.LayoutParams(swv,swv*9/16);
		// Both animations are loaded once and shared by every row's action bar.
		taRightIn = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_in);
		taRightOut = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.do_translate_right_out);
		llList = new ArrayList<LinearLayout>();
	}

	@Override
	public int getCount() {
		return wxList.size();
	}

	@Override
	public Object getItem(int position) {
		return wxList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WeiXiuBean wx = wxList.get(position);
		WeiXiuHolder weixiu;
		if(convertView == null) {
			weixiu = new WeiXiuHolder();
			convertView = inflater.inflate(R.layout.weixiu_item, null);
			weixiu.ivTop = (ImageView) convertView.findViewById(R.id.iv);//控制时间线段的顶部,尾部,和其它部分的效果
			weixiu.fl = (FlowLayout) convertView.findViewById(R.id.flowlaytou);//图片布局
			weixiu.tvBrowseNum = (TextView) convertView.findViewById(R.id.tv_browseNum);//阅读量
			weixiu.tvContent = (TextView) convertView.findViewById(R.id.tv_content);//内容部分
			weixiu.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);//标题(当存在录音话时)
			weixiu.tvDate = (TextView) convertView.findViewById(R.id.tv_date);//周又时间部分
			weixiu.tvState = (TextView) convertView.findViewById(R.id.tv_state);
			weixiu.voice = (ImageView) convertView.findViewById(R.id.iv_voice_speaker);//语音时间显示动画控制
			weixiu.tvVoiceLength = (TextView) convertView.findViewById(R.id.tv_voiceLength);//语音时长
			weixiu.ll = (LinearLayout) convertView.findViewById(R.id.llVoice);//整个语音布局,可以用来控制是否 显示
			weixiu.flVideo = (FrameLayout) convertView.findViewById(R.id.fl_video);//顶部一帧区域的视频
			weixiu.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);//视频封面图片
			weixiu.tvDo = (LinearLayout) convertView.findViewById(R.id.tv_do);
			weixiu.llDo = (LinearLayout) convertView.findViewById(R.id.ll_do);
			weixiu.tvPinglunAmount = (TextView) convertView.findViewById(R.id.tv_pinglun_amount);
			weixiu.llPinglun = (LinearLayout) convertView.findViewById(R.id.ll_pinglun);
			weixiu.llFenxiang = (LinearLayout) convertView.findViewById(R.id.ll_fenxiang);
			weixiu.tvShareCount = (TextView) convertView.findViewById(R.id.tv_fenxiang_amount);
			// Tag true means the bar counts as hidden; new bars start hidden.
			weixiu.llDo.setTag(true);
			llList.add(weixiu.llDo);
			convertView.setTag(weixiu);
		} else {
			weixiu = (WeiXiuHolder) convertView.getTag();
		}
		//当view为相同view时,设置处理各个view的显示内容,注意的是listview中的item,重写getView方式处理时,一定要把
		//在初始化时隐藏的部分都要要在挖那面去把它显示出来,否则会出现bug
		int childCount = weixiu.fl.getChildCount();
		for(int i=0;i<childCount;i++) {
			((ImageView) weixiu.fl.getChildAt(i)).setImageBitmap(null);
		}
		final LinearLayout ll = weixiu.llDo;
		// Closing a bar only plays the slide-out animation and sets the tag, so a hidden bar is
		// made GONE here, when its row is next bound.
		if((Boolean) ll.getTag()) {
			weixiu.llDo.setVisibility(View.GONE);
		}
		weixiu.tvPinglunAmount.setText(wx.getCommentNum());
		weixiu.tvShareCount.setText(wx.getShareCount());
		//响应"评论","分享"点击事件
		weixiu.tvDo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((Boolean) ll.getTag()) {
					ll.setVisibility(View.VISIBLE);
					ll.startAnimation(taRightIn);
					ll.setTag(false);
				} else {
					ll.startAnimation(taRightOut);
					ll.setTag(true);
				}
			}
		});
		weixiu.llPinglun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bar is closed before CommentActivity opens, which gets the show id and
				// "weixiu" as its source.
				ll.startAnimation(taRightOut);
				ll.setTag(true);
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("id", wx.getShowId());
				intent.putExtra("from", "weixiu");
				context.startActivity(intent);
			}
		});
		weixiu.llFenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share count call comes first. For the image, the video cover is used when it
				// contains "http", otherwise the first image's url, and with neither no image_url
				// is sent.
				DoShareAddCount.doShareAdd(context, wx.getShowId(), DoShareAddCount.SHARETYPE_SHOW);
				ll.startAnimation(taRightOut);
				ll.setTag(true);
				Map<String, Object> data = new HashMap<>();
				data.put("title", context.getString(R.string.app_name));
				data.put("text", wx.getContent());
				if(wx.getVideoImg() != null && wx.getVideoImg().contains("http"))
					data.put("image_url", wx.getVideoImg());
				else if(wx.getImgList() != null && wx.getImgList().size() >0)
					data.put("image_url", wx.getImgList().get(0).getUrl());
				data.put("title_url", wx.getShareUrl());
				((BaseActivity)context).showOnekeyshare(data);
			}
		});
		// Every bind removes the images and hides the video, so a recycled row never keeps the
		// previous item's media.
		weixiu.fl.removeAllViews();
		weixiu.flVideo.setVisibility(View.GONE);
		String video = wx.getVideoImg();//这里没有判断是否是在wifi状态下
		// A null or blank cover url leaves the video area hidden.
		if(video != null && !"".equals(video.trim())) {
			weixiu.flVideo.setVisibility(View.VISIBLE);
			weixiu.ivVideo.setLayoutParams(paramsVideo);
			ImageUtil.display(video, weixiu.ivVideo, 500);
			weixiu.flVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,PlayVideoActivity.class);
					intent.putExtra("url", wx.getVideoUrl());
					context.startActivity(intent);
				}
			});
		}
		final List<ImageBean> imgList = wx.getImgList();
		if(imgList != null && imgList.size() > 0){
			weixiu.fl.setVisibility(View.VISIBLE);
			// One image fills sw1-20 in width and keeps its aspect ratio, e.g. sw1 1020 and an
			// 800x600 image give 1000x750; the shared paramsImgBig is replaced on each such bind.
			if(imgList.size() == 1) {//放的一张大图
				String url = CommonUtils.getSLYimgUrl(imgList.get(0).getUrl());
				ImageBean ib = imgList.get(0);
				paramsImgBig = new ViewGroup.LayoutParams((sw1-20),(sw1-20)*ib.getHeight()/ib.getWidth());
				addImageView(weixiu.fl, url, paramsImgBig, inflater, imgList, 0);
			} else {//放的小图
				// Several images all share paramsImgSmall and wrap in the FlowLayout; each url
				// passes through getSLYimgUrl first.
				for(int i=0;i<imgList.size();i++) {
					String url = CommonUtils.getSLYimgUrl(imgList.get(i).getUrl());
					addImageView(weixiu.fl, url, paramsImgSmall, inflater, imgList, i);
				}
			}
		}else{
			weixiu.fl.setVisibility(View.GONE);
		}
		// Type 1 shows the voice layout with the nickname in the title and plain content. Other
		// types put nickname and content together in the content as colored HTML.
		if(wx.getShowType() == 1) {//显示加语音的内容
			weixiu.ll.setVisibility(View.VISIBLE);
			weixiu.tvTitle.setText(Html.fromHtml("<font color='#eb6775'>"+wx.getNickName()+":</font>"));
			weixiu.tvContent.setText(wx.getContent());
		} else {
			weixiu.ll.setVisibility(View.GONE);
			weixiu.tvContent.setText(Html.fromHtml("<font color='#eb6775'>"+wx.getNickName()+":</font>"
					+ "<font color=#6f6f6f>"+wx.getContent()+"</font>"));
		}
		// Only the first row gets the top timeline background.
		if(position == 0) {
			weixiu.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
		} else {
			weixiu.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
		}
		//对处于播放语音过程中的listview的item做恢复语音时长以及动画,重新设置了一次相应播放语音的TextView和ImageView
		if(position == clickPos) {
			UpdateVoiceTimeThread.ivv = weixiu.voice;
			UpdateVoiceTimeThread.tvv = weixiu.tvVoiceLength;
			weixiu.voice.setTag(true);
			weixiu.tvVoiceLength.setText(CommonUtils.getStringDate(UpdateVoiceTimeThread.l));//在开始播放语音,即消除掉时间变化线程后ListView刷新
		} else {
			// Other rows show the item's full voice length. If this recycled speaker is the one
			// last played, its background is reset to the still talk3 image.
			weixiu.voice.setTag(false);
			weixiu.tvVoiceLength.setText(wx.getVoiceTime());//最开始时没有在播放语音时
			if(tempView != null && tempView == weixiu.voice)
				tempView.setBackgroundResource(R.drawable.talk3);//当正在播放语音时对应的item被回收时
		}
		weixiu.tvBrowseNum.setText(wx.getBrowseNum());
		weixiu.tvPinglunAmount.setText(wx.getCommentNum());
		weixiu.tvDate.setText(wx.getDate());
		//点击语音部分,播放语音
		weixiu.voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//当前播放语音的已经从mp3切换成另一首语音时,恢复播放设置,并初始化播放器
				if(!tempVoiceUrl.equals(wx.getVoiceUrl())) {
					MediaPlayerUtils.getInstance(context).releasePlayer();
					player = null;
					flag = 0;
				}
				// isSame is true only when the same ImageView object is clicked again, which
				// playVoice treats as pause or resume.
				if(v == tempView) {
					isSame = true;
				} else {
					tempView = (ImageView) v;
					isSame = false;
				}
				tempView.setTag(true);
				clickPos = position;
				// The length TextView is taken as the third child of the speaker's parent layout,
				// so the layout must keep that child order.
				tv = (TextView) ((LinearLayout)v.getParent()).getChildAt(2);
				UpdateVoiceTimeThread.getInstance(wx.getVoiceTime(), tv, tempView).stop();//恢复语音时长
				time = wx.getVoiceTime();
				playVoice(wx.getVoiceUrl(), time);
			}
		});
		weixiu.tvPinglunAmount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("id", wx.getShowId());
				intent.putExtra("from", "weixiu");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	//添加imageView
	private void addImageView(FlowLayout ll,String url,ViewGroup.LayoutParams params,LayoutInflater inflater,
			final List<ImageBean> imgList,final int i) {
		ImageView v = (ImageView) inflater.inflate(R.layout.weixiu_image_layout, null);
		v.setLayoutParams(params);
		ImageUtil.display(url, v, 1000);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PicGalleryActivity.class);
				intent.putExtra("imgList", (Serializable) imgList);
				intent.putExtra("curPos", i);
				context.startActivity(intent);
			}
		});
		ll.addView(v);//将ImageView对象添加到FlowLayout中
	}

	/**
	 * tempTv and tempTime keep the previous call's view and length, so switching speakers can stop
	 * the old countdown.
	 */
	private TextView tempTv;//当前播放语音控制时间的TextView,方面恢复播放时设置;
	private String tempTime;//当前播放语音控制时间的TextView的时间值,方便恢复播放时设置;
	//播放语音
	private void playVoice(String url,String time) {
		if(flag == 0) {
			if(NetUtils.isNetworkAvailable(context)) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(url,handler,time,tv,tempView);
				tempVoiceUrl = url;
				flag = -1;
			}else {
				Toast.makeText(context, context.getString(R.string.network_not_avaliable), Toast.LENGTH_LONG).show();
			}
		}else {
			if(player != null) {
				if(isSame) {//同一个view点击时,暂停或继续播放
					if(!player.isPlaying()) {
						player.start();
						// l of 0 means counting has not begun, so it starts from the full length,
						// otherwise from the formatted remaining value.
						if(UpdateVoiceTimeThread.l == 0) {//还没有进行播放时
							UpdateVoiceTimeThread.getInstance(time, tv, tempView).start();
						} else {//之前播放过一段时,显示的具体时长
							UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tv, tempView).start();
						}
					} else {
						player.pause();
						UpdateVoiceTimeThread.getInstance(CommonUtils.getStringDate(UpdateVoiceTimeThread.l), tv, tempView).pause();
					}
				} else {
					player.seekTo(0);
					player.start();
					UpdateVoiceTimeThread.getInstance(tempTime, tempTv, tempView).stop();
					UpdateVoiceTimeThread.getInstance(time, tv, tempView).start();
				}
			}else if(player == null) {
				MediaPlayerUtils.getInstance(context).initCountDownPlayer(url,handler,time,tv,tempView);
				tempVoiceUrl = url;
			}
		}
		// Recorded on every call, including the no-network case.
		tempTv = tv;
		tempTime = time;
	}

	//关闭MediaPlayer播放并释放播放器,以及停止时间处理线程
	public static void releasePlayer() {
		MediaPlayerUtils.getInstance(context).releasePlayer();
		if(player != null) {
			player.release();
			player = null;
		}
		flag = 0;
		if(time != null && tv != null)
			UpdateVoiceTimeThread.getInstance(time, tv, tempView).stop();
	}

	//关闭正在显示的操作栏
	public void closeDo() {
		for(int i=0;i<llList.size();i++) {
			LinearLayout llDo = llList.get(i);
			if(!((Boolean) llDo.getTag())) {
				llDo.startAnimation(taRightOut);
				llDo.setTag(true);
			}
		}
	}

	/**
	 * Caches a row's views so findViewById runs only when the row is inflated.
	 */
	class WeiXiuHolder {
		FlowLayout fl;//图片布局
		TextView tvTitle;//标题(当存在录音话时)
		TextView tvContent;//内容部分
		TextView tvState;
		TextView tvDate;//周又时间部分
		TextView tvBrowseNum;//阅读量
		TextView tvVoiceLength;//语音时长
		ImageView voice;//语音时间显示动画控制
		ImageView ivTop;//控制时间线段的顶部,尾部,和其它部分的效果
		LinearLayout ll;//整个语音布局,可以用来控制是否 显示
		FrameLayout flVideo;//顶部一帧区域的视频
		ImageView ivVideo;//视频封面图片
		LinearLayout llDo,tvDo,llPinglun,llFenxiang;//隐藏的操作区
		TextView tvPinglunAmount,tvShareCount;//评论数,分享数
	}
}
