/*
 * Picker that shows the current item in a shaded middle band, with its neighbours above and below,
 * and changes the item as the user drags. The drag distance builds up in offset. Each full row
 * height of drag moves currentItem by one through setCurrentItem, which clamps the index to the
 * adapter range and notifies the listeners only when the index really changes. On release, any
 * leftover of more than half a row moves one more item, and offset goes back to 0.
 */
package com.jaldetia.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择的滚轮，中间一行为当前项
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	/**
	 * Index into the adapter, kept within 0..count-1 by setCurrentItem.
	 */
	private int currentItem = 0;
	private int visibleItems = 5;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/** 拖动中未满一行的偏移 */
	private float offset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	private int itemHeight() {
		// Row height is twice the text size, so it follows the 18sp size set in the constructor.
		return (int) (paint.getTextSize() * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A leftover drag offset from the old data would shift the new rows, so it is dropped.
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		// Example: with 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners)
				l.onChanged(this, old, index);
		}
		// Redraws even when the index is unchanged, so a reset offset shows.
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int len = adapter == null ? 0 : adapter.getMaximumLength();
		// Allows the width of one wide character for each character of the longest item (at least
		// 3), plus one more.
		int w = (int) (paint.measureText("国") * (Math.max(len, 3) + 1));
		setMeasuredDimension(resolveSize(w, widthMeasureSpec),
				resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null)
			return;
		int h = itemHeight();
		float cy = getHeight() / 2f;
		paint.setColor(0x22000000);
		canvas.drawRect(0, cy - h / 2f, getWidth(), cy + h / 2f, paint);
		// Baseline that centres the text on cy, shifted by the current drag offset.
		float base = cy + offset - (paint.ascent() + paint.descent()) / 2;
		// One extra row on each side, so rows sliding in from the edges are drawn during a drag;
		// for example 5 visible items draw i from -3 to 3.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			// Indexes before 0 or past the end come back null from the adapter and are skipped.
			String text = adapter.getItem(currentItem + i);
			if (text == null)
				continue;
			paint.setColor(i == 0 ? 0xff000000 : 0xff888888);
			canvas.drawText(text, getWidth() / 2f, base + i * h, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return true;
		int h = itemHeight();
		int last = adapter.getItemsCount() - 1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops parent views from taking over the drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖一行显示上一项，向上拖一行显示下一项
			while (offset >= h && currentItem > 0) {
				offset -= h;
				setCurrentItem(currentItem - 1);
			}
			while (offset <= -h && currentItem < last) {
				offset += h;
				setCurrentItem(currentItem + 1);
			}
			// At either end any further drag is dropped, so the list cannot be pulled past the
			// first or last item.
			if ((currentItem == 0 && offset > 0) || (currentItem == last && offset < 0))
				offset = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: with a row height of 60, a leftover of 35 is past 30 and selects the
			// previous item; 20 keeps the current one.
			float o = offset;
			offset = 0;
			if (o > h / 2f)
				setCurrentItem(currentItem - 1);
			else if (o < -h / 2f)
				setCurrentItem(currentItem + 1);
			invalidate();
			break;
		}
		return true;
	}
}
