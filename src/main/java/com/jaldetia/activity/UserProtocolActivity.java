/*
 * Shows the user agreement from a bundled HTML asset and returns the choice to the caller. Agree
 * finishes with result code 0 and isAgree true; back or decline finish with code 1 and isAgree
 * false.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldetia.xhzyb.R;

/**
 * 用户协议页面
 * 
 */
public class UserProtocolActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_activity);
		TextView tvTitleNamer = (TextView) findViewById(R.id.titleName);
		tvTitleNamer.setText("用户协议");
		WebView wv = (WebView) findViewById(R.id.tvProtocol);
		wv.loadUrl("file:///android_asset/user_protocal.html");
	}
	
	public void click(View v) {
		int id = v.getId();
		// The intent only carries isAgree back through setResult; the class it names is not
		// started here.
		Intent intent = new Intent(UserProtocolActivity.this,RegisterInPutPhoneNOActivity.class);
		switch (id) {
		case R.id.go_back:
			intent.putExtra("isAgree", false);
			setResult(1, intent);
			finish();
			break;
		case R.id.btnAgree:
			intent.putExtra("isAgree", true);
			setResult(0, intent);
			finish();
			break;
		case R.id.btnDis:
			intent.putExtra("isAgree", false);
			setResult(1, intent);
			finish();
			break;

		default:
			break;
		}
		
	}
}
