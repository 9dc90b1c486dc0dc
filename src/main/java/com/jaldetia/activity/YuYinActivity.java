/*
 * Plays one voice item passed in the starting intent and shows a paged comment list with a box for
 * posting comments. GetComment and DoComment run requests and report back through the handler,
 * while MediaPlayerUtils prepares a MediaPlayer and hands it over in message 100. After that, the
 * play button, seek bar and completion listener all control that player. flag records whether
 * playback has begun, so the first press prepares a player and later presses toggle pause and
 * play. Both the utility's player and the local one are released on the back button, the system
 * back key and destruction.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.ShiPinCommentAdapter;
import com.jaldetia.domain.CommentBean;
import com.jaldetia.domain.CommentListBean;
import com.jaldetia.domain.VoiceBean;
import com.jaldetia.thread.DoComment;
import com.jaldetia.thread.GetComment;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.utils.MediaPlayerUtils;
import com.jaldetia.utils.NetUtils;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class YuYinActivity extends BaseActivity {
	/**
	 * Item id read from the intent; it is sent with every comment fetch and every comment post.
	 */
	private String id;
	private VoiceBean vb;

	private TextView tvSeeNum,tvCommentNum;

	/**
	 * Text of the comment being sent, kept so the success reply can show it without fetching the
	 * list again.
	 */
	private String content;
	private EditText et;
	private AbPullListView lvComment; //评论列表
	private ShiPinCommentAdapter adapter;
	private List<CommentBean> commentList;//评论列表
	private int page=0; //第几页
	private int size=10; //每一页的数量
	private int totalNum;//总条数	
	private CommentListBean com_2;

	@AbIocView(id = R.id.sb_voice)   
	SeekBar sb_voice;
	@AbIocView(id = R.id.tv_Total_Voice_Time)   
	TextView tv_totalVoiceTime;
	@AbIocView(id = R.id.tv_Current_Voice_Time)   
	TextView tv_currentVoiceTime;
	@AbIocView(id = R.id.btnPlayOrPause)   
	Button btnPlay; //播放/暂停

	private MediaPlayer player=null;//音频播放器
	private int flag = 0;//0尚未开始播放    -1已开始播放



	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvComment.stopLoadMore();
			lvComment.stopRefresh();
			switch (msg.what) {
			case 100:
				btnPlay.setSelected(true);//播放
				//MediaPlayerUtils准备好的媒体播放器
				player=(MediaPlayer) msg.obj;
				// The duration in milliseconds becomes the seek bar's maximum, so seek bar
				// progress values can be passed straight to seekTo.
				int length = player.getDuration();
				tv_totalVoiceTime.setText(CommonUtils.getStringDate(length));
				sb_voice.setMax(length);
				// initVoice dereferences player, so it must run after the assignment above.
				initVoice();
				break;
			case 1081://获取评论失败
				showToast((String) msg.obj);
				break;
			case 1080://获取评论成功
				com_2  = (CommentListBean) msg.obj;
				if(com_2.getComList()!=null && com_2.getComList().size()>0){
					if(page==0){//第一次刷新
						totalNum = com_2.getTotalNum();
						commentList.clear();
					}
					commentList.addAll(com_2.getComList());
					adapter.notifyDataSetChanged();
				}else{
					if(page==0){//第一次刷新
						totalNum = 0;
						commentList.clear();
						adapter.notifyDataSetChanged();
					}
					showToast(getString(R.string.nodata));
				}
				// totalNum comes only from a non-empty first page; if that page is empty it is
				// reset to 0 and load-more is disabled.
				if(commentList.size()<totalNum){
					lvComment.setPullLoadEnable(true);
				}else{
					//不能加载了
					lvComment.setPullLoadEnable(false);
				}
				break;
			case 1091://评论失败
				showToast((String) msg.obj);
				break;
			case 1090://评论成功
				// The new comment is built locally from the signed-in user and the saved content
				// and placed at the top instead of reloading the list; totalNum is left unchanged.
				CommentBean com = new CommentBean();
				com.setUserName(Gloable.getUser(YuYinActivity.this).getNickName());
				com.setContent(content);
				com.setTime("0分钟前");
				com.setUserHead(Gloable.getUser(YuYinActivity.this).getHeadUrl());
				commentList.add(0, com);
				adapter.notifyDataSetChanged();
				et.setText("");
				lvComment.setSelection(0);
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard using the window token of the currently focused view.
				im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}	
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyin_activity);
		init();	
		showProgress();
		// The first comment page is requested right after init, which has to run first because it
		// reads id from the intent.
		GetComment.getData(this, handler,Gloable.GET_VOICE_COMMENT_URL, page, size, id);		
	}

	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:
			MediaPlayerUtils.getInstance(this).releasePlayer();
			if(player!=null){
				player.release();
				player = null;
			}
			finish();
			break;
		case R.id.btn_send://发表评论
			content = et.getText().toString();
			// Only empty text is rejected; text made only of spaces is still sent.
			if(TextUtils.isEmpty(content)||"".equals(content)){
				showToast(R.string.cannotbenull);
				break;
			}
			showProgress();
			DoComment.doComment(this, handler, "saveVoiceComment", id,content,"");
			break;
		case R.id.btnPlayOrPause:
			if(flag==0){//首次播放
				String url=vb.getVoiceUrl();//获取服务器播放路径
				if(url==null||"".equals(url)||"null".equals(url)){//服务器没有语音，播放默认录音
					// With no server url, the first press prepares the bundled raw clip and leaves
					// flag at 0; once message 100 has set player, the next press starts it and
					// sets flag.
					if(player==null){
						MediaPlayerUtils.getInstance(this).initRawPlayer(this, R.raw.default_yq, handler, sb_voice, tv_currentVoiceTime);
					}else{//默认录音已准备好
						player.start();
						flag=-1;
					}
				}else{//播放服务器上的语音
					// For a server url, flag is set as soon as preparation starts; without a
					// network, flag stays 0 so a later press tries again.
					if(NetUtils.isNetworkAvailable(YuYinActivity.this)){//网络可用
						MediaPlayerUtils.getInstance(this).initPlayer(this, url, handler, sb_voice, tv_currentVoiceTime);
						flag=-1;
					}else{//网络不可用
						showToast(R.string.network_not_avaliable);
					}
				}
			}else{
				// Until message 100 arrives, player is null and presses of the button do nothing.
				if(player!=null){
					if(!player.isPlaying()){//没有播放，有可能暂停了
						btnPlay.setSelected(true);//播放
						player.start();							
					}else{
						btnPlay.setSelected(false);//暂停
						player.pause();
					}
				}
			}
			break;
		}
	}

	private void init(){
		vb = (VoiceBean) getIntent().getSerializableExtra("voice");
		id = getIntent().getStringExtra("id");
		TextView tv = (TextView)findViewById(R.id.titleName);
		tv.setText(getIntent().getStringExtra("actName"));
		et = (EditText)findViewById(R.id.et_zhibojian);
		tvSeeNum = (TextView)findViewById(R.id.tv_seeNum);
		tvCommentNum = (TextView) findViewById(R.id.tv_commentNum);
		int sw = CommonUtils.getScreenWidth(this);
		// Image width is the screen width minus both side margins, and its height keeps a 337:107
		// ratio. Example: a 1080 px screen with 16 px margins gives 1048 wide and 1048*107/337 =
		// 332 high with integer division.
		sw = sw-getResources().getDimensionPixelSize(R.dimen.common_margin_leftright)*2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sw, sw*107/337);
		int margin = getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom);
		params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, margin, 0, margin);
		ImageView ivVoice = (ImageView)findViewById(R.id.iv_zhibo);
		ivVoice.setLayoutParams(params);
		ImageUtil.display(vb.getVoiceImage(), ivVoice, 300);
		lvComment = (AbPullListView)findViewById(R.id.lv_comment);
		commentList = new ArrayList<CommentBean>();
		adapter = new ShiPinCommentAdapter(this, commentList);
		lvComment.setAdapter(adapter);
		lvComment.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {  
				page=0;
				GetComment.getData(YuYinActivity.this, handler, Gloable.GET_VOICE_COMMENT_URL, page, size, id);
			}

			@Override
			public void onLoadMore() {  
				// Sends the number of comments already loaded, for example 10 after one full page,
				// as the offset for the next request.
				page = commentList.size();
				GetComment.getData(YuYinActivity.this, handler, Gloable.GET_VOICE_COMMENT_URL, page, size, id);
			}
		});
		tvSeeNum.setText(vb.getViewCount());
		tvCommentNum.setText(vb.getCommentCount());
	}


	private void initVoice(){
		sb_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private boolean wasPlaying;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Lifting the finger resumes playback from the dragged position if it was playing.
				if(wasPlaying){
					player.start();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Remembers whether audio was playing when the drag began, because
				// onProgressChanged pauses it while the user drags.
				wasPlaying = player.isPlaying();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek; progress changes set from code report fromUser as false
				// and are ignored here.
				if(fromUser){
					player.pause();
					player.seekTo(progress);
				}
			}
		});
		// 对音频播放结束的监听
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) { 
				// At the end the clip is rewound and paused, so the next press of the play button
				// plays it again from the start.
				tv_currentVoiceTime.setText("00:00");
				btnPlay.setSelected(false);
				player.seekTo(0);
				player.pause();
				sb_voice.setProgress(0);
			}
		});
	}


	//离开界面的时候释放资源
	@Override
	public void onBackPressed() {
		MediaPlayerUtils.getInstance(this).releasePlayer();
		// Setting player to null after release lets onDestroy, which follows, skip a second
		// release.
		if(player!=null){
			player.release();
			player = null;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		MediaPlayerUtils.getInstance(this).releasePlayer();
		if(player!=null){
			player.release();
			player = null;
		}
		super.onDestroy();
	}

}
