/*
 * Lets the user reply to a post's first floor with text, at most one picture (from the camera or
 * the in-app picker) and an optional location, then sends it on a background thread. imgList backs
 * the picture grid, and the placeholder nextImg stands for the "add" tile: tapping it opens
 * PopupWindows, and tapping a real picture opens a gallery preview. Picked file paths live in the
 * shared Bimp.drr list. Each result is compressed by save() into a "small_" copy whose path goes
 * into imgList. DoReplyOwnerFloor reports back through handler, which re-enables publishing and on
 * success returns result code 6. The global Gloable.ADD_PIC_MAX is set to 1 while this screen is
 * open and reset to 6 in onDestroy.
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.jaldetia.adapter.ReplyOwnerTieziAdapter;
import com.jaldetia.album.Bimp;
import com.jaldetia.album.PicPickActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.TieziDetails;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.DoReplyOwnerFloor;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.PictureUtil;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 回楼主帖子
 */
public class ReplyOwnerTieziActivity extends BaseActivity {

	/**
	 * Request codes for the camera and the picker; the gallery preview uses the literal 20.
	 */
	private static final int CAMERA_WITH_DATA = 3023;	
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * Post being replied to, read from the "owner_floor" extra; shown as the topic and handed to
	 * the sending thread.
	 */
	private TieziDetails mOwnerFloor;
	/**
	 * Add tile: its path is the drawable resource id turned into a string, and list lookups use it
	 * to tell this tile from a real picture.
	 */
	private ImageBean nextImg;
	private GridView gv;
	private ReplyOwnerTieziAdapter adapter;
	/**
	 * Starts with only the placeholder; after each result it holds the compressed picture paths,
	 * plus the placeholder while there are fewer than ADD_PIC_MAX pictures.
	 */
	private List<ImageBean> imgList;
	private TextView tv;
	/**
	 * DCIM path for camera output; stays null when onCreate finds no storage card.
	 */
	private String PHOTO_DIR = null;
	private File mCurrentPhotoFile;
	private String mFileName;
	private EditText et;
	private String content;
	private boolean showLocation;
	private UserBean user;
	/**
	 * Blocks a second publish while a send is running; cleared on publish and set again by
	 * handler.
	 */
	private boolean canClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_owner_tiezi_layout);
		init();
		user = Gloable.getUser(this);
		if (!CommonUtils.isSDCardExits()) {
			showToast("存储卡不存在");
		} else {
			PHOTO_DIR = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					.getPath();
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
			if (canClick) {
				content = et.getText().toString();
				// Rejects null, empty and whitespace-only text: "   " passes isEmpty but trims to
				// "".
				if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
					showToast(R.string.cannotbenull);
					return;
				}
				showProgress();
				MobclickAgent.onEvent(ReplyOwnerTieziActivity.this, "回帖");
				// The worker gets the live imgList, which still contains the placeholder when no
				// picture was added.
				new DoReplyOwnerFloor(handler, imgList, content, mOwnerFloor)
						.start();
				canClick = false;
			} else {
				showToast("请稍后");
			}

			break;
		default:
			break;
		}
	}

	private void init() {
		// Limits this screen to one picture; the value is global and must be restored when the
		// screen is destroyed.
		Gloable.ADD_PIC_MAX = 1;
		TextView titleName = (TextView) findViewById(R.id.titleName);
		// Requires the launching intent to carry extras holding a serializable TieziDetails under
		// "owner_floor".
		mOwnerFloor = (TieziDetails) getIntent().getExtras().getSerializable(
				"owner_floor");
		titleName.setText(getString(R.string.reply_tiezi));
		TextView topic = (TextView) findViewById(R.id.tv_huatiTitle);
		topic.setText("#" + mOwnerFloor.getTitle() + "#");
		gv = (GridView) findViewById(R.id.gv_publish);
		et = (EditText) findViewById(R.id.et_publish);
		tv = (TextView) findViewById(R.id.tv_showLocation);
		nextImg = new ImageBean(String.valueOf(R.drawable.icon_addpic_unfocused));
		imgList = new ArrayList<ImageBean>();
		imgList.add(nextImg);
		adapter = new ReplyOwnerTieziAdapter(this, imgList,
				Gloable.ADD_PIC_MAX);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the add tile hides the keyboard before showing the popup, so the popup
				// is not covered by the keyboard.
				if (imgList.get(position).equals(nextImg)) {
					et.clearFocus();
					InputMethodManager im = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(
							et.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					new PopupWindows(ReplyOwnerTieziActivity.this, gv);
				} else {
					Intent intent = new Intent(ReplyOwnerTieziActivity.this,
							PicGalleryActivity.class);
					intent.putExtra("curPos", position);
					// The placeholder is taken out so the preview only receives real pictures;
					// onActivityResult for code 20 rebuilds the list afterwards.
					if (imgList.contains(nextImg)) {
						imgList.remove(nextImg);
					}
					intent.putStringArrayListExtra("imgList",
							(ArrayList) imgList);
					intent.putExtra("canDel", true);
					startActivityForResult(intent, 20);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// A result code of 0 is RESULT_CANCELED, so a cancelled screen leaves imgList untouched.
		if (resultCode != 0) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				// After a camera shot the list holds only the new photo, with no placeholder,
				// which matches a limit of 1. The original file's path goes into Bimp.drr, so a
				// later preview starts from it.
				imgList.clear();
				PictureUtil.galleryAddPic(this, mCurrentPhotoFile.getAbsolutePath());//让系统重新扫描图片
				// If compression fails, the add tile is put back so the user can try again.
				String path = save();
				if (path != null) {
					Bimp.drr.add(mCurrentPhotoFile.getAbsolutePath());
					imgList.add(new ImageBean(path));
				} else {
					imgList.add(nextImg);
				}
				adapter.notifyDataSetChanged();
				break;
			case PHOTO_PICKED_WITH_DATA://从相册返回界面
				imgList.clear();
				// Rebuilds the grid from Bimp.drr and drops entries that fail to compress; i--
				// keeps the index right: with [a,b,c] and b failing at i=1, b is removed, i
				// becomes 0 and then 1, so c is handled next.
				for (int i = 0; i < Bimp.drr.size(); i++) {
					mCurrentPhotoFile = new File(Bimp.drr.get(i));
					path = save();
					if (path != null) {
						imgList.add(new ImageBean(path));
					} else {
						Bimp.drr.remove(i--);
					}
				}
				// The add tile is only appended under the limit; with a limit of 1 and one
				// picture, no add tile is shown.
				if (imgList.size() < Gloable.ADD_PIC_MAX
						&& !imgList.contains(nextImg)) {
					imgList.add(imgList.size(), nextImg);
				}
				adapter.notifyDataSetChanged();
				break;
			// Result from the preview gallery: same rebuild as the picker case, reading Bimp.drr
			// afresh.
			case 20:
				imgList.clear();
				for (int i = 0; i < Bimp.drr.size(); i++) {
					mCurrentPhotoFile = new File(Bimp.drr.get(i));
					path = save();
					if (path != null) {
						imgList.add(new ImageBean(path));
					} else {
						Bimp.drr.remove(i--);
					}
				}
				if (imgList.size() < Gloable.ADD_PIC_MAX
						&& !imgList.contains(nextImg)) {
					imgList.add(imgList.size(), nextImg);
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 弹出选择照片界面
	 */
	public class PopupWindows extends PopupWindow {

		/**
		 * Shows itself at once at the bottom of parent, full screen; the empty background drawable
		 * together with setOutsideTouchable lets a touch outside close it.
		 */
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext,
					R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断存储卡是否可以用，可用进行存储
					doPickPhotoAction();
					dismiss();
				}
			});
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					Intent intent = new Intent(ReplyOwnerTieziActivity.this,PicPickActivity.class);
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
					dismiss();
				}
			});
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}

	}

	/**
	 * Only opens the camera when external storage reports "mounted", the value of
	 * Environment.MEDIA_MOUNTED.
	 */
	private void doPickPhotoAction() {
		// 当未安装存储卡时提示用户
		if (Environment.getExternalStorageState().equals("mounted")) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	protected void doTakePhoto() {
		try {
			// 启动相机程序
			mFileName = new StringBuilder(String.valueOf(
					System.currentTimeMillis())).append(".jpg").toString();
			// The file is named after the current time in milliseconds plus ".jpg", so each shot
			// gets its own file.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			// With EXTRA_OUTPUT the camera writes the full image to this file, so the result
			// handler reads mCurrentPhotoFile and not the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column of the first row;
	 * returns null when the Uri has no authority.
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = this.managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	/**
	 * Decodes mCurrentPhotoFile downscaled and writes it as JPEG at quality 40 to the album dir as
	 * "small_" + name; returns that path, or null when there is no current file or any step
	 * throws.
	 */
	private String save() {
		String filePath = null;
		if (mCurrentPhotoFile != null) {
			File f = new File(PictureUtil.getAlbumDir(), "small_"+mCurrentPhotoFile.getName());
			Bitmap bm;
			try {
				bm = PictureUtil.getSmallBitmap(mCurrentPhotoFile.getAbsolutePath());
				FileOutputStream fos = new FileOutputStream(f);										
				try {
					bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
				} finally {
					fos.close();
				}
				filePath = f.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return filePath;
	}

	/**
	 * 显示位置
	 */
	private void showLocation() {
		// A cached address is shown directly; only an empty or null one triggers a location
		// request.
		if (user.getLocationAddr() == null
				|| "".equals(user.getLocationAddr())) {
			showProgress();
			getUserLocation();
		} else {
			tv.setText(user.getLocationAddr());
		}
	}

	/**
	 * The callback stores the fix in the shared UserBean and stops locating after the first fix;
	 * on failure it only dismisses progress.
	 */
	private void getUserLocation() {
		BaiduLocationManager.getBaiduLocationManager().initLocation();
		BaiduLocationManager.getBaiduLocationManager().setLocationCallBack(
				new BaiduLocationManager.LocationCallBack() {

					@Override
					public void onCurrentLocationFaild() {
						dissmissProgress();
					}

					@Override
					public void onCurrentLocation(BDLocation location) {
						dissmissProgress();
						user.setLocationAddr(location.getAddrStr());
						user.setLocationCity(location.getCity());
						user.setLat(location.getLatitude());
						user.setLon(location.getLongitude());

						tv.setText(user.getLocationAddr());
						BaiduLocationManager.getBaiduLocationManager()
								.stopLocation();
					}
				});
	}

	/**
	 * Runs on the main thread; what 1110 carries in obj is a status text, and 1111 carries an
	 * error text to show.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dissmissProgress();
			canClick = true;
			switch (msg.what) {
			case 1110:
				Intent intent = new Intent();
				intent.putExtra("rublish", true);
				// picUpdata is only set when a real picture, not just the placeholder, was sent.
				if (imgList.size() > 0 && !imgList.contains(nextImg)) {
					intent.putExtra("picUpdata", true);
					imgList.clear();
				}
				setResult(6, intent);
				finish();
				String resultStep = (String) msg.obj;
				// An empty status, or one containing "0", gets the generic success toast; any
				// other text is shown in full.
				if (TextUtils.isEmpty(resultStep) || resultStep.contains("0")) {
					showToast("回帖成功");
				} else {
					showLongToast(resultStep);
				}
				break;
			case 1111:
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the default picture limit and empties the shared path list, so the next picker
		// screen starts clean.
		Gloable.ADD_PIC_MAX = 6;
		Bimp.drr.clear();
	}
}
