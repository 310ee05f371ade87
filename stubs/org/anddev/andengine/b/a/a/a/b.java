/* Stand-in for the game engine (see README): a TMX map, its size, layers and tile properties. */
package org.anddev.andengine.b.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class b {
	private final int columns;
	private final int rows;
	private final int tileWidth;
	private final int tileHeight;
	private final ArrayList<r> layers = new ArrayList<r>();
	private final Map<Integer, i> properties = new HashMap<Integer, i>();

	public b(final int columns, final int rows, final int tileWidth, final int tileHeight) {
		this.columns = columns;
		this.rows = rows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int a() {
		return this.columns;
	}

	public int b() {
		return this.rows;
	}

	public int c() {
		return this.tileWidth;
	}

	public int d() {
		return this.tileHeight;
	}

	public ArrayList<r> g() {
		return this.layers;
	}

	/** The properties of the tile with this global id, or null when it has none. */
	public i a(final int globalId) {
		return this.properties.get(globalId);
	}

	void put(final int globalId, final i tileProperties) {
		this.properties.put(globalId, tileProperties);
	}
}
