// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.http;

/** Gets a text reply on the main thread; subclasses override what they need. */
public class AbStringHttpResponseListener {

	/** A 2xx reply and its body. */
	public void onSuccess(int statusCode, String content) {
	}

	/** Any other reply (content is its body, if any) or a failed connection (statusCode 0). */
	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
