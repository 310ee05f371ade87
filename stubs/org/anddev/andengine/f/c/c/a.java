/*
 * Stand-in for the game engine (see README): a velocity handler. It reads and writes the sprite's
 * own velocity, which the sprite applies itself once a frame.
 */
package org.anddev.andengine.f.c.c;

public class a implements org.anddev.andengine.f.c.a_2 {
	private final org.anddev.andengine.b.d.b sprite;

	public a(final org.anddev.andengine.b.d.b sprite) {
		this.sprite = sprite;
	}

	public void b(final float velocityX) {
		this.sprite.e(velocityX);
	}

	public void c(final float velocityY) {
		this.sprite.f(velocityY);
	}

	public float a() {
		return this.sprite.j();
	}

	public float b() {
		return this.sprite.k();
	}

	public void c() {
		this.sprite.l();
	}

	/** The sprite moves itself by this velocity; nothing more to do in the frame. */
	@Override
	public void a(final float secondsElapsed) {
	}

	@Override
	public void f() {
		c();
	}
}
