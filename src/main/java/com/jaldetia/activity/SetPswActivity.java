/*
 * Screen for choosing a password after phone verification, with the phone number and a "from" mode
 * passed in the intent. The mode sets the title and decides whether a valid password goes to
 * ReSetPsw ("findpsw") or RegisterAccount (anything else). handler receives the outcome codes,
 * dismisses progress and moves on or shows an error.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetia.thread.ReSetPsw;
import com.jaldetia.thread.RegisterAccount;
import com.jaldetia.utils.CheckingUtil;
import com.jaldetia.xhzyb.R;

public class SetPswActivity extends BaseActivity {

	private String confirmPsw;
	private String psw;
	private String phoneNO;
	private String from;
	private EditText etPsw;
	private EditText etConfirmPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_psw_activity);
		init();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btnNext:
			psw = etPsw.getText().toString().trim();
			confirmPsw = etConfirmPsw.getText().toString().trim();
			// checkPsw returns "success" or an error text that is shown as a toast.
			String result = CheckingUtil.checkPsw(this, psw, confirmPsw);
			if ("success".equals(result)) {
				// Only "findpsw" resets the password; "setpsw" and a missing mode both register.
				if ("findpsw".equals(from)) {
					showProgress();
					ReSetPsw.reset(this, handler, psw, phoneNO);
				} else {
					showProgress();
					RegisterAccount.register(this, handler, psw, phoneNO);
				}

			} else {
				showToast(result);
			}
			break;
		default:
			break;
		}
	}

	private void init() {
		TextView tvTitle = (TextView) findViewById(R.id.titleName);
		phoneNO = getIntent().getStringExtra("phoneNO");
		etPsw = (EditText) findViewById(R.id.etPsw);
		etConfirmPsw = (EditText) findViewById(R.id.etConfirmPsw);
		from = getIntent().getStringExtra("from");
		if ("findpsw".equals(from)) {
			tvTitle.setText("找回密码");
		} else if ("setpsw".equals(from)) {
			tvTitle.setText("重设密码");
		} else {
			tvTitle.setText(getString(R.string.setpsw));
		}
	}

	/**
	 * 1140 opens UserInfoActivity and passes the mode on, 1180 confirms the change and closes;
	 * 1141 and 1181 show the error text from obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			case 1140:
				Intent intent = new Intent(SetPswActivity.this,
						UserInfoActivity.class);
				intent.putExtra("from", from);
				startActivity(intent);
				break;
			case 1141:
				showToast((String) msg.obj);
				break;
			case 1180:
				showToast("修改成功");
				finish();
				break;
			case 1181:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

}
