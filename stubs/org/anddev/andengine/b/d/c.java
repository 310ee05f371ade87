/* Stand-in for the game engine (see README): a sprite, as big as its texture region. */
package org.anddev.andengine.b.d;

public class c extends org.anddev.andengine.b.Entity {
	private final org.anddev.andengine.opengl.a.b.c region;

	public c(final float x, final float y, final org.anddev.andengine.opengl.a.b.c region) {
		super(x, y, region.tileWidth(), region.tileHeight());
		this.region = region;
	}

	@Override
	public String toString() {
		return this.region.toString();
	}
}
