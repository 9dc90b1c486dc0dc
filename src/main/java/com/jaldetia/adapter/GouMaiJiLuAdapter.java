/*
 * Renders a timeline list of purchase records and lets the user confirm receipt of a record whose
 * state is 1. getView picks each row's look from the record's state. Tapping the state label opens
 * a shared confirmation dialog, whose OK button stores the row position in clickPos, shows a
 * progress dialog and hands the handler to DoConfirmRecept.confirm. The handler later closes the
 * progress dialog and either shows an error text or sets that record's state to 0 and redraws the
 * list, so clickPos must still point at the right record when the reply arrives.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.domain.GouMaiJiLuBean;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.thread.DoConfirmRecept;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class GouMaiJiLuAdapter extends BaseAdapter {
	private Context context;
	private List<GouMaiJiLuBean> gmList;
	private LayoutInflater inflater;
	private Dialog dialog;
	private int diaplayWidth;
	private ProgressDialog pd;
	private int successStateColor;
	private int shouhuoStateColor;
	private int left;
	private int top;
	private int clickPos;

	/**
	 * The context must be an Activity because the screen width is read through a cast; colors and
	 * button paddings are resolved once here and reused for every row.
	 */
	public GouMaiJiLuAdapter(Context context, List<GouMaiJiLuBean> gmList) {
		this.context = context;
		this.gmList = gmList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		diaplayWidth = CommonUtils.getScreenWidth((Activity) context);
		successStateColor = context.getResources().getColor(
				R.color.cotent_text_color);
		shouhuoStateColor = context.getResources().getColor(R.color.white);
		left = (int) context.getResources().getDimensionPixelSize(
				R.dimen.btn_left_padding);
		top = (int) context.getResources().getDimensionPixelSize(
				R.dimen.btn_top_padding);
	}

	@Override
	public int getCount() {
		return gmList.size();
	}

	@Override
	public Object getItem(int position) {
		return gmList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goumai_jilu_item, null);
			holder.ivProduct = (ImageView) convertView
					.findViewById(R.id.iv_product_img);
			holder.ivTop = (ImageView) convertView.findViewById(R.id.iv);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_product_price);
			holder.tvProductName = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			holder.tvState = (TextView) convertView
					.findViewById(R.id.tv_goumai_state);
			// The layout's own padding of the state label is saved once per inflated row, so a
			// view reused after a state-1 render can be put back to it.
			holder.statePadLeft = holder.tvState.getPaddingLeft();
			holder.statePadTop = holder.tvState.getPaddingTop();
			holder.statePadRight = holder.tvState.getPaddingRight();
			holder.statePadBottom = holder.tvState.getPaddingBottom();
			holder.tvWuLiu = (TextView) convertView.findViewById(R.id.tv_wuliu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row gets the top timeline background; the else branch is needed because a
		// recycled view may still carry it.
		if (position == 0) {
			holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);

		} else {
			holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
		}
		final GouMaiJiLuBean gm = gmList.get(position);

		ImageBean ib = gm.getImg();
		if (ib != null) {
			String url = ib.getUrl();
			url = CommonUtils.getSLZimgUrl(url);
			ImageUtil.display(url, holder.ivProduct, 300);
		}
		holder.tvDate.setText(gm.getDate());
		holder.tvPrice.setText("￥" + gm.getPrice());
		holder.tvProductName.setText(gm.getProductName());
		// State 1 shows a tappable button, while state 3 and every other value show a plain label;
		// each branch sets background, padding, color, text and listener so nothing leaks in from
		// a recycled row.
		if (gm.getState() == 1) {
			// The courier line shows only when the company name is non-blank after trimming, as
			// "company:info".
			if (gm.getExpressCompany() != null
					&& gm.getExpressCompany().trim().length() > 0) {
				holder.tvWuLiu.setVisibility(View.VISIBLE);
				holder.tvWuLiu
						.setText(gm.getExpressCompany() + ":"
								+ gm.getExpressInfo());
			} else {
				holder.tvWuLiu.setVisibility(View.GONE);
			}
			holder.tvState.setBackgroundResource(R.drawable.yellow_corner_bg);
			holder.tvState.setTextColor(shouhuoStateColor);
			// Padding from the dimension resources replaces the saved padding so the yellow
			// background has room around the text.
			holder.tvState.setPadding(left, top, left, top);
			holder.tvState.setText("确认收货");
			holder.tvState.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog("是否确认收货？", new OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(context, "确认收货");
							dialog.dismiss();
							showProgress();
							// clickPos is a single field, so with two confirmations pending the
							// handler applies a success to whichever position was tapped last.
							clickPos = position;
							DoConfirmRecept
									.confirm(context, handler, gm.getId());
						}
					});
				}
			});
		} else if (gm.getState() == 3) {
			holder.tvState.setBackgroundResource(0);
			holder.tvState.setPadding(holder.statePadLeft, holder.statePadTop,
					holder.statePadRight, holder.statePadBottom);
			holder.tvState.setTextColor(successStateColor);
			holder.tvWuLiu.setVisibility(View.GONE);
			holder.tvState.setText("已付款");
			// Removing the listener stops a recycled view from still confirming another record.
			holder.tvState.setOnClickListener(null);
		} else {
			holder.tvWuLiu.setVisibility(View.GONE);
			holder.tvState.setBackgroundResource(0);
			holder.tvState.setPadding(holder.statePadLeft, holder.statePadTop,
					holder.statePadRight, holder.statePadBottom);
			holder.tvState.setTextColor(successStateColor);
			holder.tvState.setText("(交易成功)");
			holder.tvState.setOnClickListener(null);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView ivTop, ivProduct;
		TextView tvDate, tvProductName, tvPrice, tvState, tvWuLiu;
		int statePadLeft, statePadTop, statePadRight, statePadBottom;
	}

	/**
	 * The progress dialog is closed before the switch, so it goes away for any message code; 1321
	 * shows msg.obj as toast text and 1320 updates the stored record.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			case 1321:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case 1320:
				GouMaiJiLuBean gm = gmList.get(clickPos);
				// Once the state is 0, the row falls into the final branch of getView and shows
				// "(交易成功)" without a button.
				gm.setState(0);
				GouMaiJiLuAdapter.this.notifyDataSetChanged();
				break;
			}

		}
	};

	private void showProgress() {
		// A new progress dialog is made on each call and replaces pd, so dissmissProgress only
		// closes the most recent one.
		pd = new CustomProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

	}

	private void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}

	private void showDialog(String msg, OnClickListener listner) {
		// The Dialog is built and configured once, because requestWindowFeature has to run before
		// any content is set; later calls only swap in freshly inflated content.
		if (dialog == null) {
			dialog = new Dialog(context);
			setDialogLayoutParams(dialog, 40);
		}
		View v = inflater.inflate(R.layout.dialog_view, null);
		TextView tvMsg = (TextView) v.findViewById(R.id.tv_dialog_msg);
		Button btnOk = (Button) v.findViewById(R.id.btn_ok);
		Button btnCancle = (Button) v.findViewById(R.id.btn_cancle);
		tvMsg.setText(msg);
		btnCancle.setOnClickListener(new OnClickListener() {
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
	 * 自定义大小的dialog
	 * 
	 * @param dialog
	 * @param dialogPadding
	 *            dialog自定义的水平方向的padding间隙
	 */
	private void setDialogLayoutParams(Dialog dialog, int dialogPadding) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The window width is the screen width minus the padding, e.g. 720 - 40 = 680 px, centered
		// by the gravity above.
		lp.width = diaplayWidth - dialogPadding;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

		// The window is drawn 80% opaque, and a dimAmount of 0 leaves the screen behind it
		// undimmed.
		lp.alpha = 0.8f;

		lp.dimAmount = 0.0f;

		window.setAttributes(lp);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		dialog.setCanceledOnTouchOutside(false);
	}

}
