/*
 * Shows a paged image list under a header with description text and a star image, loaded through
 * GetWeiTuList 500 ms after creation and again on pull-to-refresh or load-more. All responses land
 * in one Handler, which resets the indicators, then merges items on code 1230 or shows an error on
 * code 1231. It enables load-more only while fewer items than the reported total are shown.
 * Pausing releases the player kept by WeiTuListAdapter.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WeiTuListAdapter;
import com.jaldetia.domain.WeiTuBean;
import com.jaldetia.domain.WeiTuListBean;
import com.jaldetia.thread.GetWeiTuList;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为星球星体确  图列表
 * 
 */
public class WeiTuActivity extends BaseActivity {
	private AbPullListView lv_weitu;
	private WeiTuListAdapter adapter;
	private List<WeiTuBean> wtList;
	private WeiTuListBean wtb;
	/**
	 * page holds the item offset of the next request: refresh sets it to 0 and load-more sets it
	 * to wtList.size().
	 */
	private int page=0,size=10;
	private int totalNum;
	private TextView tvContent;
	private RoundImageView ivStarIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		
		init();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showProgress();
				GetWeiTuList.getData(WeiTuActivity.this, handler, page, size);
			}
		}, 500);
		
	}
	
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.weitu));
		
		View headV=getLayoutInflater().inflate(R.layout.general_head_layout, null);
		tvContent=(TextView)headV.findViewById(R.id.tv_des);
		ivStarIcon=(RoundImageView)headV.findViewById(R.id.iv_star_icon);
		
		lv_weitu=(AbPullListView)findViewById(R.id.lv_general);
		lv_weitu.addHeaderView(headV);
		wtList=new ArrayList<WeiTuBean>();
		adapter=new WeiTuListAdapter(WeiTuActivity.this, wtList);
		lv_weitu.setAdapter(adapter);
		lv_weitu.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				GetWeiTuList.getData(WeiTuActivity.this, handler, page, size);
			}
			
			@Override
			public void onLoadMore() {
				page=wtList.size();
				GetWeiTuList.getData(WeiTuActivity.this, handler, page, size);
			}
		});
		
	}
	
	private Handler handler=new Handler(){
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg){
			dissmissProgress();
			lv_weitu.stopLoadMore();
			lv_weitu.stopRefresh();
			switch (msg.what) {
			case 1230:
				wtb=(WeiTuListBean) msg.obj;
				if(wtb.getWtList() != null && wtb.getWtList().size() > 0){
					// The header and totalNum change only on a non-empty first page; a refresh
					// that returns no items keeps the previous rows.
					if(page==0){//下拉刷新
						totalNum=wtb.getTotalNum();
						
						wtList.clear();
						tvContent.setText(wtb.getContent());
						ImageUtil.display(wtb.getStarFace(), ivStarIcon, 300);
					}
					wtList.addAll(wtb.getWtList());
					adapter.notifyDataSetChanged();
				}else{
					showToast(getString(R.string.nodata));
				}
				
				// Example: with a total of 12 and 10 items shown, load-more is enabled; the next
				// batch of 2 brings the count to 12 and disables it.
				if(wtList.size()<totalNum){
					lv_weitu.setPullLoadEnable(true);
				}else{//屏蔽加载更多
					lv_weitu.setPullLoadEnable(false);
				}
				break;
			case 1231:
				showToast((String)msg.obj);
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the player held statically by WeiTuListAdapter whenever the screen pauses.
		if(adapter !=null){
			WeiTuListAdapter.releasePlayer();
		}
	}
}
