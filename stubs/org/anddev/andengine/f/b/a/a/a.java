/*
 * Stand-in for the game engine (see README): an on-screen control, a base with a knob on it. A
 * touch that goes down on the base steers until it goes up; every frame the control reports the
 * knob's offset from the base's centre, per axis, over half the base's size, from -1 to 1.
 */
package org.anddev.andengine.f.b.a.a;

import org.anddev.andengine.b.d.c;

public abstract class a extends org.anddev.andengine.f.b.a.a_2 {
	private final c base;
	private final c knob;
	private final b listener;
	private boolean steering;
	private float dx;
	private float dy;

	public a(final int y, final org.anddev.andengine.f.b.a_2 camera,
			final org.anddev.andengine.opengl.a.b.c baseRegion,
			final org.anddev.andengine.opengl.a.b.c knobRegion, final b listener) {
		super(1);
		this.base = new c(0, y, baseRegion);
		this.knob = new c(0, y, knobRegion);
		this.listener = listener;
		v().b(this.base);
		v().b(this.knob);
		d_();
	}

	public c c_() {
		return this.base;
	}

	public c b() {
		return this.knob;
	}

	/** Centres the knob on the base. */
	public void d_() {
		placeKnob(0, 0);
	}

	/** Places the knob and tells the listener. */
	protected void a(final float dx, final float dy) {
		placeKnob(dx, dy);
		this.listener.a(dx, dy);
	}

	private void placeKnob(final float dx, final float dy) {
		this.knob.c(baseCenterX() - this.knob.c() / 2 + dx * halfBaseWidth(),
				baseCenterY() - this.knob.d() / 2 + dy * halfBaseHeight());
	}

	@Override
	public void update(final float secondsElapsed) {
		super.update(secondsElapsed);
		a(this.dx, this.dy);
	}

	@Override
	public boolean touch(final int action, final float screenX, final float screenY,
			final org.anddev.andengine.f.b.a_2 camera) {
		if (super.touch(action, screenX, screenY, camera))
			return true;
		if (action == 0 && this.base.contains(screenX, screenY))
			this.steering = true;
		if (!this.steering)
			return false;
		if (action == 1) {
			this.steering = false;
			this.dx = 0;
			this.dy = 0;
		} else {
			this.dx = clamp((screenX - baseCenterX()) / halfBaseWidth());
			this.dy = clamp((screenY - baseCenterY()) / halfBaseHeight());
		}
		return true;
	}

	private static float clamp(final float v) {
		return Math.max(-1, Math.min(1, v));
	}

	private float baseCenterX() {
		return this.base.o() + this.base.c() / 2;
	}

	private float baseCenterY() {
		return this.base.p() + this.base.d() / 2;
	}

	private float halfBaseWidth() {
		return Math.abs(this.base.c() * this.base.getScale()) / 2;
	}

	private float halfBaseHeight() {
		return Math.abs(this.base.d() * this.base.getScale()) / 2;
	}
}
