/* Stand-in for the game engine (see README): the camera, 800 x 480, first at the origin. */
package org.anddev.andengine.f.b;

public class a_2 {
	/**
	 * The size is fixed here, whereas the engine's camera takes its size in its constructor.
	 */
	private static final float WIDTH = 800;
	private static final float HEIGHT = 480;
	private float centerX = WIDTH / 2;
	private float centerY = HEIGHT / 2;
	private org.anddev.andengine.f.b.a.a_2 hud;

	public void a(final float centerX, final float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public float a() {
		return WIDTH;
	}

	public float getHeight() {
		return HEIGHT;
	}

	public float h() {
		return this.centerX;
	}

	public float getCenterY() {
		return this.centerY;
	}

	public float minX() {
		return this.centerX - WIDTH / 2;
	}

	public float c() {
		return this.centerY - HEIGHT / 2;
	}

	public void a(final org.anddev.andengine.f.b.a.a_2 hud) {
		this.hud = hud;
	}

	public org.anddev.andengine.f.b.a.a_2 getHud() {
		return this.hud;
	}
}
