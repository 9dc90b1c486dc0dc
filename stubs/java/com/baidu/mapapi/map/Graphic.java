// Stand-in for the Baidu map SDK's graphic, written from this app's calls.
package com.baidu.mapapi.map;

/** A geometry drawn with a symbol. */
public class Graphic {
	private final Geometry geometry;
	private final Symbol symbol;

	public Graphic(Geometry geometry, Symbol symbol) {
		this.geometry = geometry;
		this.symbol = symbol;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public Symbol getSymbol() {
		return symbol;
	}
}
