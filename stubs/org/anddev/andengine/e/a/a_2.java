/* Stand-in for the game engine (see README): a touch, with its point in the scene's coordinates. */
package org.anddev.andengine.e.a;

public final class a_2 {
	private final int action;
	private final float x;
	private final float y;

	public a_2(final int action, final float x, final float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	/** 0 down, 1 up, 2 move. */
	public int e() {
		return this.action;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}
}
