/*
 * Restyles the ShareSDK QQ web share screen after the base onCreate has run. The title bar is
 * sized to full screen width by the title-bar height, its back button and second child are hidden,
 * and its title text is recolored, centered and set to a share-to-QQ-friends label. A bar is
 * pinned to the bottom of the body, and its go_back button finishes the activity.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qq.QQWebShareAdapter;

import com.jaldetia.utils.CommonUtils;
import com.jaldetia.xhzyb.R;

public class MyQQWebShareAdapter extends QQWebShareAdapter{
	@Override
	public void onCreate() {
		super.onCreate();
		final Activity activity = getActivity();
		int sw = CommonUtils.getScreenWidth(activity);
		int h = activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		TitleLayout tl = getTitleLayout(); // 获取标题栏布局
		tl.getBtnBack().setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sw,h);
		tl.setLayoutParams(params); 
		View bottomView = activity.getLayoutInflater().inflate(R.layout.other_login_author_bottom_layout, null);
		bottomView.findViewById(R.id.go_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		RelativeLayout body = getBodyView();
		// The bottom bar gets the same height as the title bar and the full screen width.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(sw,h);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(param);
		body.addView(bottomView);
		
		tl.setBackgroundResource(R.color.title_bar_bg);
		// Child 2 is cast to TextView and child 1 hidden, so this relies on the child order of
		// TitleLayout. A different order throws ClassCastException or hides another view.
		TextView tv = (TextView) tl.getChildAt(2);
		tv.setTextColor(activity.getResources().getColor(R.color.white));
		tv.setGravity(Gravity.CENTER);
		tv.setText("分享给QQ好友");
		tl.getChildAt(1).setVisibility(View.INVISIBLE);
	}
}
