/*
 * Draws the image as a circle fitted to the view's shorter side. When border_thickness is above 0
 * it first fills an outside-colour disc, then an inside-colour disc one thickness smaller, then
 * the image disc one thickness smaller again. With no drawable, a zero-sized view, or a drawable
 * without intrinsic size, plain ImageView drawing is used.
 */
package com.jaldetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaldetia.xhzyb.R;

/**
 * 圆形图片，外圈和内圈各一道 border_thickness 宽的边框
 */
public class RoundImageView extends ImageView {
	private int mBorderThickness;
	private int mBorderInsideColor;
	private int mBorderOutsideColor;
	/**
	 * Reused by every draw: the shader is set to null for the two rings and to the bitmap shader
	 * for the image.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mBorderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		mBorderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		mBorderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	/**
	 * Changes only the outer ring colour and redraws.
	 */
	public void setmBorderOutsideColor(int color) {
		mBorderOutsideColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bmp;
		if (d instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) d).getBitmap();
		} else {
			// Drawables that are not bitmaps are painted into a new bitmap at their intrinsic
			// size, on every draw.
			bmp = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			d.setBounds(0, 0, c.getWidth(), c.getHeight());
			d.draw(c);
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// Clears the shader left by the previous draw so the rings are filled with plain colour.
		paint.setShader(null);
		if (mBorderThickness > 0) {
			paint.setColor(mBorderOutsideColor);
			canvas.drawCircle(cx, cy, radius, paint);
			paint.setColor(mBorderInsideColor);
			canvas.drawCircle(cx, cy, radius - mBorderThickness, paint);
			// Example: a 100x80 view with thickness 5 has an outer radius of 40, an inner ring of
			// 35 and an image radius of 30.
			radius -= 2 * mBorderThickness;
		}
		// 图片按短边缩放后居中裁成圆
		float scale = 2 * radius / Math.min(bmp.getWidth(), bmp.getHeight());
		// Example: a 200x300 bitmap with radius 30 scales by 60/200 = 0.3 to 60x90 and is moved so
		// its centre sits on cx, cy; the short side fills the circle and the long side is cut off.
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(cx - bmp.getWidth() * scale / 2, cy - bmp.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		// An opaque colour keeps the paint's alpha at full, so the shader's pixels are drawn
		// unfaded.
		paint.setColor(Color.BLACK);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
