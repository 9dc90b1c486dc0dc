/*
 * Shows a paged product list fetched with GetProductList and opens a product detail screen when a
 * row is tapped. There is no header or total count: the size of each returned batch decides
 * whether more can be loaded. An empty overall list hides the list and shows a background image
 * instead. Pausing the screen releases the player held statically by ProductAdapter.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.ProductAdapter;
import com.jaldetia.domain.ProductBean;
import com.jaldetia.thread.GetProductList;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为星球商城
 * 
 */
public class WeiShangChengActivity extends BaseActivity {
	private AbPullListView lv_shangcheng;
	private ProductAdapter adapter;
	private List<ProductBean> pbList;
	/**
	 * page is an item offset that load-more sets to pbList.size(); size is the batch requested
	 * each time.
	 */
	private int page=0,size=10;
	private ImageView ivBg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_layout);
		
		init();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showProgress();
				GetProductList.getData(WeiShangChengActivity.this, handler, page, size);
			}
		}, 500);
	}
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText(getString(R.string.shangcheng));
		ivBg=(ImageView) findViewById(R.id.iv_product_bg);
		lv_shangcheng=(AbPullListView)findViewById(R.id.lv_general);
		lv_shangcheng.setDivider(getResources().getDrawable(R.drawable.list_divider));
		pbList=new ArrayList<ProductBean>();
		adapter=new ProductAdapter(this, pbList);
		lv_shangcheng.setAdapter(adapter);
		lv_shangcheng.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				page=0;
				GetProductList.getData(WeiShangChengActivity.this, handler, page, size);
			}
			
			@Override
			public void onLoadMore() {
				page=pbList.size();
				GetProductList.getData(WeiShangChengActivity.this, handler, page, size);
			}
		});
		
		lv_shangcheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is not a product row, so position 1 maps to pbList index 0; the
				// product id goes to ProductInfoActivity under the "id" key.
				if(position-1>=0){
					Intent it=new Intent(WeiShangChengActivity.this, ProductInfoActivity.class);
					it.putExtra("id", pbList.get(position-1).getId());
					startActivity(it);
				}
			}
		});
	}
	
	private Handler handler=new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg){
			dissmissProgress();
			lv_shangcheng.stopLoadMore();
			lv_shangcheng.stopRefresh();
			
			switch (msg.what) {
			case 1010:
				
				// A refresh clears the old rows before the new batch is appended, so a first page
				// never mixes with earlier data.
				if(page==0){//下拉刷新
					pbList.clear();
				}
				List<ProductBean> pList=(List<ProductBean>) msg.obj;
				pbList.addAll(pList);
				
				if(pbList.size() > 0){
					adapter.notifyDataSetChanged();
					lv_shangcheng.setVisibility(View.VISIBLE);
				}else{
					ivBg.setVisibility(View.VISIBLE);
					lv_shangcheng.setVisibility(View.GONE);
				}
				
				// A short batch marks the end: with size 10, a batch of 7 disables load-more,
				// while exactly 10 keeps it on even if the next request then returns nothing.
				if(pList.size()<size){
					lv_shangcheng.setPullLoadEnable(false);
				}else{
					lv_shangcheng.setPullLoadEnable(true);
				}
				
				break;
			case 1011:
				showToast((String)msg.obj);
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the adapter's shared static player when the screen pauses.
		if(ProductAdapter.player != null){
			ProductAdapter.releasePlayer();
		}
	}
	
}
