/*
 * Shows the images from external MediaStore as a grid, newest first, and lets the user toggle
 * selections up to Gloable.ADD_PIC_MAX, starting from the paths already in Bimp.drr. Choices stay
 * in a local list while the screen is open. Only the bt button copies them into Bimp.drr and
 * returns RESULT_OK. go_back finishes without touching Bimp.drr, so leaving that way keeps the
 * earlier choice.
 */
package com.jaldetia.album;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldetia.Gloable;
import com.jaldetia.activity.BaseActivity;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册多选图片，连同已选的最多 Gloable.ADD_PIC_MAX 张；点“完成”后所选路径写入 Bimp.drr 并返回 RESULT_OK
 */
public class PicPickActivity extends BaseActivity {
	/**
	 * One entry per gallery row; isSelected mirrors whether its imagePath is in selected.
	 */
	private List<ImageItem> items = new ArrayList<ImageItem>();
	/**
	 * Working copy of chosen paths in the order they were picked. It may hold paths from Bimp.drr
	 * that no gallery row matches, and those still count toward the limit.
	 */
	private List<String> selected = new ArrayList<String>();
	private Button bt;
	private ImageGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		((TextView) findViewById(R.id.titleName)).setText("相册");
		bt = (Button) findViewById(R.id.bt);
		selected.addAll(Bimp.drr);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = c.getString(0);
				item.imagePath = c.getString(1);
				// Matches on the file path from the DATA column, so images chosen earlier show
				// their mark.
				item.isSelected = selected.contains(item.imagePath);
				items.add(item);
			}
			c.close();
		}
		GridView gv = (GridView) findViewById(R.id.gridview);
		adapter = new ImageGridAdapter();
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = items.get(position);
				// Deselecting always works. Selecting is allowed only while fewer than ADD_PIC_MAX
				// paths are held, so at the limit a tap only shows the toast and returns before
				// the flag flips.
				if (item.isSelected) {
					selected.remove(item.imagePath);
				} else if (selected.size() < Gloable.ADD_PIC_MAX) {
					selected.add(item.imagePath);
				} else {
					showToast("最多选择" + Gloable.ADD_PIC_MAX + "张图片");
					return;
				}
				// The flag flips only after the list has changed, keeping the two in step; then
				// the grid and the button count are refreshed.
				item.isSelected = !item.isSelected;
				adapter.notifyDataSetChanged();
				updateButton();
			}
		});
		updateButton();
	}

	private void updateButton() {
		bt.setText("完成(" + selected.size() + "/" + Gloable.ADD_PIC_MAX + ")");
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.bt:
			// Clearing and then adding replaces the shared list's contents in place rather than
			// assigning a new list.
			Bimp.drr.clear();
			Bimp.drr.addAll(selected);
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_grid, null);
			}
			ImageItem item = items.get(position);
			ImageUtil.display(item.imagePath, (ImageView) convertView.findViewById(R.id.image), 0);
			convertView.findViewById(R.id.isselected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
