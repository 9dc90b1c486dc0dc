/*
 * Home screen that fetches home page data for the current user's fans number. From the response it
 * places one of two fragments in content_frame and records the current theme in static fields that
 * other code can read. The getHa branch takes priority over the getHw one; if neither is set, no
 * fragment is placed.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jaldetia.Gloable;
import com.jaldetia.domain.WeiShouyeBean;
import com.jaldetia.fragment.ActWillFragment;
import com.jaldetia.fragment.ActingFragment;
import com.jaldetia.thread.GetHomePageData;
import com.jaldetia.xhzyb.R;

/**
 * 为星球星体确  首页Activity
 * 
 */
public class WeiShouYeActivity extends BaseActivity {
	/**
	 * ********************** 当前排期主题信息 **********************
	 */
	public static String themeTitle;
	/**
	 * Set only when a response carries a theme; otherwise it keeps its earlier value, including
	 * one from a previous visit, since the field is static.
	 */
	public static String themeId;
	private Fragment acting;
	private Fragment actwill;
	private WeiShouyeBean wb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weishouye_activity);

		showProgress();
		GetHomePageData.getData(WeiShouYeActivity.this, handler, Gloable.getUser(this).getFansNo());
	}

	public void click(View v) {
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			case 1020:

				wb = (WeiShouyeBean) msg.obj;
				if (wb.getHa() != null) {
					if(wb.getHa().getTheme()!=null){
						themeTitle =wb.getHa().getTheme().getThemeContent();
						themeId =  wb.getHa().getTheme().getThemeId();
					}
					acting = ActingFragment.getInstance(wb);
					// commitAllowingStateLoss lets the replace go through even if the response
					// arrives after the activity state was saved.
					getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, acting).commitAllowingStateLoss();
				} else if (wb.getHw() != null) {
					if(wb.getHw().getTheme()!=null){
						themeTitle =wb.getHw().getTheme().getThemeContent();
						themeId =  wb.getHw().getTheme().getThemeId();
					}

					actwill = ActWillFragment.getInstance(wb);
					getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, actwill).commitAllowingStateLoss();
				}

				// 常规返利提示
				if (!TextUtils.isEmpty(wb.getLoginAward()) && wb.getLoginAward().matches("(?s).*[1-9].*")) {
					showLongToast(wb.getLoginAward());
				}
				break;
			case 1021:
				showToast((String) msg.obj);
				break;
			}
		}
	};

}
