/*
 * Displays a swipeable, full-screen set of images passed in as a list. In one mode it lets the
 * user delete images, and in the other it saves the current image to the device gallery. canDel,
 * read from the intent, picks the mode, and curPos follows the visible page. Deletion keeps
 * imgList, the shared Bimp.drr list and the pager's views aligned by index. In delete mode,
 * leaving the screen returns the possibly shortened list as the result.
 */
package com.jaldetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.album.Bimp;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.zoompicgallery.PhotoView;
import com.jaldetia.view.zoompicgallery.ViewPagerFixed;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicGalleryActivity extends BaseActivity {

	private ArrayList<View> listViews = null;
	private ViewPagerFixed gl;
	private TextView titleName;
	private Button  btnDel;
	private int curPos;
	private List<ImageBean> imgList;
	/**
	 * True selects delete mode; false selects save mode. It also decides whether leaving the
	 * screen returns the image list as a result.
	 */
	private boolean canDel=false;
	private MyPageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_gallery_activity);
		init();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			Intent intent=new Intent();
			// The list is only delivered as a RESULT_OK result in delete mode; in save mode the
			// intent is built but not set.
			intent.putExtra("imgList", (ArrayList<? extends Serializable>) imgList);
			if(canDel){
				setResult(Activity.RESULT_OK,intent);
			}
			this.finish();
			break;

		case R.id.btn_delete:
			if(canDel){
				//删除图片
				imgList.remove(curPos);
				if(canDel){
					Bimp.drr.remove(curPos);
				}
				if(imgList.size()>0){
					// After removing the page view, setListViews refreshes the adapter's cached
					// size before notifyDataSetChanged rebuilds the pages.
					gl.removeView(listViews.remove(curPos));
					adapter.setListViews(listViews);
					adapter.notifyDataSetChanged();
					titleName.setText((curPos + 1) + "/" + imgList.size());
					// Moves one page back, or stays at page 0 when the first image was deleted.
					gl.setCurrentItem(curPos-1>=0?(curPos-1):0);
				}else{
					Intent intent1=new Intent();
					intent1.putExtra("imgList", (ArrayList<? extends Serializable>) imgList);
					if(canDel){
						setResult(Activity.RESULT_OK,intent1);
					}
					this.finish();
				}
			}else{
				//保存图片到本地
				Bitmap bitmap = ImageUtil.getBitMap(imgList.get(curPos).getUrl());
				String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getString(R.string.app_name), CommonUtils.getStringDate(new Date()));
				if (savedUri == null) {
					Toast.makeText(this,"保存图片失败",Toast.LENGTH_LONG).show();
					break;
				}
				// Asks the media scanner to rescan the DCIM folder so the saved image shows up in
				// gallery apps.
				MediaScannerConnection.scanFile(
						this,
						new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() },
						null, null);
				Toast.makeText(this,"成功保存图片到相册",Toast.LENGTH_LONG).show();
			}
			
			break;

		default:
			break;
		}
	}



	private void init() {
		btnDel=(Button) findViewById(R.id.btn_delete);
		canDel=getIntent().getBooleanExtra("canDel", false);
		if(canDel){
			btnDel.setText("删除");
		}else{
			btnDel.setText("保存");
		}
		imgList = (List<ImageBean>) getIntent().getSerializableExtra("imgList");
		// One zoomable page view is built per image, in list order, so page index equals list
		// index.
		for (int i = 0; i < imgList.size(); i++) {
			initListViews(imgList.get(i).getUrl());
		}
		adapter= new MyPageAdapter(listViews);

		// The starting page comes from the caller and defaults to the first image; the title shows
		// it 1-based, as 1/5.
		curPos = getIntent().getIntExtra("curPos", 0);
		gl = (ViewPagerFixed) findViewById(R.id.glPhoto);
		gl.setPageMargin(10);
		gl.setAdapter(adapter);
		gl.setCurrentItem(curPos);
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText((curPos + 1) + "/" + imgList.size());

		gl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps curPos on the visible page so delete and save act on the image the user
				// sees.
				PicGalleryActivity.this.curPos = position;
				titleName.setText((curPos + 1) + "/" + imgList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	private void initListViews(String imgUrl) {
		if (listViews == null)
			listViews = new ArrayList<View>();

		PhotoView img = new PhotoView(this);
		ImageUtil.displayWithListener(imgUrl, img, 300);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listViews.add(img);
	}

	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		intent.putExtra("imgList", (ArrayList<? extends Serializable>) imgList);
		if(canDel){
			setResult(Activity.RESULT_OK,intent);
		}
		finish();
	}

	

	/**
	 * Serves pre-built page views from a list instead of creating them on demand.
	 */
	class MyPageAdapter extends PagerAdapter {
		private ArrayList<View> listViews;
		/**
		 * Cached count, refreshed only in the constructor and setListViews; changing the list
		 * without calling setListViews leaves getCount stale.
		 */
		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {
			return size;
		}

		/**
		 * POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, so a
		 * deleted page really disappears.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerFixed) container).removeView(listViews.get(position % size));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPagerFixed) container).addView(listViews.get(position % size), 0);

			} catch (Exception e) {
				// the view may already be attached to the pager
			}
			// The page object is the view itself, which is why isViewFromObject compares by
			// identity.
			return listViews.get(position % size);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
}
