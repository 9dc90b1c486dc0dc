// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.view.listener;

/** Called by AbPullListView when the user pulls to refresh or asks for more rows. */
public interface AbOnListViewListener {
	void onRefresh();

	void onLoadMore();
}
