/*
 * Shows fans near the user's position in a list that loads more when pulled. onCreate uses the
 * coordinates stored on the user from Gloable; if either is 0 it first starts a lookup through
 * BaiduLocationManager. That callback saves address, city and coordinates into the user object and
 * then makes the first GetNearFans request. Results come back to handler, which appends to fList,
 * and tapping a row opens FansInfoActivity for that fan. locating marks a running lookup so
 * onDestroy can stop it and drop the callback.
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
import com.baidu.location.BDLocation;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.NearFansAdapter;
import com.jaldetia.domain.FansBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.GetNearFans;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

public class NearFansActivity extends BaseActivity {
private AbPullListView lvNearFans;
private List<FansBean> fList;
private NearFansAdapter adapter;
private UserBean user;
private int page = 0;
private int size = 20;
/**
 * Set when a lookup starts and cleared only by its success callback or onDestroy; after a failure
 * it stays true, so onDestroy still stops the manager.
 */
private boolean locating = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_layout_with_goback);
		init();
		user = Gloable.getUser(this);
		showProgress();
		// A coordinate of exactly 0 is treated as unknown and triggers a fresh location lookup.
		if (user.getLon() == 0 || user.getLat() == 0) {
			getLonAndLat();
		}else{
			
			GetNearFans.getData(this, handler, user.getLon(), user.getLat(), page, size);
		}
	}
	
	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		}
	}
	
	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(R.string.nearfans);
		lvNearFans = (AbPullListView) findViewById(R.id.lv_general);
		fList = new ArrayList<FansBean>();
		adapter = new NearFansAdapter(this, fList);
		lvNearFans.setPullLoadEnable(true);
		// Pull-to-refresh is off, so the empty onRefresh below is not reached by pulling.
		lvNearFans.setPullRefreshEnable(false);
		lvNearFans.setAdapter(adapter);
		lvNearFans.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				// Offset of fans already listed, used as the page argument: after 20 fans the next
				// request asks from 20.
				page = fList.size();
				GetNearFans.getData(NearFansActivity.this, handler, user.getLon(), user.getLat(), page, size);
			}
		});
		
		lvNearFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted by one leading row, so position 0 is ignored and position
				// n maps to fList index n - 1.
				if (position-1>=0) {
					Intent intent = new Intent(NearFansActivity.this,FansInfoActivity.class);
					intent.putExtra("fansId", fList.get(position-1).getFansNo());
					startActivity(intent);
				}
			}
		});
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			lvNearFans.stopLoadMore();
			lvNearFans.stopRefresh();
			switch (msg.what) {
			case 1240:
				@SuppressWarnings("unchecked")
				List<FansBean> temp = (List<FansBean>) msg.obj;
				if (temp != null && temp.size() > 0) {
					// page stays 0 until the first load-more, so the first response replaces the
					// list and later ones append.
					if (page == 0) {
						fList.clear();
					}
					fList.addAll(temp);
					adapter.notifyDataSetChanged();
				}
				
				// Load-more stays on only while the count is a multiple of 20: with 40 fans it is
				// on, and a last page leaving 35 turns it off.
				if (fList.size() % 20 == 0) {
					lvNearFans.setPullLoadEnable(true);
				}else{
					lvNearFans.setPullLoadEnable(false);
				}
				break;
			case 1241:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		if (locating) {
			locating = false;
			BaiduLocationManager.getBaiduLocationManager().stopLocation();
			BaiduLocationManager.getBaiduLocationManager().setLocationCallBack(null);
		}
		super.onDestroy();
	}
	
	private void getLonAndLat() {
		locating = true;
		BaiduLocationManager.getBaiduLocationManager().initLocation();
		BaiduLocationManager.getBaiduLocationManager().setLocationCallBack(new BaiduLocationManager.LocationCallBack() {

			@Override
			public void onCurrentLocationFaild() {
				// On failure only the progress dialog closes; no request is made, so the list
				// stays empty.
				dissmissProgress();
			}

			@Override
			public void onCurrentLocation(BDLocation location) {
				dissmissProgress();
				// The location is written into the shared user object, so later load-more requests
				// use these coordinates.
				user.setLocationAddr(location.getAddrStr());
				user.setLocationCity(location.getCity());
				user.setLat(location.getLatitude());
				user.setLon(location.getLongitude());
				// Stopped after the first fix so the callback doesn't fire again and repeat the
				// request.
				BaiduLocationManager.getBaiduLocationManager().stopLocation();
				locating = false;
				
				GetNearFans.getData(NearFansActivity.this, handler, user.getLon(), user.getLat(), page, size);
			}
		});
	}
}
