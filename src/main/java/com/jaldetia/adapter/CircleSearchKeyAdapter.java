/*
 * List adapter that shows each search key string as one circle_search_key_item row, using the row
 * position as the item id.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * 圈子搜索记录
 */
public class CircleSearchKeyAdapter extends BaseAdapter {
	private List<String> keys;
	private LayoutInflater inflater;

	public CircleSearchKeyAdapter(Context context, List<String> keys) {
		// The list is kept by reference, so changes the caller makes to it show after
		// notifyDataSetChanged.
		this.keys = keys;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is reset; a new row is inflated with no
		// parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.circle_search_key_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_search_key_record)).setText(keys.get(position));
		return convertView;
	}
}
