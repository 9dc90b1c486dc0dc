/*
 * Adapter for city entries. Each entry is a map read by the "city" and "price" keys, and each row
 * shows the city name and a freight line.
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
import java.util.Map;

/**
 * 城市列表，每项含 "city" 和 "price"（运费）
 */
public class CityAdapter extends BaseAdapter {
	private List<Map<String, String>> cityList;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List<Map<String, String>> cityList) {
		this.cityList = cityList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both text views are rewritten on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_select_item, null);
		}
		// The price string is used as it stands: price "12" shows "运费：12元", and a missing key
		// prints "null".
		Map<String, String> city = cityList.get(position);
		((TextView) convertView.findViewById(R.id.city)).setText(city.get("city"));
		((TextView) convertView.findViewById(R.id.tv_yunfei)).setText("运费：" + city.get("price") + "元");
		return convertView;
	}
}
