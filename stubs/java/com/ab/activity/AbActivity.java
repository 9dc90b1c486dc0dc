// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;

import java.lang.reflect.Field;

public class AbActivity extends FragmentActivity {

	/** The display width in pixels. */
	public int diaplayWidth;
	public LayoutInflater mInflater;
	private final SparseArray<View> dialogViews = new SparseArray<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		diaplayWidth = getResources().getDisplayMetrics().widthPixels;
		mInflater = getLayoutInflater();
	}

	/** Sets the content, then fills each @AbIocView field with its view. */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (Class<?> c = getClass(); c != AbActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				AbIocView ioc = f.getAnnotation(AbIocView.class);
				if (ioc == null)
					continue;
				f.setAccessible(true);
				try {
					f.set(this, findViewById(ioc.id()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Shows view in a managed dialog at the bottom of the screen; removeDialog(id) closes it. */
	public void showDialog(int id, View view) {
		dialogViews.put(id, view);
		showDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		View view = dialogViews.get(id);
		if (view == null)
			return super.onCreateDialog(id);
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(diaplayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
