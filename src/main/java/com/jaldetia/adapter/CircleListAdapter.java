/*
 * Backs a list of all circles in which each row shows image, name, description and counts plus a
 * join/leave button, and tapping the row opens CircleThirdActivity for that group id. The button
 * sends DoCircleAttention the join or leave URL and shows a progress dialog while it waits. The
 * shared handler receives the outcome and dismisses the dialog; on success it flips attType of the
 * bean at clickPos and refreshes the list. clickPos is the only link between a click and its
 * result, so it is set before the request starts.
 */
package com.jaldetia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.Gloable;
import com.jaldetia.activity.BaseActivity;
import com.jaldetia.activity.CircleThirdActivity;
import com.jaldetia.domain.CircleListBean;
import com.jaldetia.thread.DoCircleAttention;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class CircleListAdapter extends BaseAdapter {
	private Context context;
	private ProgressDialog pd;
	private List<CircleListBean> cList;
	private LayoutInflater inflater;

	public CircleListAdapter(Context context, List<CircleListBean> cList) {
		super();
		this.context = context;
		this.cList = cList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return cList.size();
	}

	@Override
	public Object getItem(int position) {
		return cList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final CircleListBean c;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.circle_all_list_item, null);
			holder.circleImg = (RoundImageView) convertView.findViewById(R.id.iv_circle_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_circlename);
			holder.tvDes = (TextView) convertView.findViewById(R.id.tv_circle_des);
			holder.btnStatus = (ImageButton) convertView.findViewById(R.id.btn_circle_status);
			holder.tvAttCount = (TextView) convertView.findViewById(R.id.tv_circle_fans_no);
			holder.tvTieBaCount = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_no);
			holder.tvTiebaBrowse = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_browse);
			holder.tvTiebaPraised = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_praised_count);
			holder.ivTiebaPraised = (ImageView) convertView.findViewById(R.id.iv_circle_tiezi_praised_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		c = cList.get(position);
		ImageUtil.display(c.getGroupImg(), holder.circleImg, 300);
		holder.tvName.setText(c.getGroupName());
		holder.tvDes.setText(c.getGroupDes());
		holder.tvAttCount.setText(c.getAttCount() + "");
		holder.tvTieBaCount.setText(c.getTiebaCount() + "");
		holder.tvTiebaBrowse.setText(c.getBrowseCount() + "");
		// The love amount is compared as a string: only exactly "0" hides the count and icon. Both
		// branches set visibility so recycled rows are reset.
		if (!c.getLoveAmount().equals("0")) {
			holder.tvTiebaPraised.setVisibility(View.VISIBLE);
			holder.ivTiebaPraised.setVisibility(View.VISIBLE);
			holder.tvTiebaPraised.setText(c.getLoveAmount() + "");
		} else {
			holder.tvTiebaPraised.setVisibility(View.GONE);
			holder.ivTiebaPraised.setVisibility(View.GONE);
		}
		// With attType 0 the button shows the join image and a click sends the join request. Any
		// other value shows the un-join image and routes the click through a confirmation dialog.
		if (c.getAttType() == 0) {
			holder.btnStatus.setImageResource(R.drawable.circle_join);
		} else {
			holder.btnStatus.setImageResource(R.drawable.circle_un_join);
		}
		holder.btnStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler reads this when the reply arrives to find the bean to update; it
				// holds only the most recent click.
				clickPos = position;
				if (c.getAttType() == 0) {
					showProgress();
					DoCircleAttention.doAttention(context, handler, Gloable.DO_ATTENTION_CIRCLE_URL, c.getGroupId());
				} else {
					// ask for confirmation before leaving the circle
					((BaseActivity) context).showOkDialog("确定取消关注“" + c.getGroupName() + "”吗", new View.OnClickListener() {
						// This runs when the dialog's confirm action fires. It starts the leave
						// request and then closes the dialog through the hosting activity, so
						// context must be a BaseActivity.
						public void onClick(View v) {
							showProgress();
							DoCircleAttention.doAttention(context, handler, Gloable.DO_UNATTENTION_CIRCLE_URL, c.getGroupId());
							((BaseActivity) context).dissmissDialog();
						}
					});
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CircleThirdActivity.class);
				intent.putExtra("groupId", c.getGroupId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RoundImageView circleImg;
		TextView tvName;
		TextView tvDes;
		ImageButton btnStatus;
		TextView tvAttCount;
		TextView tvTieBaCount;
		TextView tvTiebaBrowse;
		TextView tvTiebaPraised;
		ImageView ivTiebaPraised;
	}

	/**
	 * It stays at -1 until a button is first clicked.
	 */
	private int clickPos = -1;
	/**
	 * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
	 * that creates the adapter. It is passed to DoCircleAttention with each request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is dismissed before the switch, so it closes for any message, whether
			// success, error or an unknown what.
			dissmissProgress();
			switch (msg.what) {
			case 1420:
				// toggle the joined state of the clicked circle
				CircleListBean c = cList.get(clickPos);
				// The state is flipped locally: 0 becomes 1 and anything else becomes 0.
				// notifyDataSetChanged then rebinds, so the button image follows.
				if (c.getAttType() == 0) {
					c.setAttType(1);
				} else {
					c.setAttType(0);
				}
				notifyDataSetChanged();
				break;
			case 1421:
				// For 1421, msg.obj is cast to String and shown as a long toast; the list is left
				// unchanged.
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	private void showProgress() {
		// Each call creates a new dialog and overwrites pd, so dissmissProgress reaches only the
		// latest one.
		pd = new CustomProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	private void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}
}
