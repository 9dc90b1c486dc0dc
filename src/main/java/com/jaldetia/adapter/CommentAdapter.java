/*
 * Builds comment rows showing avatar, name, text and time, and keeps each row's views in a
 * ViewHolder stored as the view tag. When a Handler is given, tapping a row sends message 1347
 * with a reply prefix as obj and the comment's floor id under "Cid", so the owning screen can
 * start a reply. With a null handler the rows only display.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.domain.CommentBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * 评论列表。有handler时点一条评论发 1347（obj 为回复前缀，data "Cid" 为该评论id）请求回复
 */
public class CommentAdapter extends BaseAdapter {
	private List<CommentBean> commentList;
	private LayoutInflater inflater;
	/**
	 * May be null; ShiPinCommentAdapter passes null.
	 */
	private Handler mHandler;

	public CommentAdapter(Context context, List<CommentBean> commentList, Handler mHandler,
			int commentTypeFlag, String id) {
		this.commentList = commentList;
		this.mHandler = mHandler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is made once per inflated view and found again through getTag on reuse, which
		// saves repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_liuyan_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_liuyan_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentBean bean = commentList.get(position);
		ImageUtil.display(bean.getUserHead(), holder.ivHead, 0);
		holder.tvName.setText(bean.getUserName());
		holder.tvContent.setText(bean.getContent());
		holder.tvTime.setText(bean.getTime());
		// A recycled view gets a fresh listener on each bind, so a tap always refers to the bean
		// now shown at that position.
		if (mHandler != null) {
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For a user named 小明 the obj is "回复 小明：". getData creates the bundle if the
					// message has none.
					Message msg = mHandler.obtainMessage(1347, "回复 " + bean.getUserName() + "：");
					msg.getData().putString("Cid", bean.getCommetFloorID());
					mHandler.sendMessage(msg);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
	}
}
