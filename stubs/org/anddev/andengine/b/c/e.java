/*
 * Stand-in for the game engine (see README): a scene. A frame runs its own update handlers, then
 * every entity of every layer, then its child scene; a touch goes to the child scene first, then to
 * the scene's own touch areas.
 */
package org.anddev.andengine.b.c;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.b.Entity;

public class e {
	private final Layer[] layers;
	private final List<org.anddev.andengine.f.c.a_2> handlers = new ArrayList<org.anddev.andengine.f.c.a_2>();
	private final List<a_2> touchAreas = new ArrayList<a_2>();
	private b_2 areaListener;
	private e child;
	private boolean childModalUpdate;
	private boolean childModalTouch;
	private org.anddev.andengine.b.c.a.b background;
	private boolean backgroundEnabled = true;
	private boolean touchAreasEnabled = true;

	public e(final int layerCount) {
		this.layers = new Layer[layerCount];
		for (int i = 0; i < layerCount; i++)
			this.layers[i] = new Layer();
	}

	public Layer c(final int index) {
		return this.layers[index];
	}

	public Layer u() {
		return this.layers[0];
	}

	public Layer v() {
		return this.layers[this.layers.length - 1];
	}

	public void a(final org.anddev.andengine.f.c.a_2 handler) {
		this.handlers.add(handler);
	}

	public void b(final org.anddev.andengine.f.c.a_2 handler) {
		this.handlers.remove(handler);
	}

	/** Removes every update handler ("?" in the stand-in's notes: MainMenu empties the scene with it). */
	public void y() {
		this.handlers.clear();
	}

	public void a(final a_2 area) {
		this.touchAreas.add(area);
	}

	public void g() {
		this.touchAreas.clear();
	}

	public void a(final b_2 listener) {
		this.areaListener = listener;
	}

	public void a(final e child) {
		a(child, false, false, false);
	}

	/** A modal-update child stops this scene's own updates; a modal-touch child takes every touch. */
	public void a(final e child, final boolean modalDraw, final boolean modalUpdate, final boolean modalTouch) {
		this.child = child;
		this.childModalUpdate = modalUpdate;
		this.childModalTouch = modalTouch;
	}

	public void a() {
		this.child = null;
	}

	public e c() {
		return this.child;
	}

	public void a(final org.anddev.andengine.b.c.a.b background) {
		this.background = background;
		this.backgroundEnabled = true;
	}

	/** Switches the background off ("?" in the stand-in's notes: the plain choice). */
	public void d() {
		this.backgroundEnabled = false;
	}

	public org.anddev.andengine.b.c.a.b getBackground() {
		return this.backgroundEnabled ? this.background : null;
	}

	/** Whether its own touch areas take touches ("?" in the stand-in's notes: the plain choice). */
	public void c(final boolean enabled) {
		this.touchAreasEnabled = enabled;
	}

	public List<a_2> touchAreas() {
		return new ArrayList<a_2>(this.touchAreas);
	}

	public void update(final float secondsElapsed) {
		if (this.child == null || !this.childModalUpdate) {
			for (final org.anddev.andengine.f.c.a_2 h : new ArrayList<org.anddev.andengine.f.c.a_2>(this.handlers))
				h.a(secondsElapsed);
			for (final Layer layer : this.layers)
				layer.update(secondsElapsed);
		}
		if (this.child != null)
			this.child.update(secondsElapsed);
	}

	/** Where a point of the screen lies in this scene: a plain scene scrolls with the camera. */
	protected float sceneX(final float screenX, final org.anddev.andengine.f.b.a_2 camera) {
		return screenX + camera.minX();
	}

	protected float sceneY(final float screenY, final org.anddev.andengine.f.b.a_2 camera) {
		return screenY + camera.c();
	}

	/** A touch at a point of the screen; true when something handled it. */
	public boolean touch(final int action, final float screenX, final float screenY,
			final org.anddev.andengine.f.b.a_2 camera) {
		final e currentChild = this.child;
		if (currentChild != null) {
			if (currentChild.touch(action, screenX, screenY, camera) || this.childModalTouch)
				return true;
		}
		if (!this.touchAreasEnabled)
			return false;
		final float x = sceneX(screenX, camera);
		final float y = sceneY(screenY, camera);
		final org.anddev.andengine.e.a.a_2 event = new org.anddev.andengine.e.a.a_2(action, x, y);
		final List<a_2> areas = touchAreas();
		for (int i = areas.size() - 1; i >= 0; i--) {
			final a_2 area = areas.get(i);
			final Entity entity = (Entity) area;
			if (!entity.m() || !entity.contains(x, y))
				continue;
			if (area.a(event, x - entity.o(), y - entity.p()))
				return true;
			if (this.areaListener != null && this.areaListener.a(event, area))
				return true;
		}
		return false;
	}
}
