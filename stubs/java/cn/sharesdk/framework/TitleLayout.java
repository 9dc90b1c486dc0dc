// Stand-in for ShareSDK's page title bar, written from this app's calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Back button, divider, title. */
public class TitleLayout extends LinearLayout {
	private final ImageView btnBack;

	public TitleLayout(Context context) {
		super(context);
		btnBack = new ImageView(context);
		addView(btnBack);
		addView(new View(context), new LayoutParams(1, LayoutParams.MATCH_PARENT));
		addView(new TextView(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public ImageView getBtnBack() {
		return btnBack;
	}
}
