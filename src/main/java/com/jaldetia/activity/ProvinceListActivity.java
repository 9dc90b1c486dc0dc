/*
 * Lets the user pick a province from the CityList.plist asset and opens CityListActivity for the
 * chosen one. init parses the asset with SAX and PlistHandler on a worker thread, stores the
 * result in the static map, takes its keys as the province array and posts PARSE_OK. The handler
 * then binds a ProvinceAdapter and the item click listener on the main thread. The static context
 * lets finishActivity close the most recently created instance from other classes.
 */
package com.jaldetia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jaldetia.adapter.ProvinceAdapter;
import com.jaldetia.utils.PlistHandler;
import com.jaldetia.xhzyb.R;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvinceListActivity extends BaseActivity {
	
	/**
	 * Public and static, so the parsed province-to-cities data stays reachable by other classes
	 * after parsing.
	 */
	public static Map map;
	private AbPullListView lv;
	private Object[] provinces;
	private static Context context;
	private ProvinceAdapter adapter;
	private final int PARSE_OK = 101;
	private Handler handler = new Handler(){
		@Override 
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			// Same value as PARSE_OK, posted by the parsing thread once map and provinces are
			// filled.
			case 101:
				adapter = new ProvinceAdapter(context, provinces);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions are one ahead of the array, so position 0 is ignored and
						// position n opens provinces[n-1].
						if(position -1 >= 0){						
							Intent intent = new Intent(context, CityListActivity.class);
							intent.putExtra("province", (String)provinces[position-1]);
							context.startActivity(intent);
						}
					}
				});
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_city_select_list_activity);
		init();
		// Set after init starts the thread; the handler still sees it because the message is
		// handled on the main thread only after onCreate returns.
		context = this;
	}
	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:{
			finish();
			break;
		}
		default:
			break;
		}
	}
	private void init() {
		((TextView)findViewById(R.id.titleName)).setText("选择地址");
		lv = (AbPullListView) findViewById(R.id.lv_province_city);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					 SAXParserFactory parserFactory = SAXParserFactory.newInstance();
					 SAXParser parser =  parserFactory.newSAXParser();
					 PlistHandler phandler = new PlistHandler();
					 InputStream in = getAssets().open("CityList.plist");
					 try {
						 parser.parse(in, phandler);
					 } finally {
						 // Closing in finally releases the asset stream even when parsing throws.
						 in.close();
					 }
					 map = phandler.getMapResult();
					 provinces = map.keySet().toArray();
					 handler.sendEmptyMessage(PARSE_OK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static void finishActivity(){
		if(context != null){
			((Activity)context).finish();
		}
	}

}
