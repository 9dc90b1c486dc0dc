/*
 * ImageView that switches to the MATRIX scale type on its first pinch, then zooms and pans through
 * one kept matrix. A double tap goes back to FIT_CENTER, which also ends panning until the next
 * pinch. Every touch goes to both detectors, and the parent may intercept touches only while the
 * view is not in matrix mode.
 */
package com.jaldetia.view.zoompicgallery;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 双指缩放、放大后拖动、双击还原的ImageView
 */
public class PhotoView extends ImageView {
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// 第一次缩放时接手当前显示用的矩阵
				if (getScaleType() != ScaleType.MATRIX) {
					// Starts from the matrix the current scale type draws with, so the first pinch
					// does not make the image jump.
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScaleType() != ScaleType.MATRIX)
					return false;
				// Scroll distances are the reverse of the finger's movement, hence the minus
				// signs.
				matrix.postTranslate(-dx, -dy);
				setImageMatrix(matrix);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The kept matrix is left as it is; the next pinch replaces it with the fitted
				// image matrix.
				setScaleType(ScaleType.FIT_CENTER);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大后拖动归图片，未放大时ViewPager照常翻页
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(getScaleType() == ScaleType.MATRIX);
		return true;
	}
}
