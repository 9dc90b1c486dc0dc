/*
 * Lets the user type feedback and submit it through DoFanKui, with the result coming back through
 * a Handler. Submitting blank text only shows a toast; otherwise an analytics event is logged and
 * a progress dialog is shown before the request. Reply 1290 clears the input and thanks the user,
 * and 1291 shows the message carried in msg.obj.
 */
package com.jaldetia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.thread.DoFanKui;
import com.jaldetia.xhzyb.R;

public class FanKuiActivity extends BaseActivity {

	private EditText etFankui;
	private String fankui;
	private String connect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankui_activity);
		init();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_tijiao:
			fankui = etFankui.getText().toString();

			// Text made only of whitespace counts as empty.
			if (fankui == null || "".equals(fankui.trim())) {
				showToast("提交内容不能为空");
			} else {
				MobclickAgent.onEvent(this, "意见反馈提交");
				showProgress();
				DoFanKui.fankui(this, handler, fankui);
			}
			break;
		}
	}

	private void init() {
		((TextView) findViewById(R.id.titleName)).setText(getString(R.string.fankui));
		etFankui = (EditText) findViewById(R.id.et_fankui);
	}

	/**
	 * 输入的反馈内容是否合理
	 */
	private String check() {
		if (fankui == null || "".equals(fankui.trim())) {
			return "反馈内容不能为空";
		}
		if (connect == null || "".equals(connect.trim())) {
			return "联系方式不能为空";
		}
		return null;
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dismissing before the switch hides the progress dialog whatever code arrives.
			dissmissProgress();
			switch (msg.what) {
			case 1290:
				etFankui.setText("");
				showToast("提交成功，感谢您的支持！");
				break;

			case 1291:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		};
	};
}
