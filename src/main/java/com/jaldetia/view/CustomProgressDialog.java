/*
 * Progress dialog that sets the customer_pd layout as its content once the dialog is created, so
 * the standard content is not shown.
 */
package com.jaldetia.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.jaldetia.xhzyb.R;

/**
 * 等待网络时显示的进度框，内容为 customer_pd 布局
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_pd);
	}
}
