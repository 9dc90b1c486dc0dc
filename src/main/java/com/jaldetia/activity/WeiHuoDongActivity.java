/*
 * Shows a paged list of activity items under a header holding an icon and a description. After a
 * half-second delay, onCreate asks GetHuoDongList for the first batch. The handler appends each
 * reply to hdList, and the list's adapter shows what is in hdList. A pull-to-refresh resets the
 * offset to 0, while load-more uses the current list length as the offset. Each reply also decides
 * whether load-more stays enabled.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WeiHuodongAdapter;
import com.jaldetia.domain.WeiHuoDongBean;
import com.jaldetia.domain.WeiHuoDongItemBean;
import com.jaldetia.thread.GetHuoDongList;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: WeiHuoDongActivity.java 
 * @Package com.jaldetia.activity 
 * @Description: 微活动
 */
public class WeiHuoDongActivity extends BaseActivity{
	private AbPullListView lv_bobao;
	private WeiHuodongAdapter adapter;
	private RoundImageView ivStarIcon;
	private TextView tvContent;
	private List<WeiHuoDongItemBean> hdList;
	private WeiHuoDongBean whd;
	
	/**
	 * Sent to the loader as an item offset, not a page number: load-more sets it to the number of
	 * items already shown.
	 */
	private int page = 0;
	private int size = 10;
	private int totalNum;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			// Both pull states are stopped on every reply, whichever action started the request.
			lv_bobao.stopLoadMore();
			lv_bobao.stopRefresh();

			switch (msg.what) {
			case 800:// 成功
				whd = (WeiHuoDongBean) msg.obj;
				if (whd.getWdList() != null && whd.getWdList().size() > 0) {
					// Offset 0 means a first load or a refresh: old rows are dropped, and the
					// total count and header are taken from this reply only.
					if(page==0){
						hdList.clear();
						totalNum = whd.getTotalNum();
						ImageUtil.display(whd.getStarFace(), ivStarIcon,60);
						tvContent.setText(whd.getContent());
						
					}
					hdList.addAll(whd.getWdList());
					adapter.notifyDataSetChanged();
				} else {
					showToast(getString(R.string.nodata));
				}
				// For example, with a total of 25 and a batch size of 10, load-more stays on after
				// 10 and 20 items and turns off at 25.
				if (hdList.size() < totalNum)
					lv_bobao.setPullLoadEnable(true);
				else
					lv_bobao.setPullLoadEnable(false);
				break;
				
			case 801:// 失败
				showToast((String) msg.obj);
				break;
			}
			
		}
	};
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		
		init();
		// The first request and its progress indicator start 500 ms after creation, posted through
		// the same handler.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showProgress();
				GetHuoDongList.getData(WeiHuoDongActivity.this, handler, page, size);
			}
		}, 500);
		
	}
	
	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		}
	}
	
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.huodong));
		View head = getLayoutInflater().inflate(R.layout.general_head_layout, null);
		ivStarIcon = (RoundImageView) head.findViewById(R.id.iv_star_icon);
		tvContent = (TextView) head.findViewById(R.id.tv_des);
		lv_bobao = (AbPullListView) findViewById(R.id.lv_general);
		lv_bobao.addHeaderView(head);
		hdList = new ArrayList<WeiHuoDongItemBean>();
		adapter = new WeiHuodongAdapter(this, hdList);
		lv_bobao.setAdapter(adapter);
		lv_bobao.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				GetHuoDongList.getData(WeiHuoDongActivity.this, handler, page, size);
			}

			@Override
			public void onLoadMore() {
				// For example, after 20 rows the next request asks for items starting at offset
				// 20.
				page = hdList.size();
				GetHuoDongList.getData(WeiHuoDongActivity.this, handler, page, size);
			}
		});
	}
	
}
