/*
 * Shows a paged distance ranking list under a header with a star image and description, all
 * fetched through GetWeiJuLi. Requests come from the first delayed load, pull-to-refresh and
 * load-more, and every result returns as a message to one Handler, which merges rows into drList
 * and toggles load-more. The page field is shared by both sides, so the handler reads whatever
 * value the latest request set.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.WeiJuLiAdapter;
import com.jaldetia.domain.DistanceRankBean;
import com.jaldetia.domain.DistanceRankListBean;
import com.jaldetia.thread.GetWeiJuLi;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为星球星体确  距离排行榜
 * 
 */
public class WeiJuLiActivity extends BaseActivity {
	private AbPullListView lv_juli;
	private WeiJuLiAdapter adapter;
	private List<DistanceRankBean> drList;
	private DistanceRankListBean drl;
	/**
	 * page is an item offset, not a page number: load-more sets it to the count already loaded, so
	 * after 10 rows the next request starts at 10, and 0 means a fresh first load.
	 */
	private int page=0,size=10;
	/**
	 * Total row count reported by the server, updated only by first-page results, and used to
	 * decide whether load-more stays enabled.
	 */
	private int totalNum;
	private RoundImageView ivStarIcon;
	private TextView tvDes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout);
		
		init();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showProgress();
				GetWeiJuLi.getData(WeiJuLiActivity.this, handler, page, size);
			}
		}, 500);
		
	}
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.weijuli));
		View v=getLayoutInflater().inflate(R.layout.general_head_layout, null);
		ivStarIcon=(RoundImageView)v.findViewById(R.id.iv_star_icon);
		tvDes=(TextView) v.findViewById(R.id.tv_des);
		
		
		lv_juli=(AbPullListView)findViewById(R.id.lv_general);
		lv_juli.addHeaderView(v);
		drList=new ArrayList<DistanceRankBean>();
		adapter=new WeiJuLiAdapter(this, drList);
		lv_juli.setAdapter(adapter);
		lv_juli.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				GetWeiJuLi.getData(WeiJuLiActivity.this, handler, page, size);
			}
			
			@Override
			public void onLoadMore() {
				page=drList.size();
				GetWeiJuLi.getData(WeiJuLiActivity.this, handler, page, size);
			}
		});
		lv_juli.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are not ranking rows, so position 2 maps to drList index 0;
				// the chosen row's creation date is passed on under the "date" key.
				if(position-2>=0){
					Intent it=new Intent(WeiJuLiActivity.this, JuLiPaiHangActivity.class);
					it.putExtra("date", drList.get(position-2).getCreateDate());
					startActivity(it);
				}
			}
		});
	}
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			// Any response, success or error, ends the progress dialog and both pull animations
			// before the message code is checked.
			dissmissProgress();
			lv_juli.stopLoadMore();
			lv_juli.stopRefresh();
			
			switch (msg.what) {
			case 1250:
				drl=(DistanceRankListBean) msg.obj;
				// On a first-page result the header is filled even when the returned list is
				// empty.
				if(page==0){//下拉刷新
					totalNum=drl.getTotalNum();
					ImageUtil.display(drl.getStarFace(), ivStarIcon, 300);
					tvDes.setText(drl.getContent());
				}
				
				if(drl.getDrList() != null && drl.getDrList().size() > 0){
					if(page==0){//下拉刷新
						totalNum=drl.getTotalNum();
						ImageUtil.display(drl.getStarFace(), ivStarIcon, 300);
						tvDes.setText(drl.getContent());
						drList.clear();
					}
					drList.addAll(drl.getDrList());
					adapter.notifyDataSetChanged();
				}else{
					showToast(getString(R.string.nodata));
				}
				
				// Example: totalNum 25 with 20 rows loaded keeps load-more on, and at 25 rows it
				// turns off.
				if(drList.size()<totalNum){
					lv_juli.setPullLoadEnable(true);
				}else{
					lv_juli.setPullLoadEnable(false);
				}
				
				break;
			case 1251:
				showToast((String)msg.obj);
				break;
			}
		}
	};
	
}
