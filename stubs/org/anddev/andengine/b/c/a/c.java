/* Stand-in for the game engine (see README): a scene's background showing a sprite over black. */
package org.anddev.andengine.b.c.a;

public class c extends b {
	private final org.anddev.andengine.b.d.c sprite;

	public c(final org.anddev.andengine.b.d.c sprite) {
		super(0, 0, 0);
		this.sprite = sprite;
	}

	public org.anddev.andengine.b.d.c getSprite() {
		return this.sprite;
	}
}
