/*
 * Base screen for the app's activities. Each instance registers with AppManager on create, is
 * removed on destroy, and reports page-view events to MobclickAgent. Subclasses reuse its helpers
 * for launching activities, toasts, a progress indicator, confirmation dialogs and sharing through
 * OnekeyShare. The dialog helpers share one dialog field, so dissmissDialog closes whichever
 * dialog was shown last. After setSupportSlideFinishPage(true), onTouchEvent finishes the screen
 * on a rightward swipe measured against the width stored in onCreate.
 */
package com.jaldetia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.onkeyshare.OnekeyShare;
import com.jaldetia.onkeyshare.ShareContentCustomize;
import com.jaldetia.utils.AppManager;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.xhzyb.R;

import java.util.Map;

public class BaseActivity extends AbActivity {

	/**
	 * Time of the last quit prompt in exit(); starting at 0 makes the first call always show the
	 * prompt.
	 */
	private long exitTime = 0; 

	private ProgressDialog pd;
	private Dialog dialog;

	/** 是否支持滑动侧滑销毁页面 */
	protected boolean mSupportSlideFinish;
	/** 屏幕宽度 */
	private int mScreenWidth;

	/**
	 * Touch-down coordinates kept between ACTION_DOWN and later ACTION_MOVE events in
	 * onTouchEvent.
	 */
	private int PRE_VALUE_X;

	private int PRE_VALUE_Y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this); 
		// Logs a generic "pv" event plus one named after the concrete subclass, so each screen is
		// counted separately.
		MobclickAgent.onEvent(this, "pv");
		MobclickAgent.onEvent(this, getClass().getSimpleName());
		// Read once here; onTouchEvent compares swipes against a quarter of it.
		mScreenWidth = CommonUtils.getScreenWidth(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		AppManager.getAppManager().finishActivity(this);
	}

	/**
	 * 启动Activity
	 */
	// the shared title bar's back button (android:onClick="click"), for screens without a click of their own
	public void click(View v) {
		if (v.getId() == R.id.go_back)
			finish();
	}

	public void StartActivity(Class<?> cls, Bundle bd) {
		Intent intent = new Intent();
		if (bd != null)
			intent.putExtras(bd);
		intent.setClass(this, cls);
		// With CLEAR_TOP and SINGLE_TOP, if cls is already in the task, the activities above it
		// are finished and that instance gets the intent through onNewIntent instead of a new copy
		// being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * 启动Activity
	 */
	protected void StartActivityForResult(Class<?> cls, Bundle bd,
			int requestCode) {
		Intent intent = new Intent();
		if (bd != null)
			intent.putExtras(bd);
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示时间较长toast
	 */
	public void showLongToast(String content) {
		if (content != null && !"".equals(content))
			Toast.makeText(BaseActivity.this, "" + content,
					Toast.LENGTH_LONG).show();
	}

	/**
	 * 双击退出函数
	 */
	protected void exit() {
		// A second call within 2000 ms of the prompt exits the app through AppManager. Example: a
		// prompt at t=5000 and a call at 6500 exits, while a call at 7200 prompts again and resets
		// the timer.
		if ((System.currentTimeMillis() - exitTime) > 2000) { 
			Toast.makeText(this, getString(R.string.app_quit_message),
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			AppManager.getAppManager().AppExit(this);
		}
	}

	/**
	 * 等待网络交易时，显示该progressdialog
	 */
	public void showProgress() {
		// Created once and reused; touches outside it don't cancel it, so it stays up until
		// dissmissProgress.
		if (pd == null) {
			pd = new CustomProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
		}
		pd.show();
	}

	/**
	 * 解除
	 */
	protected void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	/**
	 * 显示浮层提示
	 * 
	 * @param ctx
	 * @param message
	 */
	protected void showToast(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
	}

	/******************************* dialog处理 ******************************/
	/**
	 * 解除dialog
	 */
	public void dissmissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 自定义Dialog
	 * 
	 * @param msg
	 */
	public void showDialog(String msg, String okContent,
			View.OnClickListener listner) {
		// The window is configured only on first use, and later calls just replace the content
		// view, so the settings from setDialogLayoutParams persist. The cancel button is hidden
		// and the OK listener does not dismiss anything, so the caller must call dissmissDialog.
		if (dialog == null) {
			dialog = new Dialog(this);
			setDialogLayoutParams(dialog, 40);
		}
		View v = getLayoutInflater().inflate(R.layout.dialog_view, null);
		TextView tvMsg = (TextView) v.findViewById(R.id.tv_dialog_msg);
		Button btnOk = (Button) v.findViewById(R.id.btn_ok);
		Button btnCancle = (Button) v.findViewById(R.id.btn_cancle);
		btnCancle.setVisibility(View.GONE);
		tvMsg.setText(msg);
		btnOk.setText(okContent);
		btnOk.setOnClickListener(listner);

		// Inherited diaplayWidth less 40 matches the window width set in setDialogLayoutParams.
		dialog.setContentView(v, new LinearLayout.LayoutParams(diaplayWidth
				- 40, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * 自定义Dialog
	 * 
	 * @param msg
	 */
	protected void showDialog(String msg, View.OnClickListener listner) {
		// Same reuse as above, but here the cancel button stays visible and closes the dialog
		// itself; the OK listener is the caller's, as in AddShouHuoActivity's delete confirmation,
		// which calls dissmissDialog.
		if (dialog == null) {
			dialog = new Dialog(this);
			setDialogLayoutParams(dialog, 40);
		}
		View v = getLayoutInflater().inflate(R.layout.dialog_view, null);
		TextView tvMsg = (TextView) v.findViewById(R.id.tv_dialog_msg);
		Button btnOk = (Button) v.findViewById(R.id.btn_ok);
		Button btnCancle = (Button) v.findViewById(R.id.btn_cancle);
		tvMsg.setText(msg);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOk.setOnClickListener(listner);

		dialog.setContentView(v, new LinearLayout.LayoutParams(diaplayWidth
				- 40, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * 自定义Dialog
	 * 
	 * @param msg
	 */
	public void showDialog(String msg, String okDes, String cancleDes,
			View.OnClickListener listner) {
		if (dialog == null) {
			dialog = new Dialog(this);
			setDialogLayoutParams(dialog, 40);
		}
		View v = getLayoutInflater().inflate(R.layout.dialog_view, null);
		TextView tvMsg = (TextView) v.findViewById(R.id.tv_dialog_msg);
		Button btnOk = (Button) v.findViewById(R.id.btn_ok);
		Button btnCancle = (Button) v.findViewById(R.id.btn_cancle);
		tvMsg.setText(msg);
		btnOk.setText(okDes);
		btnCancle.setText(cancleDes);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOk.setOnClickListener(listner);

		dialog.setContentView(v, new LinearLayout.LayoutParams(diaplayWidth
				- 40, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/** 可取消dialog func */
	public void showOkDialog(String msg, View.OnClickListener listner) {
		// Builds a new styled Dialog on every call and stores it in the shared field. Afterwards
		// dissmissDialog closes this one, and later showDialog calls reuse it without running
		// setDialogLayoutParams.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_ok_view,
				null);
		TextView tv = (TextView) dialogView.findViewById(R.id.tv_dialogContent);
		Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);

		tv.setText(msg);
		btnOk.setOnClickListener(listner);

		Button btnCancle = (Button) dialogView.findViewById(R.id.btn_cancle);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(dialogView);
		dialog.show();
	}

	/**
	 * 为dialog设置布局参数
	 * 
	 * @param dialog
	 * @param padding
	 */
	private void setDialogLayoutParams(Dialog dialog, int padding) {
		// Has to run before the dialog gets content, because a window feature cannot be requested
		// after that; each caller invokes it right after constructing the dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = diaplayWidth - padding; // 设置宽度
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		lp.alpha = 0.8f;
		lp.dimAmount = 0.0f; // 背景不变暗
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(android.R.style.Animation_Dialog);
		dialog.setCanceledOnTouchOutside(false);
	}

	/******************************* dialog处理 end ******************************/
	/** 分享 */
	public void showOnekeyshare(Map<String, Object> map) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				this.getString(R.string.app_name));

		// A missing map key leaves the value null, and a value of the wrong type throws
		// ClassCastException at its cast. The "title_url" entry serves as title URL, link, site
		// and site URL.
		oks.setTitle((String) map.get("title")); 
		oks.setTitleUrl((String) map.get("title_url"));
		oks.setText((String) map.get("text"));
		oks.setImagePath((String) map.get("image_path"));
		oks.setImageUrl((String) map.get("image_url"));
		oks.setUrl((String) map.get("title_url"));
		oks.setImageArray((String[]) map.get("image_array"));
		oks.setSite((String) map.get("title_url"));
		oks.setSiteUrl((String) map.get("title_url"));
		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(new ShareContentCustomize()); // 设置分享内容自定义回调

		oks.show(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by a child view reach this method, so swipes over views that
		// handle touch never close the screen.
		if (mSupportSlideFinish) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				PRE_VALUE_X = (int) event.getX();
				PRE_VALUE_Y = (int) event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int offset_x = (int) (event.getX() - PRE_VALUE_X);
				int offset_y = (int) (event.getY() - PRE_VALUE_Y);
				// 向右滑动超过屏幕宽度四分之一且偏水平时关闭页面
				if (offset_x > mScreenWidth / 4 && Math.abs(offset_y) < Math.abs(offset_x / 2)) {
					finish();
					overridePendingTransition(0, R.anim.activity_exit_anim);
					// Consumes the event so the superclass does not also handle it.
					return true;
				}
			} 
		}

		return super.onTouchEvent(event);
	}
	
	/**
	 * 是否支持滑动侧滑销毁页面
	 * 
	 * @param support
	 */
	public void setSupportSlideFinishPage(boolean support) {
		this.mSupportSlideFinish = support;
	}
}
