// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** Pages added with addView(View), shown one at a time with a dot line; startPlay turns them every 5 s. */
public class AbSlidingPlayView extends FrameLayout {

	private static final int DELAY = 5000;
	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final PagerAdapter adapter;
	private final LinearLayout pageLine;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1)
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			handler.postDelayed(this, DELAY);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markPage(position);
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pageLine = new LinearLayout(context);
		pageLine.setGravity(Gravity.CENTER);
		addView(pageLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Adds a page (and its dot). */
	@Override
	public void addView(View page) {
		pages.add(page);
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(size / 2, size, size / 2, size);
		View dot = new View(getContext());
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		dot.setBackground(d);
		pageLine.addView(dot, lp);
		adapter.notifyDataSetChanged();
		markPage(pager.getCurrentItem());
	}

	private void markPage(int position) {
		for (int i = 0; i < pageLine.getChildCount(); i++)
			((GradientDrawable) pageLine.getChildAt(i).getBackground())
					.setColor(i == position ? Color.WHITE : Color.GRAY);
	}

	/** Where the dot line sits across the bottom (a Gravity value). */
	public void setPageLineHorizontalGravity(int gravity) {
		pageLine.setGravity(gravity | Gravity.CENTER_VERTICAL);
	}

	/** Keeps the scroll view around from taking swipes that start on the pages. */
	public void setParentScrollView(final ScrollView scrollView) {
		pager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				scrollView.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN
						|| action == MotionEvent.ACTION_MOVE);
				return false;
			}
		});
	}

	public void startPlay() {
		handler.removeCallbacks(next);
		handler.postDelayed(next, DELAY);
	}

	public void stopPlay() {
		handler.removeCallbacks(next);
	}
}
