// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.task;

/** get() runs on a worker thread, then update() on the main thread. */
public class AbTaskListener {

	public void get() {
	}

	public void update() {
	}
}
