/*
 * Customizes the third-party authorization screen that the ShareSDK AuthorizeAdapter shows, with
 * all work done in onCreate. It hides the SDK logo and the title bar's back button, sizes the
 * title bar to the full screen width by the title_bar_height dimension, and sets its text from the
 * platform name. A bottom bar of the same size is inflated and pinned to the bottom of the body
 * view. Its go_back button calls otherLoginCancle on the static LoginActivity.instance when one is
 * set, then finishes the authorization activity.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.jaldetia.activity.LoginActivity;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.xhzyb.R;

/**
 * 描述:第三方授权界面adapter
 */
public class OtherLoginAdapter extends AuthorizeAdapter {
	private ProgressDialog pd;

	@Override
	public void onCreate() {
		super.onCreate();
		final Activity activity = getActivity();
		hideShareSDKLogo();
		int sw=CommonUtils.getScreenWidth(activity);
		int h=activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		TitleLayout tl = getTitleLayout();
		tl.getBtnBack().setVisibility(View.GONE);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(sw, h);
		tl.setLayoutParams(params);
		View bottomView=activity.getLayoutInflater().inflate(R.layout.other_login_author_bottom_layout, null);
		bottomView.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static instance can be null when no LoginActivity is alive; without this
				// check the tap would throw before finish() runs.
				if(LoginActivity.instance!=null){
					LoginActivity.instance.otherLoginCancle();
				}
				activity.finish();
				
			}
		});
		RelativeLayout body=getBodyView();
		// The bottom bar gets the same width and height as the title bar, and ALIGN_PARENT_BOTTOM
		// pins it under the body content.
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(sw, h);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomView.setLayoutParams(param);
		body.addView(bottomView);
		tl.setBackgroundResource(R.color.title_bar_bg);
		// Assumes the title layout's child at index 2 is a TextView; any other view type there
		// makes this cast throw ClassCastException.
		TextView tv=(TextView) tl.getChildAt(2);
		tv.setTextColor(activity.getResources().getColor(R.color.white));
		tv.setGravity(Gravity.CENTER);
		String name=getPlatformName();
		// QQ shows its own NAME constant, TencentWeibo a fixed label, and any other platform name
		// falls through to the last label.
		if(QQ.NAME.equals(name)){
			tv.setText(QQ.NAME);
		}else if(TencentWeibo.NAME.equals(name)){
			tv.setText("腾讯微博");
		}else{
			tv.setText("新浪微博");
		}
		// INVISIBLE hides the child at index 1 but keeps its space, so the title text stays where
		// the layout placed it.
		tl.getChildAt(1).setVisibility(View.INVISIBLE);

	}
	
	private void showProgress(Context context){
		pd=new CustomProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}
	
	private void dissmissProgress(){
		if(pd!=null){
			pd.dismiss();
		}
	}
}
