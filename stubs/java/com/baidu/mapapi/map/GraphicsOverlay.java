// Stand-in for the Baidu map SDK's graphics overlay, written from this app's calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Keeps its graphics. */
public class GraphicsOverlay {
	private final List<Graphic> graphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView mapView) {
	}

	public void setData(Graphic graphic) {
		graphics.add(graphic);
	}

	public List<Graphic> getAllGraphics() {
		return graphics;
	}
}
