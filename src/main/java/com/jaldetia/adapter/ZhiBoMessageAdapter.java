/*
 * Adapter that binds each MsgBean to a zhibo_msg_item row, showing sender name, time and text in
 * list order.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.domain.MsgBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * 直播间聊天消息
 */
public class ZhiBoMessageAdapter extends BaseAdapter {
	private List<MsgBean> msgList;
	private LayoutInflater inflater;

	public ZhiBoMessageAdapter(Context context, List<MsgBean> msgList) {
		this.msgList = msgList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled without a holder, so each bind looks up the three text views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhibo_msg_item, null);
		}
		// Values are set directly and nothing is sorted here; the display order is the order the
		// caller filled the list.
		MsgBean bean = msgList.get(position);
		((TextView) convertView.findViewById(R.id.tv_userName)).setText(bean.getUserName());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
		return convertView;
	}
}
