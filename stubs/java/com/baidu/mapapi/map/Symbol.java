// Stand-in for the Baidu map SDK's drawing style, written from this app's calls.
package com.baidu.mapapi.map;

/** A line colour and width. */
public class Symbol {
	private Color lineColor;
	private int lineWidth;

	public void setLineSymbol(Color color, int width) {
		lineColor = color;
		lineWidth = width;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;
	}
}
