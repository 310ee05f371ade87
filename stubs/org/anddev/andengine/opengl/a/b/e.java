/* Stand-in for the game engine (see README): a region cut into a grid of tiles, one of them current. */
package org.anddev.andengine.opengl.a.b;

public class e extends c {
	private final int columns;
	private final int rows;
	private int tile;

	public e(final String asset, final int width, final int height, final int columns, final int rows) {
		super(asset, width, height);
		this.columns = columns;
		this.rows = rows;
	}

	public void a(final int tile) {
		this.tile = tile;
	}

	public int tile() {
		return this.tile;
	}

	public int tileCount() {
		return this.columns * this.rows;
	}

	@Override
	public int tileWidth() {
		return getWidth() / this.columns;
	}

	@Override
	public int tileHeight() {
		return c() / this.rows;
	}

	@Override
	public e clone() {
		final e copy = new e(toString(), getWidth(), c(), this.columns, this.rows);
		copy.tile = this.tile;
		return copy;
	}
}
