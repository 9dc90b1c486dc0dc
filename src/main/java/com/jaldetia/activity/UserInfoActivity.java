/*
 * Edits the signed-in user's nickname, signature, sex, address and avatar. The avatar comes from
 * the gallery or the camera and goes through CropImageActivity, and the cropped file is held in
 * fu. With an avatar, saving sends fu through UpdateUserHead first, and the text fields go out
 * with SaveUserInfo only when reply 1160 reaches handler; without one, SaveUserInfo runs at once.
 * canClick blocks a second submit until handler gets any reply, and the "from" extra picks which
 * button is shown and what a final success does.
 */
package com.jaldetia.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.util.AbStrUtil;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.CitiesParam;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.FileUploadBean;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.SaveUserInfo;
import com.jaldetia.thread.UpdateUserHead;
import com.jaldetia.utils.CheckingUtil;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.wheel.ArrayWheelAdapter;
import com.jaldetia.view.wheel.OnWheelChangedListener;
import com.jaldetia.view.wheel.WheelView;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * 个人信息界面
 */
public class UserInfoActivity extends BaseActivity {

	private ImageView ivHead; // 用户头像
	private TextView tvAddr; // 地址选择

	private EditText etNickName; // 昵称
	private EditText etQianming; // 个性签名

	private RadioButton mRadioBoy;
	private RadioButton mRadioGirl;
	private RadioGroup mRadioG_Sex;
	private String mSex;

	private UserBean user;
	private String nickName;
	private String qianming;
	private String userAddr;

	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	private FileUploadBean fu; // 上传用户信息对象
	private final String headKey = "image0"; // 上传头像的key

	private String savaPath; // 头像存储路径
	private String mFileName;

	private String[] provinces;// 省
	private Button btnSave;// 保存信息
	private Button btnUserinfoEnter;// 立即进入
	private String fromFlag;// 是从那个界面过来的

	private final static int PHOTO_PICKED_WITH_DATA = 3021;// 从相册中选择
	private final static int CAMERA_WITH_DATA = 3023;// 拍照

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity);
		init();
		
		// When the shared photo directory is empty, savaPath stays null and only a toast is shown.
		String photo_dir = XingyunApplication.photoDir;
		if (AbStrUtil.isEmpty(photo_dir)) {
			showToast("存储卡不存在");
		}else {
			savaPath = photo_dir + "user_icon.jpg";
		}
	}

	public void click(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ivHead:// 头像
			// Dialog id 1 is also the id that each chooser button removes.
			showDialog(1, mAvatarView);
			break;
		case R.id.tvCity_content:// 全国 省 城市
			selectAddr();
			break;
		case R.id.user_info_enter: // 用户点击进入主页按钮
		// Both buttons share one save path; which of them is visible depends on fromFlag.
		case R.id.save_userinfo: // 用户点击保存信息
			if (canClick) {
				MobclickAgent.onEvent(this, "修改个人信息");
				nickName = etNickName.getText().toString();
				// checkNickName returns "success" when the name is accepted and otherwise the text
				// to show, so it is called a second time for the toast.
				if ("success".equals(CheckingUtil.checkNickName(nickName))) {
					qianming = etQianming.getText().toString().trim();
					showProgress();
					// 有头像
					if (fu != null) {
						new UpdateUserHead(this, handler, fu).start();
					} else {
						// 修改昵称，签名，地址，性别
						SaveUserInfo.save(this, handler, nickName, qianming,
								TextUtils.isEmpty(userAddr) ? user.getAddress()
										: userAddr, mSex);
					}

					// The flag is cleared only after a request has started, and handler sets it
					// back on any reply.
					canClick = false;
				} else {
					showToast(CheckingUtil.checkNickName(nickName));
				}
			}else {
				showToast("正在处理，请稍后");
			}
			break;
		case R.id.go_back_pic:
			finish();
			break;

		default:
			break;
		}
	}

	private boolean canClick = true;

	private void init() {
		user = Gloable.getUser(this);
		TextView tvTitleName = (TextView) findViewById(R.id.titleName);
		tvTitleName.setText(getString(R.string.editUserInfo));
		etNickName = (EditText) findViewById(R.id.edtName_content);
		mRadioBoy = (RadioButton) findViewById(R.id.tvSex_boy);
		mRadioGirl = (RadioButton) findViewById(R.id.tvSex_girl);
		etQianming = (EditText) findViewById(R.id.edtAccount_info_content);
		mRadioG_Sex = (RadioGroup) findViewById(R.id.edtId_content);
		ivHead = (ImageView) findViewById(R.id.ivHead);
		// A blank URL or the literal text "null" falls back to the default avatar, passed as its
		// resource id in string form.
		if (user.getHeadUrl() != null
				&& !"".equals(user.getHeadUrl().trim())
				&& !"null".equals(user.getHeadUrl().trim())) {
			ImageUtil.display(user.getHeadUrl(), ivHead, 0);
		} else {
			ImageUtil.display(String.valueOf(R.drawable.user_default_avatar),
					ivHead, 0);
		}

		// A missing gender is treated as male; a stored value matching neither string leaves both
		// buttons unchecked.
		mSex = user.getGender() == null ? getString(R.string.male) : user
				.getGender();
		if (mSex.equals(getString(R.string.male))) {
			mRadioBoy.setChecked(true);
		} else if (mSex.equals(getString(R.string.femal))) {
			mRadioGirl.setChecked(true);
		}

		mRadioG_Sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tvSex_boy) {
					// Stores the literal sex text that SaveUserInfo later sends.
					mSex = "男";
					mRadioBoy.setChecked(true);
					mRadioGirl.setChecked(false);
				} else {
					mSex = "女";
					mRadioBoy.setChecked(false);
					mRadioGirl.setChecked(true);
				}
			}
		});
		mAvatarView = mInflater.inflate(R.layout.choose_avatar,
				null);
		Button albumButton = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button camButton = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		
		albumButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each chooser button first closes dialog 1 before acting.
				removeDialog(1);
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");
					UserInfoActivity.this.startActivityForResult(intent,
							PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					showToast("没有找到照片");
				}
			}
		});
		camButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeDialog(1);
				doPickPhotoAction();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeDialog(1);
			}
		});
		
		tvAddr = (TextView) findViewById(R.id.tvCity_content);
		provinces = getProvince();

		if (user.getNickName() != null && !"".equals(user.getNickName())) {
			etNickName.setText(user.getNickName());
		}

		if (user.getSign() != null && !"".equals(user.getSign())) {
			etQianming.setText(user.getSign());
		}

		if (user.getLocationAddr() != null && !"".equals(user.getLocationAddr())) {
			tvAddr.setText(user.getAddress());
		}

		btnSave = (Button) findViewById(R.id.save_userinfo);
		btnUserinfoEnter = (Button) findViewById(R.id.user_info_enter);
		Intent intent = getIntent();
		fromFlag = intent.getStringExtra("from");
		// "set" shows the update button, while "register" and "findpsw" show the enter button; any
		// other value keeps the layout's defaults.
		if ("set".equals(fromFlag)) {
			btnSave.setText("更新个人信息");
			btnSave.setVisibility(View.VISIBLE);
			btnUserinfoEnter.setVisibility(View.GONE);
		} else if ("register".equals(fromFlag) || "findpsw".equals(fromFlag)) {
			btnSave.setText("进入主页");
			btnSave.setVisibility(View.GONE);
			btnUserinfoEnter.setVisibility(View.VISIBLE);
		}
	}
	
	private View mAvatarView = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 20 is the crop screen, which returns the cropped file path under "PATH".
			case 20: // 得到裁剪后图片的地址
				savaPath = mIntent.getStringExtra("PATH");
				// 将图片展示在头像处
				ImageUtil.clearCache();
				ImageUtil.display(savaPath, ivHead, 0);
				// Holding fu is what makes the next save upload the avatar before the text fields.
				fu = new FileUploadBean(headKey, new File(savaPath));
				// The camera's full-size file is deleted once the cropped path is held.
				if (mCurrentPhotoFile != null) {
					mCurrentPhotoFile.delete();
				}

				break;
			case PHOTO_PICKED_WITH_DATA:
				Uri uri = mIntent.getData();
				// A null or empty path, e.g. from a uri without authority, ends in the toast
				// instead of cropping.
				savaPath = getPath(uri);
				if (!AbStrUtil.isEmpty(savaPath)) {
					Intent cropImageIntent = new Intent(UserInfoActivity.this,
							CropImageActivity.class);
					cropImageIntent.putExtra("PATH", savaPath);
					startActivityForResult(cropImageIntent,
							20);
				} else {
					showToast("未在存储卡中找到这个文件");
				}
				break;
			// The camera returns no data here, because the picture was already written to
			// mCurrentPhotoFile through EXTRA_OUTPUT.
			case CAMERA_WITH_DATA:
				// If no camera file was made, savaPath keeps its earlier value, and that path goes
				// to the crop screen.
				if (mCurrentPhotoFile != null) savaPath = mCurrentPhotoFile.getPath();
				Intent cropCameraIntent = new Intent(UserInfoActivity.this,CropImageActivity.class);
				cropCameraIntent.putExtra("PATH", savaPath);
				startActivityForResult(cropCameraIntent,
						20);
				break;
			}
		}
	}

	/**
	 * 选择来源
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		// Only mounted external storage lets the camera be started.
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
			// 启动相机拍照
			String photo_dir = XingyunApplication.photoDir;
			// Uses the same user_icon.jpg name under the photo directory as savaPath in onCreate.
			mCurrentPhotoFile = new File(AbStrUtil.isEmpty(photo_dir) ? null
					: photo_dir + "user_icon.jpg");
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			// Any exception while building or starting the capture intent shows the toast.
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}
	
	
	public String getPath(Uri uri) {
		// Returns null for a uri with no authority, a cursor with no rows, or a result with no
		// DATA column.
		if (AbStrUtil.isEmpty(uri.getAuthority())) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0) {
			return null;
		}
		return cursor.getString(column_index);
	}

	/**
	 * 获取省份
	 */
	public String[] getProvince() {
		Map<String, String[]> map = CitiesParam.model;
		Set<String> set = map.keySet();
		// toArray returns a new array sized to the key set when it has more than one key; key
		// order is whatever order the map iterates in.
		String[] st = new String[1];
		st = set.toArray(st);
		return st;
	}

	/**
	 * 根据省份获取市
	 */
	public String[] getCity(String selectProvince) {
		Map<String, String[]> map = CitiesParam.model;
		// Returns null for a province that is not in the map.
		String[] arrCity = map.get(selectProvince);
		return arrCity;
	}

	/**
	 * 选择地址 全国 省 市
	 */
	private void selectAddr() {

		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setTitle(R.string.select_addr);

		View layout = getLayoutInflater().inflate(
				R.layout.cities_layout, null);

		final WheelView province = (WheelView) layout.findViewById(R.id.province);
		// provinces is loaded once in init and reused by each dialog.
		province.setAdapter(new ArrayWheelAdapter<String>(provinces));
		province.setVisibleItems(5);
		province.setCurrentItem(0);
		final WheelView cities = (WheelView) layout.findViewById(R.id.city);
		// The city wheel starts on the first province's cities, to match the province wheel
		// starting at 0.
		cities.setAdapter(new ArrayWheelAdapter<String>(
				getCity(provinces[0])));
		cities.setCurrentItem(0);

		dlg.setButton(getResources().getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Both wheels are read at the moment OK is pressed; e.g. province P with
						// its second city C gives "P C".
						String pro = provinces[province.getCurrentItem()];
						userAddr = pro
								+ " "
								+ getCity(pro)[cities
										.getCurrentItem()];

						tvAddr.setText(userAddr);
					}
				});
		dlg.setButton2(getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each province change swaps in that province's cities and resets to the first, so
				// the city index never points past the new list.
				cities.setAdapter(new ArrayWheelAdapter<String>(
						getCity(provinces[newValue])));
				cities.setCurrentItem(0);
			}
		});
		cities.setVisibleItems(5);
		dlg.setView(layout);
		dlg.show();
		cities.getCurrentItem();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply re-enables saving.
			canClick = true;
			switch (msg.what) {
			// 1160 follows the avatar upload; the image cache is cleared and the text fields are
			// then saved.
			case 1160:
				/**
				 * 头像清除原来的缓存
				 */
				ImageUtil.clearCache();
				// As in click, an empty userAddr sends the stored address again.
				SaveUserInfo.save(UserInfoActivity.this, handler, nickName,
						qianming,
						TextUtils.isEmpty(userAddr) ? user.getAddress()
								: userAddr, mSex);
				break;
			// 1161 and 1151 carry a text to show and end the save with no further request.
			case 1161:
				canClick = true;
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			case 1150:
				// After registration or password recovery, the in-memory user takes each non-empty
				// new value before the daily screen opens.
				if ("register".equals(fromFlag) || "findpsw".equals(fromFlag)) { // 注册进入
					canClick = true;
					dissmissProgress();
					if (!TextUtils.isEmpty(nickName)) {
						user.setNickName(nickName);
					}
					if (!TextUtils.isEmpty(userAddr)) {
						user.setAddress(userAddr);
					}
					if (!TextUtils.isEmpty(mSex)) {
						user.setGender(mSex);
					}
					if (!TextUtils.isEmpty(qianming)) {
						user.setSign(qianming);
					}

					Intent intent = new Intent(UserInfoActivity.this,
							EveryDayActivity.class);
					startActivity(intent);
				} else {
					dissmissProgress();
					showToast("成功");
				}

				break;
			case 1151:
				canClick = true;
				dissmissProgress();
				showToast((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

}
