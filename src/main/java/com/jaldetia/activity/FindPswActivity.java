/*
 * Starts password recovery by checking the typed phone number's format and asking DeUser whether
 * it is registered. A registered reply makes the handler create a random code and send it by SMS
 * through RequestServer2SendMsg. Once the SMS is reported sent, the number and code go to
 * ValidatePhoneNOActivity and this screen closes.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetia.thread.DeUser;
import com.jaldetia.thread.RequestServer2SendMsg;
import com.jaldetia.utils.CheckingUtil;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.xhzyb.R;

public class FindPswActivity extends BaseActivity {
	
	private EditText et;
	private String phoneNo;
	/**
	 * Set only when the 1121 reply arrives; phoneNo must already hold the checked number by then.
	 */
	private String validateNO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_psw_activity);
		init();
	}
	
	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btnNext:
			phoneNo=et.getText().toString();
			if(CheckingUtil.isPhoneNo(phoneNo)){
				//验证手机号码是否注册过
				showProgress();
				// The progress indicator stays up through both requests and is dismissed only on
				// 1120, 1131 or 1130.
				DeUser.validateUser(FindPswActivity.this, handler, phoneNo);
			}else{
				showToast(getResources().getString(R.string.errorPhoneNO));
			}
			break;
		default:
			break;
		}
	}
	
	
	private void init() {
		TextView titleName=((TextView)findViewById(R.id.titleName));
		titleName.setText(getString(R.string.foget_psw));
		et=(EditText)findViewById(R.id.etPhoneNo);
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1120:	//未注册
				dissmissProgress();
				showToast("该账号未注册");
				break;
			case 1131:			//失败
				dissmissProgress();
				showToast((String)msg.obj);
				break;
				
			case 1121:	//已注册，发送验证码短信
				validateNO=CommonUtils.getRandS();
				// Passing the same handler routes the SMS reply (1130 or 1131) back here.
				RequestServer2SendMsg.getMsg(FindPswActivity.this, handler, phoneNo,validateNO);
				break;

			case 1130:	//短信已发送
				dissmissProgress();
				Intent intent=new Intent(FindPswActivity.this,ValidatePhoneNOActivity.class);
				intent.putExtra("phoneNO",phoneNo);
				intent.putExtra("validateNO",validateNO);
				intent.putExtra("from","findpsw");
				startActivity(intent);
				// Finishing keeps Back from returning to this screen.
				finish();
				break;
				
			default:
				break;
			}
		}
	};
}
