/*
 * Adapter that shows one province name per row from a plain array, using the row position as the
 * id.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.xhzyb.R;

/**
 * 省份列表
 */
public class ProvinceAdapter extends BaseAdapter {
	private Object[] provinces;
	private LayoutInflater inflater;

	public ProvinceAdapter(Context context, Object[] provinces) {
		this.provinces = provinces;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return provinces.length;
	}

	@Override
	public Object getItem(int position) {
		return provinces[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each element is cast to String when bound, so a non-String entry throws
		// ClassCastException.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.province_select_item, null);
		}
		((TextView) convertView.findViewById(R.id.province)).setText((String) provinces[position]);
		return convertView;
	}
}
