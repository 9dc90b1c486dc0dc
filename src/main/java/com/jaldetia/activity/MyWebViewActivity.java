/*
 * Shows the page at the "url" extra in a WebView with JavaScript on, titled by the optional
 * "title" extra. Back steps through the WebView's history before leaving.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jaldetia.xhzyb.R;

/**
 * 在页内WebView中打开 "url"，标题为 "title"
 */
public class MyWebViewActivity extends BaseActivity {
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywebview_activity);
		String title = getIntent().getStringExtra("title");
		// Without a title extra, the layout's own title text stays.
		if (title != null) {
			((TextView) findViewById(R.id.titleName)).setText(title);
		}
		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		// 页内链接也在本页打开
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(getIntent().getStringExtra("url"));
	}

	public void click(View v) {
		if (v.getId() == R.id.go_back) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Each Back press goes one page back while there is history; only on the first page does
		// it close the activity.
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
