/*
 * Composes a new post for a group, with a title, content, one optional tag and up to
 * Gloable.ADD_PIC_MAX images, and sends it on a DoCircleTieziPublish thread that replies through
 * handler. imgList backs the image grid; its last entry is the nextImg "add" tile while there is
 * room for more. Selected photo paths live in the static Bimp.drr list: the camera branch appends
 * to it, picker and gallery results rebuild imgList from it, and onDestroy clears it. Each image
 * is first shrunk by save() into a "small_" copy, and only those copies' paths go into imgList and
 * the upload.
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
import android.view.LayoutInflater;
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
import com.jaldetia.Gloable;
import com.jaldetia.adapter.PublishImageAdapter;
import com.jaldetia.album.Bimp;
import com.jaldetia.album.PicPickActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.domain.LabelBean;
import com.jaldetia.thread.DoCircleTieziPublish;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.PictureUtil;
import com.jaldetia.view.FlowLayout;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CircleTieziPublishActivity extends BaseActivity {

	/**
	 * Request codes for onActivityResult; 20 is used for the gallery viewer.
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	public static int max = Gloable.ADD_PIC_MAX;
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	private EditText etTitle;
	private EditText etContent;
	private List<LabelBean> lList;
	private GridView gv;
	private PublishImageAdapter adapter;
	private ImageBean nextImg;
	private List<ImageBean> imgList;
	private String title = "";
	private String content = "";
	/**
	 * Stays empty until a tag button is tapped.
	 */
	private String lId = "";
	private String groupId;
	private String groupName;
	private File mCurrentPhotoFile;
	private String mFileName;
	/**
	 * Stays null when onCreate finds no SD card.
	 */
	private String PHOTO_DIR = null;

	public void click(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.btn_circle_tiezi_publish:
			doPublish();
			break;
		default:
			break;
		}
	}

	private void doPublish() {
		title = etTitle.getText().toString();
		content = etContent.getText().toString();
		// Checks run in order (tag, then title, then content), and only the first failure is
		// shown. A tag is required only when the group has labels.
		if (lList != null && lList.size() > 0 && ("".equals(lId.trim()))) {
			showToast("请选择标签");
		} else if ("".equals(title.trim())) {
			showToast("标题不能为空");
		} else if ("".equals(content.trim())) {
			showToast("帖子内容不能为空");
		} else {
			showProgress();
			new DoCircleTieziPublish(this, handler, groupId, title, content,
					lId, groupName, imgList).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_tiezi_publish_activity);
		init();
		if (!CommonUtils.isSDCardExits()) {
			showToast("存储卡不存在");
		} else {
			PHOTO_DIR = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getPath();
		}
	}

	private void init() {
		// Set before the adapter is built, so the adapter and the result branches use a maximum of
		// 6.
		Gloable.ADD_PIC_MAX = 6;
		((TextView) findViewById(R.id.titleName))
				.setText(R.string.circle_tiezi_publish_title);
		lList = (List<LabelBean>) getIntent().getSerializableExtra("lList");
		// Drops the first label whose id is "0". The loop breaks right after the remove, so the
		// iterator is never advanced over the changed list.
		for (LabelBean labelBean : lList) {
			if (labelBean.getlId().equals("0")) {
				lList.remove(labelBean);
				break;
			}
		}
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		if (lList != null && lList.size() > 0) {
			findViewById(R.id.tv).setVisibility(View.VISIBLE);
		}
		final FlowLayout fl = (FlowLayout) findViewById(R.id.flowlayout_circle_tags);
		etTitle = (EditText) findViewById(R.id.et_circle_tiezi_title);
		etContent = (EditText) findViewById(R.id.et_circle_tiezi_content);
		addColorAndSizeView(lList, fl);
		gv = (GridView) findViewById(R.id.gv_publish);
		// The add tile is an ImageBean wrapping the drawable resource id as a string; clicks
		// recognise it with equals.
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
					// 隐藏软键盘
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(CircleTieziPublishActivity.this
							.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// 弹出照片列表
					new PopupWindows(CircleTieziPublishActivity.this, gv);
				} else {
					Intent intent = new Intent(CircleTieziPublishActivity.this,
							PicGalleryActivity.class);
					intent.putExtra("curPos", position);
					// The add tile is taken out so only real images reach the viewer; the
					// request-20 result rebuilds the list and adds the tile back.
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

	// 添加标签按钮
	private void addColorAndSizeView(List<LabelBean> lList, final FlowLayout fl) {
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < lList.size(); i++) {
			View v = inflater.inflate(
					R.layout.circle_tiezi_publish_tag_btn_layout, null);
			LabelBean l = lList.get(i);
			Button btn = (Button) v
					.findViewById(R.id.circle_tiezi_publish_tag_btn);
			btn.setText(l.getlName());
			btn.setTag(l.getlId());
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deselects every tag, assuming each FlowLayout child is a LinearLayout whose
					// first child is the button. The tapped button is therefore always unselected
					// when the check below runs, so it always ends up selected and lId holds its
					// tag.
					int count = fl.getChildCount();
					for (int i = 0; i < count; i++) {
						((LinearLayout) fl.getChildAt(i)).getChildAt(0)
								.setSelected(false);
					}
					lId = (String) v.getTag();
					if (((Button) v).isSelected())
						((Button) v).setSelected(false);
					else
						((Button) v).setSelected(true);
				}
			});
			fl.addView(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// 0 is RESULT_CANCELED, so a cancelled camera, picker or viewer leaves the list untouched.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case 20:
			imgList.clear();
			// When save fails, the path is removed from Bimp.drr and i steps back so the next path
			// is not skipped. For drr [a, b, c] with b failing: at i=1 b is removed and i becomes
			// 0, then i=1 reads c.
			for (int i = 0; i < Bimp.drr.size(); i++) {
				mCurrentPhotoFile = new File(Bimp.drr.get(i));
				String path = save();
				if (path != null) imgList.add(new ImageBean(path)); else Bimp.drr.remove(i--);
			}
			// The add tile is appended only below the limit: with a limit of 6, six images leave
			// no tile.
			if (imgList.size() < Gloable.ADD_PIC_MAX
					&& !imgList.contains(nextImg)) {
				imgList.add(imgList.size(), nextImg);
			}
			adapter.notifyDataSetChanged();
			break;
		case CAMERA_WITH_DATA: { //调用相机拍照回调
			// Registers the full photo with the media gallery before the small copy is written.
			PictureUtil.galleryAddPic(this, mCurrentPhotoFile.getAbsolutePath());
			String path = save();
			if (path == null) break;
			// The original path is also recorded in Bimp.drr, so a later picker or viewer result,
			// which rebuilds from drr, keeps this photo.
			Bimp.drr.add(mCurrentPhotoFile.getAbsolutePath());
			imgList.add(adapter.getCount() - 1, new ImageBean(path));
			adapter.notifyDataSetChanged();
			break;
		}
		case PHOTO_PICKED_WITH_DATA: { //从相册选择图片回调
			imgList.clear();
			for (int i = 0; i < Bimp.drr.size(); i++) {
				mCurrentPhotoFile = new File(Bimp.drr.get(i));
				String path = save();
				if (path != null) imgList.add(new ImageBean(path)); else Bimp.drr.remove(i--);
			}
			if (imgList.size() < Gloable.ADD_PIC_MAX
					&& !imgList.contains(nextImg)) {
				imgList.add(imgList.size(), nextImg);
			}
			adapter.notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 去拍照
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 * 
	 */
	protected void doTakePhoto() {
		try {
			// 用当前时间给图片命名，启动相机拍照
			mFileName = System.currentTimeMillis() + ".jpg";
			// PHOTO_DIR is the public DCIM folder set in onCreate, and the file is named after the
			// current time in milliseconds.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, which the
			// CAMERA_WITH_DATA branch then reads.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	@SuppressWarnings("deprecation")
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	/**
	 * Reads the mCurrentPhotoFile field rather than taking a parameter, so each caller sets that
	 * field first. It writes a downscaled copy named "small_" plus the original name into
	 * PictureUtil.getAlbumDir().
	 */
	private String save() {
		File f = null;
		String s = null;
		if (mCurrentPhotoFile != null) {
			f = new File(PictureUtil.getAlbumDir(), "small_" + mCurrentPhotoFile.getName());
			try {
				Bitmap bm = PictureUtil.getSmallBitmap(mCurrentPhotoFile.getAbsolutePath());
				FileOutputStream fos = new FileOutputStream(f);
				// JPEG quality 40 keeps uploads small. On failure s stays null, and callers skip
				// that image.
				try {
					bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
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

	/**
	 * A full-screen bottom popup offering camera, album or cancel; the constructor shows it
	 * straight away, and each button dismisses it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					doPickPhotoAction();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(CircleTieziPublishActivity.this,
							PicPickActivity.class);
					// The PHOTO_PICKED_WITH_DATA branch rebuilds images from Bimp.drr and ignores
					// the returned Intent.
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
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dissmissProgress();
			switch (msg.what) {
			case 1460:
				// Flags CircleThirdActivity to reload its posts. An empty result, or any result
				// containing "0", is shown as success; any other text is shown in a long toast.
				CircleThirdActivity.shouldRefresh = true;
				finish();
				String result = (String)msg.obj;
				if(TextUtils.isEmpty(result) || result.contains("0")){
					showToast("发布成功");
				}else{
					showLongToast(result);
				}
				break;
			case 1461:
				showToast((String)msg.obj);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bimp.drr is static, so clearing it here stops these picks from carrying over to the next
		// publish screen.
		Bimp.drr.clear();
	}
	
}
