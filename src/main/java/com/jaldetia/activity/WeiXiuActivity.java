/*
 * Shows a paged, pull-to-refresh list of WeiXiuBean items below a header that holds a round image
 * and a description. GetWeiXiuList.getData fetches each page in the background and reports back
 * through the handler, which adds the results to genList, the list the adapter renders. The page
 * field is sent as an offset: 0 on first load and on refresh, and the current item count on
 * load-more. The header and totalNum are filled only from a non-empty first page, and totalNum
 * decides whether load-more stays enabled.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WeiXiuAdapter;
import com.jaldetia.domain.WeiXiuBean;
import com.jaldetia.domain.WeiXiuListBean;
import com.jaldetia.thread.GetWeiXiuList;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 维秀列表界面
 */
public class WeiXiuActivity extends BaseActivity {

	private WeiXiuListBean wx = null;
	
	private List<WeiXiuBean> genList;
	private WeiXiuAdapter adapter;
	private int page=0; //第几页
	private int size=10; //每一页的数量
	private RoundImageView iv;
	private TextView tvDes;
	private AbPullListView lv_show;
	private int totalNum;//总条数


	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every reply, success or error, first hides the progress dialog and ends any
			// pull-to-refresh or load-more animation.
			dissmissProgress();
			lv_show.stopLoadMore();
			lv_show.stopRefresh();
			
			switch (msg.what) {
			case 1000://获取维秀列表成功
				wx = (WeiXiuListBean) msg.obj;
				if(wx.getWxList()!=null && wx.getWxList().size()>0){
					// A first page replaces the list instead of adding to it, so a refresh does
					// not duplicate items; it is also the only reply that fills the header.
					if(page==0){
						totalNum=wx.getTotalNum();
						genList.clear();
						ImageUtil.display(wx.getStarFace(), iv, 300);
						tvDes.setText(wx.getContent());
					}
					genList.addAll(wx.getWxList());
					adapter.notifyDataSetChanged();
				}else{
					showToast(getString(R.string.nodata));
				}
				// Example: with totalNum 25 and pages of 10, load-more stays on at 10 and 20 items
				// and turns off at 25.
				if(genList.size()<totalNum){
					lv_show.setPullLoadEnable(true);
				}else{

					lv_show.setPullLoadEnable(false);
				}

				break;
			case 1001://请求错误
				showToast((String)msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		init();

		// The first fetch runs 500 ms after creation, on the same handler that will receive its
		// result.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress();
				GetWeiXiuList.getData(WeiXiuActivity.this, handler, page, size);
			}
		}, 500);
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back://返回上一个界面
			finish();
			break;
		}
	}
	private void init(){
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.weixiu));
		View head = getLayoutInflater().inflate(R.layout.general_head_layout, null);
		iv = (RoundImageView)head.findViewById(R.id.iv_star_icon);
		tvDes = (TextView)head.findViewById(R.id.tv_des);
		lv_show = (AbPullListView)findViewById(R.id.lv_general);
		lv_show.addHeaderView(head);
		
		genList = new ArrayList<WeiXiuBean>();
		adapter = new WeiXiuAdapter(this, genList);	
		lv_show.setAdapter(adapter);
		lv_show.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				page=0;
				GetWeiXiuList.getData(WeiXiuActivity.this, handler, page, size);
			}

			@Override
			public void onLoadMore() {
				// Sends the number of items already shown, for example 20 after two full pages,
				// rather than a page index.
				page = genList.size();
				GetWeiXiuList.getData(WeiXiuActivity.this, handler, page, size);
			}
		});
		
		
		lv_show.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list first calls closeDo on the adapter; returning false lets
				// the list still scroll and handle clicks.
				adapter.closeDo();
				return false;
			}
		});
	}
	
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Playback held in the adapter's static player is released whenever this screen leaves the
		// foreground.
		if(WeiXiuAdapter.player!=null){
			WeiXiuAdapter.releasePlayer();
		}
	}
	
	
	
}
