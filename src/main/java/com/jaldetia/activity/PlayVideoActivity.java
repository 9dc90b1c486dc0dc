/*
 * Plays a video from a URL passed in the intent, full screen, after the media library check
 * succeeds. Once the video is prepared, portrait and landscape layout sizes are computed from the
 * screen width and the video's aspect ratio. Rotation is then enabled so that
 * onConfigurationChanged swaps between the two. Playback ends the screen on completion, on error,
 * or on a second back press within two seconds.
 */
package com.jaldetia.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.xhzyb.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayVideoActivity extends BaseActivity {

	private MediaController mediaController;
	private VideoView vv;
	private String url;
	private int sw,sh;
	private LinearLayout.LayoutParams paramsLand,paramsProtrait;
	private CenterLayout cl;
	private CenterLayout.LayoutParams vvParamsLand,vvParamsProtrait;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// checkVitamioLibs returns true only when the player's native libraries are ready;
		// otherwise none of the setup below runs.
		if (LibsChecker.checkVitamioLibs(this)) {
			MobclickAgent.onEvent(this, "播放视频");
		setContentView(R.layout.playvideo_activity);
		
		
		// 隐藏状态栏
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
		         WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		vv = (VideoView) findViewById(R.id.vv);
		cl= (CenterLayout) findViewById(R.id.cl);
		
		
		vv.setKeepScreenOn(true);
		url=getIntent().getStringExtra("url");
		sw=CommonUtils.getScreenWidth(this);
		sh= CommonUtils.getScreenHeight(this);
		
		
		// A missing or blank URL closes the screen before any player setup.
		if(url==null||"".equals(url.trim())){
			showToast("未找到视频地址"); 
			this.finish();
			return;
		}
		// 128*1024 sets a buffer of 131072 bytes.
		vv.setBufferSize(128*1024);
		mediaController = new MediaController(this);
		vv.setMediaController(mediaController);
		showProgress();
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				int w=vv.getVideoWidth();
				int h=vv.getVideoHeight();
				dissmissProgress();
				// A zero dimension would divide by zero below, so the layouts are left unset and
				// nothing is resized.
				if (w == 0 || h == 0) {
					return;
				}
				
                // Portrait keeps the full screen width and scales the height. With a screen width
                // of 1080 and a 1280x720 video, the height is 1080*720/1280 = 607 after integer
                // division. Landscape makes the height 1080 and the width 1080*1280/720 = 1920.
                paramsProtrait=new LinearLayout.LayoutParams(sw,(sw*h)/w);
                vvParamsProtrait=new CenterLayout.LayoutParams(sw,(sw*h)/w,0,0);
                
                paramsLand=new LinearLayout.LayoutParams(sw*w/h,sw);
                vvParamsLand=new CenterLayout.LayoutParams(sw*w/h,sw,0,0);
                paramsLand.gravity = Gravity.CENTER;
                paramsProtrait.gravity= Gravity.CENTER;

        		vv.setLayoutParams(vvParamsProtrait);
        		cl.setLayoutParams(paramsProtrait);
        		// Sensor rotation is only allowed after both layout sets exist, so a later
        		// rotation has sizes to apply.
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); 
        		
				
			}
		});
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	finish();
            }
        });
		
		vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
				dissmissProgress();
				showToast("视频出错啦");
				finish();
				return false;
			}
		});
		vv.requestFocus();
		vv.setVideoPath(url);
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	   
	    // Swaps the container and video view to the layout sizes computed in onPrepared for the
	    // new orientation.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   
	    	cl.setLayoutParams(paramsLand);
	    	vv.setLayoutParams(vvParamsLand);
	    
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){  
	  
	    	cl.setLayoutParams(paramsProtrait);
	    	// 竖屏
	    	vv.setLayoutParams(vvParamsProtrait);
	    }  
	}
	
	
	/**
	 * Time of the last back press that showed the hint; it starts at 0, so the first press always
	 * shows the hint.
	 */
	private long exitTime = 0;
	@Override
	public void onBackPressed() {
		ExitPlay();
	}
	public void ExitPlay() {
		 // A second press within 2000 ms of the hint stops playback and closes the screen; a later
		 // press shows the hint again and restarts the window.
		 if ((System.currentTimeMillis() - exitTime) > 2000) {
			 showToast("再按一次退出播放");
			 exitTime = System.currentTimeMillis();
		 } else {
			 vv.stopPlayback();
			 finish();
		 }
	 }

}
