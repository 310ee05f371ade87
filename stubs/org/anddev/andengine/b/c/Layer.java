/*
 * Stand-in for the game engine (see README): one layer of a scene, the entities it holds in the
 * order they are drawn.
 */
package org.anddev.andengine.b.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.b.Entity;

public final class Layer {
	private final List<Entity> entities = new ArrayList<Entity>();

	public void b(final Entity entity) {
		this.entities.add(entity);
	}

	public void w() {
		this.entities.clear();
	}

	/** Sorts by z-index; entities with the same index keep their order. */
	public void x() {
		Collections.sort(this.entities, new Comparator<Entity>() {
			@Override
			public int compare(final Entity a, final Entity b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
	}

	/** What this layer would draw, in order. */
	public List<Entity> entities() {
		return Collections.unmodifiableList(this.entities);
	}

	void update(final float secondsElapsed) {
		for (final Entity e : new ArrayList<Entity>(this.entities))
			e.a(secondsElapsed);
	}
}
