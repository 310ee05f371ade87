/*
 * Stand-in for the game engine (see README): a menu, a screen-fixed scene whose items stand in a
 * centred column. Lifting a touch on an item tells the listener.
 */
package org.anddev.andengine.b.c.b;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.b.Entity;

public class a_2 extends org.anddev.andengine.b.c.d {
	private final org.anddev.andengine.f.b.a_2 camera;
	private final List<org.anddev.andengine.b.c.b.b.a> items = new ArrayList<org.anddev.andengine.b.c.b.b.a>();
	private b_2 listener;

	public a_2(final org.anddev.andengine.f.b.a_2 camera, final byte unused) {
		super(1, camera);
		this.camera = camera;
		a(new org.anddev.andengine.b.c.b_2() {
			@Override
			public boolean a(final org.anddev.andengine.e.a.a_2 event, final org.anddev.andengine.b.c.a_2 area) {
				if (event.e() == 1 && a_2.this.listener != null)
					return a_2.this.listener.a((org.anddev.andengine.b.c.b.b.a) area);
				return true;
			}
		});
	}

	public void a(final org.anddev.andengine.b.c.b.b.a item) {
		this.items.add(item);
		v().b((Entity) item);
		a((org.anddev.andengine.b.c.a_2) item);
	}

	/** Lays the items out in a column, centred on the screen. */
	public void b() {
		float total = 0;
		for (final org.anddev.andengine.b.c.b.b.a item : this.items)
			total += ((Entity) item).d();
		float y = (this.camera.getHeight() - total) / 2;
		for (final org.anddev.andengine.b.c.b.b.a item : this.items) {
			final Entity entity = (Entity) item;
			entity.c((this.camera.a() - entity.c()) / 2, y);
			y += entity.d();
		}
	}

	public void a(final b_2 listener) {
		this.listener = listener;
	}
}
