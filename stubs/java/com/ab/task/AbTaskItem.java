// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.task;

/** One job for AbThread. */
public class AbTaskItem {

	public AbTaskListener listener;
}
