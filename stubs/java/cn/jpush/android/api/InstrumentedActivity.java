// Stand-in for the JPush push SDK's InstrumentedActivity, written from this app's calls.
package cn.jpush.android.api;

import android.app.Activity;

/** A plain Activity. */
public class InstrumentedActivity extends Activity {
}
