/*
 * Shows a paged task list under a header with a star image and description, fetched through
 * GetRenWuList. The first load starts 500 ms after creation, and later loads come from
 * pull-to-refresh or load-more. Each response reaches the single Handler, which stops the progress
 * and pull indicators, then either merges tasks into wwList on code 700 or shows the error text on
 * code 701.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WeiRenWuAdapter;
import com.jaldetia.domain.TaskBean;
import com.jaldetia.domain.WeiRenWuListBean;
import com.jaldetia.thread.GetRenWuList;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为星球星体确   任务
 * 
 */
public class WeiRenWuActivity extends BaseActivity {
	private AbPullListView lv_bobao;
	private WeiRenWuAdapter adapter;
	private List<TaskBean> wwList;
	private WeiRenWuListBean wwBean;
	private RoundImageView ivStarIcon;
	private TextView tvDes;
	/**
	 * page holds an item offset: load-more sets it to the number of tasks already shown, for
	 * example 20 after two full batches.
	 */
	private int page=0,size=10;
	private int totalNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		
		init();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showProgress();
				GetRenWuList.getData(WeiRenWuActivity.this, handler, page, size);
			}
		}, 500);
		
	}
	
	/**
	 * Only the back button id is handled, and it finishes the activity.
	 */
	public void click(View v){
		switch(v.getId()){
		case R.id.go_back:
			this.finish();
			break;
		}
	}
	
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.weirenwu));
		View v=getLayoutInflater().inflate(R.layout.general_head_layout, null);
		ivStarIcon=(RoundImageView)v.findViewById(R.id.iv_star_icon);
		tvDes=(TextView) v.findViewById(R.id.tv_des);
		
		lv_bobao=(AbPullListView)findViewById(R.id.lv_general);
		lv_bobao.addHeaderView(v);
		wwList=new ArrayList<TaskBean>();
		adapter=new WeiRenWuAdapter(this, wwList);
		lv_bobao.setAdapter(adapter);
		lv_bobao.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				GetRenWuList.getData(WeiRenWuActivity.this, handler, page, size);
			}
			
			@Override
			public void onLoadMore() {
				page=wwList.size();
				GetRenWuList.getData(WeiRenWuActivity.this, handler, page, size);
			}
		});
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity; the delayed first load and GetRenWuList results both arrive here.
	 */
	private Handler handler=new Handler(){
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg){
			dissmissProgress();
			lv_bobao.stopLoadMore();
			lv_bobao.stopRefresh();
			
			switch (msg.what) {
			case 700:
				wwBean=(WeiRenWuListBean) msg.obj;
				if(wwBean.getTkList() != null && wwBean.getTkList().size() > 0){
					// Only a non-empty first-page result replaces the list and header and resets
					// totalNum; an empty response keeps the old rows and just shows the no-data
					// toast.
					if(page==0){//下拉刷新
						totalNum=wwBean.getTotalNum();
						wwList.clear();
						ImageUtil.display(wwBean.getStarFace(), ivStarIcon, 60);
						tvDes.setText(wwBean.getContent());
					}
					wwList.addAll(wwBean.getTkList());
					adapter.notifyDataSetChanged();
				}else{
					showToast(getString(R.string.nodata));
				}
				
				// totalNum keeps the value from the last non-empty first page, so while it is
				// still 0, load-more stays disabled.
				if(wwList.size()<totalNum){
					lv_bobao.setPullLoadEnable(true);
				}else{
					lv_bobao.setPullLoadEnable(false);
				}
				
				break;
			case 701:
				showToast((String)msg.obj);
				break;
			}
		}
	};
	
}
