/*
 * Lists the posts of one circle, showing for each one a status marker when isJinghua is true, plus
 * author, title, reply time and the comment, browse and praise counts. Rows are recycled through a
 * ViewHolder stored in the view's tag. A handler, paired with the progress show/dismiss methods,
 * flips the praise state of the post at mSomePraisePosition when it gets what 1, and shows msg.obj
 * as a short toast when it gets what 2.
 */
package com.jaldetia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.domain.TieBaBean;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class CircleThirdAdapter extends BaseAdapter {
	private Context context;
	private List<TieBaBean> cList;
	private LayoutInflater inflater;
	private ProgressDialog pd;
	/**
	 * Index into cList whose post the handler updates on what 1; it starts at 0.
	 */
	private int mSomePraisePosition = 0;

	public CircleThirdAdapter(Context context, List<TieBaBean> cList) {
		super();
		this.context = context;
		this.cList = cList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected void showProgress() {
		// The dialog is created lazily on the first call and the same instance is reused for later
		// calls.
		if (pd == null) {
			pd = new CustomProgressDialog(context);
			pd.setCanceledOnTouchOutside(false);
		}
		pd.show();
	}

	protected void dissmissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final TieBaBean c;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.circle_third_item, null);
			holder.tvAuth = (TextView) convertView.findViewById(R.id.tv_tieziAuth);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_tieziTitle);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_tieziTime);
			holder.tvCommentNumber = (TextView) convertView.findViewById(R.id.tv_tieziCommentNumber);
			holder.tvJinghuaStatus = (TextView) convertView.findViewById(R.id.tv_jinghua_status);
			holder.tvTieziBrowse = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_browse);
			holder.tvTieziPraised = (TextView) convertView.findViewById(R.id.tv_circle_tiezi_praised);
			holder.ivTieziPraised = (ImageView) convertView.findViewById(R.id.iv_circle_tiezi_praised);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		c = cList.get(position);
		// Both branches set visibility so that a recycled row does not keep the marker from the
		// post it showed before.
		if (c.isJinghua()) {
			holder.tvJinghuaStatus.setVisibility(View.VISIBLE);
		} else {
			holder.tvJinghuaStatus.setVisibility(View.GONE);
		}
		holder.tvAuth.setText(c.getNickName());
		holder.tvTitle.setText(c.getTitle());
		// This row shows the reply time, whereas the search result adapter shows the creation
		// time.
		holder.tvTime.setText(c.getReplyTime());
		holder.tvCommentNumber.setText(c.getCommentAmount() + "");
		holder.tvTieziBrowse.setText(c.getBrowseCount() + "");
		// The praise count is always shown here, including zero, unlike the circle adapters that
		// hide a "0".
		holder.tvTieziPraised.setText(c.getLoveAmount() + "");

		return convertView;
	}

	class ViewHolder {
		TextView tvAuth;
		TextView tvTitle;
		TextView tvTime;
		TextView tvCommentNumber;
		TextView tvJinghuaStatus;
		TextView tvTieziBrowse;
		TextView tvTieziPraised;
		ImageView ivTieziPraised;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog closes before the switch runs, so it closes for any what value.
			dissmissProgress();
			switch (msg.what) {
			case 1:
				// toggle the praise state and adjust the praise count
				TieBaBean ht = cList.get(mSomePraisePosition);
				int oldLoveCount = ht.getLoveAmount();
				// The old type is captured before setLoveType so the count moves in the matching
				// direction: type 0 with amount 5 becomes type 1 with amount 6, and type 1 with
				// amount 6 becomes type 0 with amount 5.
				int oldLoveType = ht.getLoveType();
				ht.setLoveType(ht.getLoveType() == 0 ? 1 : 0);
				ht.setLoveAmount(oldLoveType == 0 ? (oldLoveCount + 1) : (oldLoveCount - 1));
				notifyDataSetChanged();
				break;
			case 2:
				// For what 2, msg.obj must be a String; it is shown briefly and the list is not
				// changed.
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

}
