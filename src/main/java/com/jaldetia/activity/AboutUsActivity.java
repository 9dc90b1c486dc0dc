/*
 * About screen that fills its title and text from string resources and shows the installed
 * versionName from the package manager; go_back closes it.
 */
package com.jaldetia.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldetia.xhzyb.R;

/**
 * 关于我们：版本号和介绍
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		((TextView) findViewById(R.id.titleName)).setText(R.string.aboutus);
		((TextView) findViewById(R.id.tv_content)).setText(R.string.aboutus_info);
		// If the package lookup throws, the exception is dropped and tv_version keeps its layout
		// text.
		try {
			((TextView) findViewById(R.id.tv_version)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public void click(View v) {
		if (v.getId() == R.id.go_back) {
			finish();
		}
	}
}
