/*
 * Restyles the ShareSDK QZone web share screen the same way as the QQ friends share adapter,
 * differing only in the title text. After the base onCreate, the title bar spans the screen width
 * at the title-bar height. Its back button and second child are hidden, and its title is
 * recolored, centered and set to a share-to-QZone label. A bottom bar with a go_back button that
 * finishes the activity is added to the body.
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
import cn.sharesdk.tencent.qzone.QZoneWebShareAdapter;

import com.jaldetia.utils.CommonUtils;
import com.jaldetia.xhzyb.R;

public class MyQZoneWebShareAdapter extends QZoneWebShareAdapter {
	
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
		// Width sw and height h make the bottom bar as tall as the title bar, pinned to the bottom
		// edge of the body.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(sw,h);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(param);
		body.addView(bottomView);

		tl.setBackgroundResource(R.color.title_bar_bg);
		// This depends on TitleLayout keeping its title TextView at child index 2. Otherwise the
		// cast throws ClassCastException.
		TextView tv = (TextView) tl.getChildAt(2);
		tv.setTextColor(activity.getResources().getColor(R.color.white));
		tv.setGravity(Gravity.CENTER);
		tv.setText("分享到QQ空间");
		tl.getChildAt(1).setVisibility(View.INVISIBLE);
	}
}
