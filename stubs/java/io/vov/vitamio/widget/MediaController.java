// Stand-in for the Vitamio video SDK's playback controls, written from this app's calls.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A plain, empty view. */
public class MediaController extends FrameLayout {
	public MediaController(Context context) {
		super(context);
	}

	public MediaController(Context context, boolean fromXml, View container) {
		super(context);
	}
}
