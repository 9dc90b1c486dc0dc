/*
 * Fills shouhuo_item rows from a list of HarvestBean records, one row per record, showing
 * receiver, city and street. The adapter keeps the caller's list itself, so size and contents are
 * read live on every call. A ViewHolder saved as the row's tag caches the three TextViews, so
 * recycled rows skip the view lookups.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldetia.domain.HarvestBean;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class ShouHuoAdapter extends BaseAdapter {
	private List<HarvestBean> hvList;
	private LayoutInflater inflater;
	public ShouHuoAdapter(Context context,List<HarvestBean> hvList) {
		this.hvList = hvList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return hvList.size();
	}

	public Object getItem(int position) {
		return hvList.get(position);
	}

	public long getItemId(int position) {
		// IDs are just positions, so they are not stable when the list is reordered or changes
		// size.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a new row is inflated and looked up; a recycled row reuses the holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shouhuo_item, null);
			holder.tvReceiver = (TextView) convertView.findViewById(R.id.tv_receiver);
			holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tvStreet = (TextView) convertView.findViewById(R.id.tv_street);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, so no text from a previously shown record
		// remains.
		HarvestBean hv=hvList.get(position);
		holder.tvReceiver.setText(hv.getReceiver());
		holder.tvCity.setText(hv.getCity());
		holder.tvStreet.setText(hv.getStreet());
		return convertView;
	}

	class ViewHolder {
		TextView tvReceiver,tvCity,tvStreet;
	}
}
