/*
 * Lets the user turn the picture named by the "PATH" extra in quarter turns, then saves its
 * centred square as a JPEG and returns that file's path under "PATH" with RESULT_OK. onCreate
 * loads the bitmap, rotate replaces it, and save crops whatever bitmap is current, so every turn
 * made before OK shows in the result.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jaldetia.XingyunApplication;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪 "PATH" 的图片：可左右旋转，确定后取中间的正方形（即框内所见）存为jpg，结果的 "PATH" 为新文件
 */
public class CropImageActivity extends BaseActivity {
	private ImageView iv;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		int sw = CommonUtils.getScreenWidth(this);
		iv = (ImageView) findViewById(R.id.crop_image);
		// 正方形框，centerCrop显示的正好是要裁下的部分
		iv.getLayoutParams().height = sw;
		// The "PATH" extra must be present. The bitmap is requested at screen width in both
		// directions, and the crop is later cut from this loaded copy, not from the file.
		bitmap = ImageUtil.loadBitmapFromFile(new File(getIntent().getStringExtra("PATH")), sw, sw);
		if (bitmap == null) {
			showToast("图片读取失败");
			finish();
			return;
		}
		iv.setImageBitmap(bitmap);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.rotateLeft:
			rotate(-90);
			break;
		case R.id.rotateRight:
			rotate(90);
			break;
		case R.id.okBtn:
			save();
			break;
		case R.id.cancelBtn:
			finish();
			break;
		default:
			break;
		}
	}

	private void rotate(int degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// A quarter turn swaps the sides, so 400x300 becomes 300x400.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		iv.setImageBitmap(bitmap);
	}

	private void save() {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The square side is the shorter edge, centred: for 400x300, size is 300 and the origin is
		// ((400-300)/2, 0) = (50, 0).
		Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		// Falls back to the app cache directory when photoDir is empty. The millisecond timestamp
		// gives each save a new file name.
		File dir = XingyunApplication.photoDir.length() > 0 ? new File(XingyunApplication.photoDir) : getCacheDir();
		File f = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(f);
			crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// On a write failure the screen stays open and no result is set.
			showToast("图片保存失败");
			return;
		}
		Intent data = new Intent();
		data.putExtra("PATH", f.getPath());
		setResult(RESULT_OK, data);
		finish();
	}
}
