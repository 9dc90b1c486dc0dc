// Stand-in for ShareSDK's hook on its sign-in page, written from this app's calls.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.TitleLayout;

/** The sign-in page (ShareSDKUIShell) gives the adapter itself with attach, then calls onCreate, which shows a title bar over a body. */
public class AuthorizeAdapter {
	private Activity activity;
	private String platformName;
	private TitleLayout titleLayout;
	private RelativeLayout bodyView;

	/** The page's Activity and the platform it is for. */
	public void attach(Activity activity, String platformName) {
		this.activity = activity;
		this.platformName = platformName;
	}

	public void onCreate() {
		titleLayout = new TitleLayout(activity);
		bodyView = new RelativeLayout(activity);
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		page.addView(titleLayout);
		page.addView(bodyView, new LinearLayout.LayoutParams(-1, -1));
		activity.setContentView(page);
	}

	public Activity getActivity() {
		return activity;
	}

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}

	public RelativeLayout getBodyView() {
		return bodyView;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void hideShareSDKLogo() {
	}
}
