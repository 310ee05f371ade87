/* Stand-in for the game engine (see README): a layer of a TMX map, an entity as big as the map. */
package org.anddev.andengine.b.a.a.a;

public class r extends org.anddev.andengine.b.Entity {
	private final String name;
	private final m[][] tiles;

	public r(final String name, final int columns, final int rows, final int tileWidth, final int tileHeight) {
		super(0, 0, columns * tileWidth, rows * tileHeight);
		this.name = name;
		this.tiles = new m[rows][columns];
	}

	public String a() {
		return this.name;
	}

	public m a(final int column, final int row) {
		return this.tiles[row][column];
	}

	void set(final int column, final int row, final int globalId) {
		this.tiles[row][column] = new m(globalId);
	}
}
