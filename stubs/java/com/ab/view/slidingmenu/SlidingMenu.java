// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.view.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The activity's content above a left menu (setMenu) and a right menu (setSecondaryMenu): showing
 * a menu slides the content aside, leaving the behind offset of it in view.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** Draws on the canvas of the menu behind, percentOpen going from 0 (closed) to 1 (open). */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout content;
	private View menu, secondaryMenu;
	private Drawable shadow, secondaryShadow;
	private int shadowWidth, behindOffset, touchMode;
	private float fadeDegree, downX, downY;
	private CanvasTransformer transformer;
	/** 0 content, 1 left menu, 2 right menu. */
	private int showing;

	public SlidingMenu(Activity activity) {
		super(activity);
		content = new FrameLayout(activity);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Both menus are always on; kept for the callers' setup. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getContext().getDrawable(resId);
	}

	/** How much of the content stays in view while a menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		this.transformer = transformer;
	}

	/** Moves the activity's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View v = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(v);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		menu = addMenu(view, true);
	}

	public void setSecondaryMenu(View view) {
		secondaryMenu = addMenu(view, false);
	}

	private View addMenu(View view, boolean left) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (left)
			lp.rightMargin = behindOffset;
		else
			lp.leftMargin = behindOffset;
		view.setVisibility(INVISIBLE);
		addView(view, indexOfChild(content), lp);
		return view;
	}

	public boolean isMenuShowing() {
		return showing != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == 2;
	}

	public void showMenu() {
		show(1, true);
	}

	public void showSecondaryMenu() {
		show(2, true);
	}

	public void showContent() {
		show(0, true);
	}

	public void showContent(boolean animate) {
		show(0, animate);
	}

	private void show(final int which, boolean animate) {
		showing = which;
		if (which != 0) {
			setMenuVisible(menu, which == 1);
			setMenuVisible(secondaryMenu, which == 2);
		}
		int w = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) - behindOffset;
		content.animate().translationX(which == 1 ? w : which == 2 ? -w : 0).setDuration(animate ? 250 : 0)
				.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						invalidate();
					}
				}).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (showing == 0) {
							setMenuVisible(menu, false);
							setMenuVisible(secondaryMenu, false);
						}
					}
				});
	}

	private void setMenuVisible(View v, boolean visible) {
		if (v != null)
			v.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	private float percentOpen() {
		int w = getWidth() - behindOffset;
		return w > 0 ? Math.min(1f, Math.abs(content.getTranslationX()) / w) : 0f;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == content)
			return super.drawChild(canvas, child, drawingTime);
		canvas.save();
		if (transformer != null)
			transformer.transformCanvas(canvas, percentOpen());
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		int fade = (int) (fadeDegree * (1 - percentOpen()) * 255);
		if (fade > 0)
			canvas.drawColor(Color.argb(fade, 0, 0, 0));
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float x = content.getTranslationX();
		Drawable d = x > 0 ? shadow : x < 0 ? secondaryShadow : null;
		if (d != null) {
			int edge = (int) (x > 0 ? x : getWidth() + x);
			d.setBounds(x > 0 ? edge - shadowWidth : edge, 0, x > 0 ? edge : edge + shadowWidth, getHeight());
			d.draw(canvas);
		}
	}

	/** Full-screen touch mode: a horizontal swipe opens or closes the menus. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchMode == TOUCHMODE_FULLSCREEN) {
			float dx = Math.abs(ev.getX() - downX);
			return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2 && dx > 2 * Math.abs(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (ev.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2) {
			if (dx > 0)
				show(showing == 2 ? 0 : 1, true);
			else
				show(showing == 1 ? 0 : 2, true);
		}
		return true;
	}
}
