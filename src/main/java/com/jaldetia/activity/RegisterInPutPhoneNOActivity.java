/*
 * First registration step: checks the entered phone number's format and the agreement to the user
 * protocol, then asks the server to validate the account through DeUser. Replies arrive on
 * handler: 1120 makes a random code and requests an SMS through RequestServer2SendMsg, 1130 opens
 * ValidatePhoneNOActivity with the number and that code, and 1121 or 1131 show the error text.
 */
package com.jaldetia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldetia.thread.DeUser;
import com.jaldetia.thread.RequestServer2SendMsg;
import com.jaldetia.utils.CheckingUtil;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.xhzyb.R;

public class RegisterInPutPhoneNOActivity extends BaseActivity{
	private EditText etPhoneNo;
	private TextView tvRegisterTip;
	private String phoneNo;
	private String validateNO;
	/**
	 * Starts as agreed; changed by the protocol screen's result code and by the reminder dialog.
	 */
	private boolean isAgree=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_input_phoneno_activity);
		init();
	}

	public void click(View v){
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btnNext:
			phoneNo = etPhoneNo.getText().toString();
			if(CheckingUtil.isPhoneNo(phoneNo)){
				if(isAgree){
					showProgress();
					DeUser.validateUser(this, handler, phoneNo);//验证帐户是否存在
				}else{
					showDialog();
				}
			}else{
				showToast(getResources().getString(R.string.errorPhoneNO));
			}
			break;
		default:
			break;
		}
	}
	
	private void init(){
		TextView tvTitle = (TextView)findViewById(R.id.titleName);
		tvTitle.setText(getString(R.string.registercount));
		etPhoneNo = (EditText)findViewById(R.id.etPhoneNo);
		tvRegisterTip = (TextView)findViewById(R.id.registerTip);
		tvRegisterTip.setText(getClickableSpan());
		// LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
		tvRegisterTip.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, not the request code. RESULT_CANCELED is also 0, so
		// finishing the protocol screen without setting a result counts as agreement.
		switch (resultCode) {
		case 0:
			isAgree=true;
			break;
		case 1:
			isAgree=false;
			break;

		default:
			break;
		}
	}
	
	//设置蓝色可点击文本
	private SpannableString getClickableSpan(){
		 View.OnClickListener l = new View.OnClickListener(){
			 @Override
			public void onClick(View v)
			 {
				 Intent intent = new Intent(RegisterInPutPhoneNOActivity.this,UserProtocolActivity.class);
				 startActivityForResult(intent, 10);
			 }
		 };
		 String tip = getResources().getString(R.string.registerTip);
		 // The span covers the protocol name from 《 through 》 inclusive. For example, in a tip of
		 // "同意《协议》" start is 2 and end is 6. Both brackets must appear in the resource, or indexOf
		 // gives -1 and setSpan rejects the range.
		 int start = tip.indexOf("《");
		 int end = tip.indexOf("》")+1;
		 SpannableString ss = new SpannableString(tip);
		 ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 ss.setSpan(new Clickable(l), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 return ss;
	}
	/**
	 * Forwards taps to the wrapped listener. updateDrawState sets only the colour and skips the
	 * default underline; the separate UnderlineSpan supplies it.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {    
        private final View.OnClickListener mListener;    
        
        public Clickable(View.OnClickListener l) {    
         mListener = l;    
        }    
     
        public void onClick(View v) {    
         mListener.onClick(v);    
        }    
       
        public void updateDrawState(TextPaint ds) { 
             ds.setColor(getResources().getColor(R.color.light_blue));    
        }    
	} 
	
	//用户未选中协议的提醒对话框
	private void showDialog(){
		// Agreeing here only sets the flag; the user must tap Next again to send the request.
		new AlertDialog.Builder(this).setTitle(getString(R.string.notice)).setMessage(getString(R.string.notAgreeXieYi)).setPositiveButton(getString(R.string.agree), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isAgree=true;
			}
			
		}).setNegativeButton(getString(R.string.cancle),new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isAgree=false;
				dialog.dismiss();
			}
			
		}).create().show();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1120:
				// The code is made on the device; the same value goes into the SMS request and
				// later to the next screen as validateNO.
				validateNO=CommonUtils.getRandS();
				RequestServer2SendMsg.getMsg(RegisterInPutPhoneNOActivity.this,handler,phoneNo,validateNO);
				break;
			case 1121:
				dissmissProgress();
				showToast((String)msg.obj);
				break;
				
			case 1130://发送消息成功
				dissmissProgress();
				Intent intent = new Intent(RegisterInPutPhoneNOActivity.this,ValidatePhoneNOActivity.class);
				intent.putExtra("phoneNO", phoneNo);
				intent.putExtra("validateNO", validateNO);
				intent.putExtra("from", "register");
				startActivity(intent);
				// Closing this screen means Back from the code screen does not return to the
				// number entry.
				finish();
				break;
				
			case 1131:
				dissmissProgress();
				showToast((String)msg.obj);
				break;

			default:
				break;
			}
		};
	};
}
