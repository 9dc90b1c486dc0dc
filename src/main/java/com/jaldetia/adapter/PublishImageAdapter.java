/*
 * Adapts a list of ImageBean entries to publish_img_item views, each loading its image URL through
 * ImageUtil.display into a single ImageView. The list is held by reference, so getCount matches
 * the caller's list exactly, with no extra slot. Views are recycled through a ViewHolder kept in
 * the view's tag. resetImgList empties that same list in place.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class PublishImageAdapter extends BaseAdapter {
	private List<ImageBean> imgList;
	private LayoutInflater inflater;
	
	private int imageWidth = 0;
	private int max;
	
	public PublishImageAdapter(Context context, List<ImageBean> imgList,int max) {
		this.imgList = imgList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageWidth = context.getResources().getDimensionPixelSize(R.dimen.public_img_width);
		this.max = max;
	}

	@Override
	public int getCount() {
		return imgList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.publish_img_item, null);
			// The lookup runs only for a newly inflated view; recycled ones take the holder from
			// their tag.
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_publish_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind reloads the image from the current URL, replacing whatever a recycled view
		// showed before.
		String url=imgList.get(position).getUrl();
		ImageUtil.display(url, holder.iv,0);
		
		return convertView;
	}
	
	public void resetImgList(){
		// Clears the caller's list as well, since the adapter keeps the same reference; the view
		// reflects the change only after notifyDataSetChanged.
		imgList.clear();
		
	}

	class ViewHolder {
		ImageView iv;
	}
}
