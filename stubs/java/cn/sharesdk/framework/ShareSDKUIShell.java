// Stand-in for ShareSDK's sign-in page, written from this app's calls.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * Runs the app's AuthorizeAdapter, named by this activity's "AuthorizeAdapter" meta-data in the manifest, over an
 * empty body. Nobody can sign in on it: it answers the platform's listener as the platform stands (signed in only by
 * a test's ShareSDK.signIn) and closes after a sign-in.
 */
public class ShareSDKUIShell extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Platform platform = ShareSDK.getPlatform(getIntent().getStringExtra("platform"));
		try {
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
			AuthorizeAdapter adapter = (AuthorizeAdapter) Class.forName(meta.getString("AuthorizeAdapter")).newInstance();
			adapter.attach(this, platform.getName());
			adapter.onCreate();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		platform.answer(getIntent().getIntExtra("action", 0));
		if (platform.isValid()) {
			finish();
		}
	}
}
