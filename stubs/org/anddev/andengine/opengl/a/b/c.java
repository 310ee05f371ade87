/* Stand-in for the game engine (see README): a region of a texture, as big as its image. */
package org.anddev.andengine.opengl.a.b;

public class c {
	private final String asset;
	private final int width;
	private final int height;

	public c(final String asset, final int width, final int height) {
		this.asset = asset;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public int c() {
		return this.height;
	}

	public int tileWidth() {
		return this.width;
	}

	public int tileHeight() {
		return this.height;
	}

	/** The image it came from. */
	@Override
	public String toString() {
		return this.asset;
	}
}
