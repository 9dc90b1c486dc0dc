/*
 * Shows a sign-in calendar with a streak and points total, and lets the user sign in for today.
 * onCreate shows a progress dialog and asks GetSigninDate to post its result to the handler.
 * Message 1352 fills mDateItem and the counters from the message, then draws the grid through
 * setSigninDateView. The sign-in button calls DoSingin unless ifTodayBool is set; message 1354
 * adds the points, increments the streak, marks today's entry as signed and redraws the grid.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetia.domain.SigninDateBean;
import com.jaldetia.thread.DoSingin;
import com.jaldetia.thread.GetSigninDate;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到界面
 * 
 */
public class SigninActivity extends BaseActivity {
	private LinearLayout mSigninDateView;
	private TextView mSigninText;
	private TextView mSinginIntroView;
	private View mSinginLayout;

	private List<SigninDateBean> mDateItem;
	private LayoutInflater inflater;

	private int dLineCount;

	private int allDateSize;

	private String mSigninIntro;
	private int mSigninLianxu = 0;
	private String mTodayString;
	private boolean ifTodayBool = false;
	private int mPointAmount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin_layout);

		showProgress();

		GetSigninDate.getData(this, handler);
		init();
	}

	private void init() {
		mDateItem = new ArrayList<SigninDateBean>();

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		((TextView) findViewById(R.id.titleName)).setText(R.string.signin_button);

		mSigninText = (TextView) findViewById(R.id.signin_text);
		mSigninDateView = (LinearLayout) findViewById(R.id.signin_date);
		mSinginIntroView = (TextView) findViewById(R.id.signin_intro);
		mSinginLayout = (View) findViewById(R.id.singin_layout);
	}

	private void setSigninDateView() {
		// Rows are the ceiling of allDateSize / 5; for example 12 dates give 2 full rows plus 1
		// partial row, so 3 rows, while 10 dates give exactly 2.
		dLineCount = (allDateSize % 5 == 0) ? allDateSize / 5 : allDateSize / 5 + 1;

		mSigninText.setText("你已连续签到" + mSigninLianxu + "天" + "\n你目前的积分：" + mPointAmount);
		mSinginLayout.setVisibility(View.VISIBLE);
		mSinginIntroView.setText(mSigninIntro);

		// Clearing first lets a redraw after message 1354 replace the old rows instead of adding a
		// second grid below them.
		mSigninDateView.removeAllViews();
		for (int i = 1; i <= dLineCount; i++) {
			LinearLayout dateLine = new LinearLayout(this);
			LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			for (int j = 1; j <= 5; j++) {
				
				View dateItem = inflater.inflate(R.layout.date_item, null);
				View r_line = dateItem.findViewById(R.id.date_right_line);

				// The right divider is hidden on column 5 and on the cell holding the last real
				// date; with 12 dates that is row 3, column 2, where (3-1)*5+2 == 12.
				if (j == 5 || (i -1) * 5 + j  == (allDateSize)) {
					r_line.setVisibility(View.GONE);
				}
				// Cells past the end of the list are INVISIBLE rather than GONE, so they keep
				// their weighted width and the real cells stay aligned with the columns above.
				if ((i - 1) * 5 + j > (allDateSize)) {
					dateItem.setVisibility(View.INVISIBLE);
				} else {
					TextView dateView = (TextView) dateItem
							.findViewById(R.id.date_text);
					ImageView dateIcon = (ImageView) dateItem
							.findViewById(R.id.date_icon);
					// Converts the 1-based row i and column j into a 0-based list index; row 2,
					// column 3 reads element 7.
					SigninDateBean mBean = mDateItem.get(
							(i - 1) * 5 + j - 1);
					
					dateView.setText(mBean.getDate());
					
					// Type 0 shows the missed icon, 1 the signed icon and 2 the waiting icon; any
					// other value leaves the layout's default icon.
					if (mBean.getSigninType() == 0) {
						dateIcon.setImageResource(R.drawable.miss_signin);
					} else if (mBean.getSigninType() == 1) {
						dateIcon.setImageResource(R.drawable.already_signin);
					} else if (mBean.getSigninType() == 2) {
						dateIcon.setImageResource(R.drawable.await_signin);
					}
					
					//判断是否今天签到
					if (mBean.getDate().equals(mTodayString) && mBean.getSigninType() == 1) {
						ifTodayBool = true;
					}
					//判断今天没签到图标
					if (mBean.getDate().equals(mTodayString) && mBean.getSigninType() == 0) {
						dateIcon.setImageResource(R.drawable.await_signin);
					}
				}

				// Every cell gets weight 1.0, so the five cells split the row width equally.
				dateLine.addView(dateItem, lineLayoutParams);
			}

			mSigninDateView.addView(dateLine);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			
			switch (msg.what) {
			// 获取签到信息
			case 1352:
				if (msg.obj != null) {
					List<SigninDateBean> dateList = (List<SigninDateBean>) msg.obj;
					mDateItem.addAll(dateList);
					Bundle bundle = msg.getData();
					mSigninIntro = bundle.getString("signin_intro");
					mSigninLianxu = bundle.getInt("lianxu");
					mTodayString = bundle.getString("today");

					mPointAmount = bundle.getInt("point");
					// The grid size always follows the list size, so it also counts entries added
					// by any earlier 1352 message.
					allDateSize = mDateItem.size();
					setSigninDateView();
				}
				break;
			case 1353:
				showToast((String)msg.obj);
				break;
			// 签到
			case 1354:
				showToast((String)msg.obj);
				if (msg.getData() != null) {
					mPointAmount += msg.getData().getInt("point");
				}
				// The streak goes up by one on each 1354 message, whatever the message bundle
				// holds.
				mSigninLianxu++;
				//给今天添加签到标志
				for (int i = 0; i < allDateSize; i++) {
					SigninDateBean mBean = mDateItem.get(i);
					if (mBean.getDate().equals(mTodayString)) {
						mBean.setSigninType(1);
						break;
					}
				}
				ifTodayBool = true;
				setSigninDateView();
				break;
			case 1355:
				showToast((String)msg.obj);
				// A failed sign-in clears the flag so the button calls DoSingin again on the next
				// press.
				ifTodayBool = false;
				break;

			default:
				break;
			}
		}
	};

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.signin_button:
			// ifTodayBool is set while drawing the grid or by message 1354, so a second press on
			// the same day only shows a toast.
			if (!ifTodayBool) {
				showProgress();
				DoSingin.DoSinginDate(this, handler);
			}else {
				showToast("你今天已经签到了");
			}
		}
	}
}
