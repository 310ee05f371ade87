/* Stand-in for the game engine (see README): a scene that stays put on the screen. */
package org.anddev.andengine.b.c;

public class d extends e {
	public d(final int layerCount, final org.anddev.andengine.f.b.a_2 camera) {
		super(layerCount);
	}

	@Override
	protected float sceneX(final float screenX, final org.anddev.andengine.f.b.a_2 camera) {
		return screenX;
	}

	@Override
	protected float sceneY(final float screenY, final org.anddev.andengine.f.b.a_2 camera) {
		return screenY;
	}
}
