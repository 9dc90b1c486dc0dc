/*
 * Lets the user write a text post with attached pictures, either as a new topic (topic id and
 * title from the intent) or as a reply to an existing floor (a TieziDetails passed as
 * "owner_floor"). The grid shows imgList, whose last entry is the nextImg placeholder that opens a
 * camera/album popup. The camera, album and gallery screens report back through onActivityResult,
 * which rebuilds imgList from the shared static path list Bimp.drr and shrinks each picture with
 * save(). Publishing runs DoReplyOwnerFloor or DoThemeFansUpload on a background thread; they
 * answer through handler, which closes the progress dialog and re-enables the publish button.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbStrUtil;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.PublishImageAdapter;
import com.jaldetia.album.Bimp;
import com.jaldetia.album.PicPickActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.DoReplyOwnerFloor;
import com.jaldetia.thread.DoThemeFansUpload;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.PictureUtil;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity {
	private GridView gv;
	private EditText et;
	private PublishImageAdapter adapter;
	private List<ImageBean> imgList;
	private ImageBean nextImg;
	/**
	 * Set to true after a successful publish; this class only ever sets it, never reads or resets
	 * it.
	 */
	public static boolean shouldRefres = false;
	public static int max = Gloable.ADD_PIC_MAX;
	private String content;
	private String id;
	/**
	 * Passed to DoThemeFansUpload; becomes true when the location label is tapped and false again
	 * if the location lookup fails.
	 */
	private boolean showLocation;
	private TextView tv;
	/**
	 * Non-null selects reply mode: it changes the title and which upload thread the publish button
	 * starts.
	 */
	private TieziDetails mOwnerFloor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_activity);
		init();
		user = Gloable.getUser(this);
		// Without a card PHOTO_DIR stays null; doPickPhotoAction checks the mount state again
		// before the camera is used.
		if (!CommonUtils.isSDCardExits()) {
			showToast("存储卡不存在");
		} else {
			PHOTO_DIR = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getPath();
		}
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.tv_showLocation:
			showLocation = true;
			showLocation();
			break;
		case R.id.btn_publish:
			// canClick blocks a second submit while an upload runs; it is cleared once the thread
			// starts and set back by handler on any reply.
			if (canClick) {
				content = et.getText().toString();
				// The trim check also rejects whitespace-only text such as "   ", which isEmpty
				// alone would accept.
				if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
					showToast(R.string.cannotbenull);
				} else {
					showProgress();
					if(mOwnerFloor!=null){
						MobclickAgent.onEvent(this, "回帖");
						new DoReplyOwnerFloor(handler,imgList,content,mOwnerFloor).start();
					}else{
						MobclickAgent.onEvent(this, "发布话题");
						new DoThemeFansUpload(this, handler,id, content, imgList,showLocation).start();
					}
					canClick = false;
				}
			} else {
				showToast("请稍后");
			}
			break;
		default:
			break;
		}
	}

	private void init() {
		// Sets the shared picture limit to 6 before the adapter is built, so the grid and the
		// checks in onActivityResult use the same limit.
		Gloable.ADD_PIC_MAX = 6;
		TextView tvTitle = (TextView) findViewById(R.id.titleName);
		mOwnerFloor = (TieziDetails) getIntent().getExtras().getSerializable("owner_floor");
		if(mOwnerFloor!=null){
			tvTitle.setText(getString(R.string.reply_tiezi));
			((TextView) findViewById(R.id.tv_huatiTitle)).setText("#" + mOwnerFloor.getTitle() + "#");
		}else{
			tvTitle.setText(getString(R.string.publish_huati));
			id = getIntent().getStringExtra("id");
			String title = getIntent().getStringExtra("title");
			if (title != null && !"".equals(title.trim())) {
				((TextView) findViewById(R.id.tv_huatiTitle)).setText("#" + title + "#");
			}
		}
		gv = (GridView) findViewById(R.id.gv_publish);
		et = (EditText) findViewById(R.id.et_publish);
		tv = (TextView) findViewById(R.id.tv_showLocation);
		// The placeholder carries a drawable resource id as its path; grid taps are matched
		// against it with equals to tell the add cell from a real picture.
		nextImg = new ImageBean(String.valueOf(R.drawable.icon_addpic_unfocused));
		imgList = new ArrayList<ImageBean>();
		imgList.add(nextImg);
		adapter = new PublishImageAdapter(this, imgList, Gloable.ADD_PIC_MAX);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (imgList.get(position).equals(nextImg)) {
					et.clearFocus();
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(et
							.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					new PopupWindows(PublishActivity.this,
							gv);
				} else {
					Intent intent = new Intent(PublishActivity.this,PicGalleryActivity.class);
					intent.putExtra("curPos", position);
					// The placeholder is taken out so the gallery receives only real pictures; the
					// request-20 result rebuilds the list and appends it again.
					if(imgList.contains(nextImg)){
						imgList.remove(nextImg);
					}
					intent.putStringArrayListExtra("imgList", (ArrayList) imgList);
					intent.putExtra("canDel", true);
					startActivityForResult(intent, 20);
				}
			}
		});
	}

	/**
	 * Full-screen popup anchored at the bottom, offering camera, album or cancel; each button
	 * dismisses it after acting.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// PopupWindow needs a non-null background for outside touches and the back key to
			// dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					doPickPhotoAction();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(PublishActivity.this,PicPickActivity.class);
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	private static final int CAMERA_WITH_DATA = 3023;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0) {// cancelled: as in CircleTieziPublishActivity
			return;
		}
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:
			// Rebuilds the grid from every path in Bimp.drr. A path that save() cannot shrink is
			// dropped from Bimp.drr, and i-- keeps the loop on the entry that moved into its slot.
			// Example: with [a, b, c] and b failing, b is removed at i = 1, i returns to 0 and
			// then becomes 1 again, so c is still processed.
			imgList.clear();
			for (int i = 0; i < Bimp.drr.size(); i++) {
				mCurrentPhotoFile = new File(Bimp.drr.get(i));
				String picked = save();
				if (picked != null) {
					imgList.add(new ImageBean(picked));
				} else {
					Bimp.drr.remove(i--);
				}
			}
			// The add cell is appended only while fewer than Gloable.ADD_PIC_MAX pictures are
			// present. With 6 pictures it disappears.
			if (imgList.size() < Gloable.ADD_PIC_MAX
					&& !imgList.contains(nextImg)) {
				imgList.add(imgList.size(), nextImg);
			}
			adapter.notifyDataSetChanged();
			
			break;
		case CAMERA_WITH_DATA:
			// The camera wrote the full-size file to mCurrentPhotoFile. It is registered with the
			// gallery, and its original path goes into Bimp.drr so later rebuilds shrink it again.
			// The small copy is inserted at getCount()-1, the slot just before the last cell.
			PictureUtil.galleryAddPic(PublishActivity.this,mCurrentPhotoFile.getAbsolutePath());
			String path = save();
			if (path != null) {
				Bimp.drr.add(mCurrentPhotoFile.getAbsolutePath());
				imgList.add(adapter.getCount()-1,new ImageBean(path));
			}
			adapter.notifyDataSetChanged();
			break;		
			
		// Result of the PicGalleryActivity started from a grid tap; the list is rebuilt from
		// Bimp.drr exactly as in the album case.
		case 20:
			imgList.clear();
			for (int i = 0; i < Bimp.drr.size(); i++) {
				mCurrentPhotoFile = new File(Bimp.drr.get(i));
				String reduced = save();
				if (reduced != null) {
					imgList.add(new ImageBean(reduced));
				} else {
					Bimp.drr.remove(i--);
				}
			}
			if (imgList.size() < Gloable.ADD_PIC_MAX && !imgList.contains(nextImg)) {
				imgList.add(imgList.size(), nextImg);
			}
			adapter.notifyDataSetChanged();
			break;
			
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bimp.drr is static, so it is emptied here to stop this screen's picks from carrying over
		// to the next one.
		Bimp.drr.clear();
	}
	

	private String mFileName;
	private String PHOTO_DIR = null;
	private File mCurrentPhotoFile;

	private void doPickPhotoAction() {
		 String status=Environment.getExternalStorageState();
		 if(status.equals(Environment.MEDIA_MOUNTED)){
			 doTakePhoto();// 用户点击了从照相机获取			
		 }
		 else{
			 showToast("没有可用的存储卡");
		 }
	}
	protected void doTakePhoto() {
		try {
			// A millisecond timestamp names the file under DCIM. mCurrentPhotoFile must still hold
			// it when the camera result arrives.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}
	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column of its first row; a
	 * Uri without an authority gives null.
	 */
	public String getPath(Uri uri){
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {  
			String[] projection = { MediaStore.Images.Media.DATA };  
			Cursor cursor = managedQuery(uri,projection,null,null,null);  
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
			cursor.moveToFirst();  
			path = cursor.getString(column_index);
		}
		return path;
	}

	/**
	 * Shrinks mCurrentPhotoFile with PictureUtil.getSmallBitmap and writes it as JPEG quality 40
	 * to "small_" plus the source name in the album directory. It returns that path, or null when
	 * no file is set or any step throws. The same source name overwrites its earlier small copy.
	 */
	private String save() {
		String s = null;
		if (mCurrentPhotoFile != null) {
			File f = new File(PictureUtil.getAlbumDir(), "small_"
					+ mCurrentPhotoFile.getName());
			Bitmap bm;
			try {
				bm = PictureUtil.getSmallBitmap((mCurrentPhotoFile
						.getAbsolutePath()));
				FileOutputStream fos = new FileOutputStream(f);
				try {
					bm.compress(CompressFormat.JPEG, 40, fos);
				} finally {
					fos.close();
				}
				s = f.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	private UserBean user;
	private void showLocation() {
		// A cached address on the user bean is shown at once; otherwise a Baidu location request
		// runs behind the progress dialog.
		if (user.getLocationAddr() != null && !"".equals(user.getLocationAddr())) {
			tv.setText(user.getLocationAddr());
		} else {
			showProgress();
			getUserLocation();
		}
	}

	private void getUserLocation() {
		BaiduLocationManager.getBaiduLocationManager().initLocation();
		BaiduLocationManager.getBaiduLocationManager().setLocationCallBack(new BaiduLocationManager.LocationCallBack() {
			public void onCurrentLocationFaild() {
				dissmissProgress();
				showLocation = false; // no address to send
			}
			public void onCurrentLocation(BDLocation location) {
				dissmissProgress();
				user.setLocationAddr(location.getAddrStr());
				user.setLocationCity(location.getCity());
				user.setLat(location.getLatitude());
				user.setLon(location.getLongitude());
				tv.setText(user.getLocationAddr());
				// Updates stop after the first fix, so the address is fetched once per request.
				BaiduLocationManager.getBaiduLocationManager().stopLocation();
			}
		});
	}

	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	private boolean canClick =true;
	/**
	 * Every reply closes the progress dialog and re-enables publishing. 1110 means success and
	 * closes the screen; 1111 carries an error text in msg.obj.
	 */
	public Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			dissmissProgress();
			canClick = true;
			switch (msg.what) {
			case 1110:
				shouldRefres = true;
				showToast("成功！");
				finish();
				break;
				
			case 1111:
				showToast((String)msg.obj);
				break;

			default:
				break;
			}
		};
	};
}
