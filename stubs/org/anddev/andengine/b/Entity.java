/*
 * Stand-in for the game engine (see README): the common base of its entities. It draws nothing;
 * it keeps and computes what the callers read back.
 */
package org.anddev.andengine.b;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.b.b.Modifier;

public abstract class Entity implements org.anddev.andengine.f.c.a_2, org.anddev.andengine.b.c.a_2 {
	protected float j;
	protected float k;
	private final float initialX;
	private final float initialY;
	protected float width;
	protected float height;
	private boolean visible = true;
	private boolean ignoreUpdate;
	private int zIndex;
	private float rotation;
	private float scale = 1;
	private float alpha = 1;
	private int blendSource = 1;
	private final List<org.anddev.andengine.f.c.a_2> handlers = new ArrayList<org.anddev.andengine.f.c.a_2>();
	private final List<Modifier> modifiers = new ArrayList<Modifier>();

	protected Entity(final float x, final float y, final float width, final float height) {
		this.j = this.initialX = x;
		this.k = this.initialY = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void a(final float secondsElapsed) {
		if (!this.ignoreUpdate)
			d(secondsElapsed);
	}

	/** Back to the constructor's position, unturned, unscaled, opaque, its modifiers restarted. */
	@Override
	public void f() {
		c(this.initialX, this.initialY);
		this.rotation = 0;
		this.scale = 1;
		this.alpha = 1;
		for (final Modifier m : this.modifiers)
			m.b();
	}

	@Override
	public boolean a(final org.anddev.andengine.e.a.a_2 event, final float localX, final float localY) {
		return false;
	}

	/** The managed update: own update handlers, then modifiers; sprites add animation and velocity. */
	protected void d(final float secondsElapsed) {
		for (final org.anddev.andengine.f.c.a_2 h : new ArrayList<org.anddev.andengine.f.c.a_2>(this.handlers))
			h.a(secondsElapsed);
		for (final Modifier m : new ArrayList<Modifier>(this.modifiers))
			m.apply(this, secondsElapsed);
	}

	public void a(final boolean visible) {
		this.visible = visible;
	}

	public boolean m() {
		return this.visible;
	}

	public void b(final boolean ignoreUpdate) {
		this.ignoreUpdate = ignoreUpdate;
	}

	public void c(final float x, final float y) {
		this.j = x;
		this.k = y;
	}

	public float o() {
		return this.j;
	}

	public float p() {
		return this.k;
	}

	public float q() {
		return this.initialX;
	}

	public float r() {
		return this.initialY;
	}

	public float c() {
		return this.width;
	}

	public float d() {
		return this.height;
	}

	public void b(final int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return this.zIndex;
	}

	public void g(final float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return this.rotation;
	}

	public void h(final float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return this.scale;
	}

	public void i(final float alpha) {
		this.alpha = alpha;
	}

	/** The source blend factor (770 is GL_SRC_ALPHA); kept for a renderer, which this has none of. */
	public void d(final int blendSource) {
		this.blendSource = blendSource;
	}

	/** Would hand the blend settings to the renderer; with nothing drawn there is nothing to do. */
	public void t() {
	}

	public void a(final org.anddev.andengine.f.c.a_2 handler) {
		this.handlers.add(handler);
	}

	public void a(final Modifier modifier) {
		this.modifiers.add(modifier);
	}

	public boolean b(final Modifier modifier) {
		return this.modifiers.remove(modifier);
	}

	public void z() {
		this.modifiers.clear();
	}

	/** True when the point lies inside the entity, scaled about its centre. */
	public boolean contains(final float x, final float y) {
		final float halfW = Math.abs(this.width * this.scale) / 2;
		final float halfH = Math.abs(this.height * this.scale) / 2;
		final float cx = this.j + this.width / 2;
		final float cy = this.k + this.height / 2;
		return x >= cx - halfW && x < cx + halfW && y >= cy - halfH && y < cy + halfH;
	}
}
