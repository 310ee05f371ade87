/* Stand-in for the game engine (see README): a HUD, a screen-fixed scene over the game. */
package org.anddev.andengine.f.b.a;

public class a_2 extends org.anddev.andengine.b.c.d {
	private boolean visible = true;

	public a_2(final int layerCount) {
		super(layerCount, null);
	}

	public void a(final boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return this.visible;
	}

	/** A hidden HUD takes no touches. */
	@Override
	public boolean touch(final int action, final float screenX, final float screenY,
			final org.anddev.andengine.f.b.a_2 camera) {
		return this.visible && super.touch(action, screenX, screenY, camera);
	}
}
