/*
 * Shows a string of digits as a row of ImageViews, one per character, each with a digit drawable
 * as its background, appended to a LinearLayout. The two public entry points differ only in scale:
 * 80% or 70% of the number_pic dimension resources. Both use getResID to map characters to
 * drawables.
 */
package com.jaldetia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.jaldetia.xhzyb.R;

public class ViewUtils {
	
	/** Adds one digit image per character of day to the container. */
	public static void addNumberView(Context context,String day,LinearLayout container){
		// Views are added after any existing children, in the string's character order.
		View[] views = getNumberView(context, day);
		for(int i=0;i<views.length;i++){
			container.addView(views[i]);
		}
	}
	
	private static View[] getNumberView(Context context,String day){
		int pics = day.length();
		ImageView[] views = new ImageView[pics];
		
		Resources res = context.getResources();
		// Both sizes are scaled to 80% and truncated by the int cast; a 50px width gives (int)40.0
		// = 40, and 45px gives (int)36.0 = 36. The left margin is not scaled.
		LayoutParams params = new LayoutParams((int)(res.getDimension(R.dimen.number_pic_width)*0.8), (int)(res.getDimension(R.dimen.number_pic_height)*0.8));
		params.setMargins((int)res.getDimension(R.dimen.number_pic_marginleft), 0, 0, 0);
		for(int i=0;i<pics;i++){
			ImageView iv = new ImageView(context);
			// All the views share this one LayoutParams object.
			iv.setLayoutParams(params);
			// A character other than '0' to '9' gets id -1 from getResID.
			iv.setBackgroundResource(getResID(day.charAt(i)));
			views[i] = iv;
		}
		return views;
	}
	
	public static void addSmallerNumberView(Context context,String day,LinearLayout container){
		View[] views = getSmallerNumberView(context, day);
		for(int i=0;i<views.length;i++){
			container.addView(views[i]);
		}
	}
	
	private static View[] getSmallerNumberView(Context context,String day){
		int pics = day.length();
		ImageView[] views = new ImageView[pics];
		
		Resources res = context.getResources();
		// Scaled to 70% instead; a 50px width gives (int)35.0 = 35.
		LayoutParams params = new LayoutParams((int)(res.getDimension(R.dimen.number_pic_width)*0.7), (int)(res.getDimension(R.dimen.number_pic_height)*0.7));
		params.setMargins((int)res.getDimension(R.dimen.number_pic_marginleft), 0, 0, 0);
		for(int i=0;i<pics;i++){
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(params);
			iv.setBackgroundResource(getResID(day.charAt(i)));
			views[i] = iv;
		}
		return views;
	}
	
	private static int getResID(char key) {
		// Stays -1 for any character without a case, such as '-' or ' '.
		int id = -1;

		switch (key) {
		case '0':
			id = R.drawable.zero;
			break;
		case '1':
			id = R.drawable.one;
			break;
		case '2':
			id = R.drawable.two;
			break;
		case '3':
			id = R.drawable.three;
			break;
		case '4':
			id = R.drawable.four;
			break;
		case '5':
			id = R.drawable.five;
			break;
		case '6':
			id = R.drawable.six;
			break;
		case '7':
			id = R.drawable.seven;
			break;
		case '8':
			id = R.drawable.eight;
			break;
		case '9':
			id = R.drawable.nine;
			break;
		}

		return id;
	}
	
	
}
