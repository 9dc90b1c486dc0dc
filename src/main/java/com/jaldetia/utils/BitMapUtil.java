/*
 * Draws a head image as a circle into the top square of a location-pin background and returns a
 * mutable copy, leaving the background unchanged. The two public methods differ only in the
 * margin.
 */
package com.jaldetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 地图标注：把头像画成圆形，放进定位背景图上方的圆框里
 */
public class BitMapUtil {

	/** 我的位置标注 */
	public static Bitmap toConformBitmap(Bitmap background, Bitmap head) {
		return conform(background, head, 0.12f);
	}

	/** 明星位置标注，圆框边距更宽 */
	public static Bitmap toConformStarBitmap(Bitmap background, Bitmap head) {
		return conform(background, head, 0.16f);
	}

	/** margin：头像圆距背景边缘的比例(相对背景宽度) */
	private static Bitmap conform(Bitmap background, Bitmap head, float margin) {
		int w = background.getWidth();
		Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		float m = w * margin;
		float size = w - 2 * m;
		// Scales the head so its shorter side matches the circle's diameter, then centers it.
		// Example: with a background 100 wide and margin 0.12, m is 12 and size is 76. A 200x100
		// head then scales by 0.76 to 152x76 and is shifted to x -26, y 12.
		float scale = size / Math.min(head.getWidth(), head.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(m + (size - head.getWidth() * scale) / 2, m + (size - head.getHeight() * scale) / 2);
		BitmapShader shader = new BitmapShader(head, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		// In that example the circle is centered at (50, 50) with radius 38, so only the middle of
		// the scaled head shows.
		canvas.drawCircle(w / 2f, m + size / 2, size / 2, paint);
		return out;
	}
}
