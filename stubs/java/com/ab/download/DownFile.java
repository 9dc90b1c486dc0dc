// Stand-in for the com.ab UI/HTTP framework, written from this app's calls.
package com.ab.download;

/** A file download: where from, where to, how far and its state (0 stopped, 2 running, 3 done). */
public class DownFile {

	private String downUrl;
	private String downPath;
	private int state;
	private long totalLength;
	private long downLength;

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public long getDownLength() {
		return downLength;
	}

	public void setDownLength(long downLength) {
		this.downLength = downLength;
	}
}
