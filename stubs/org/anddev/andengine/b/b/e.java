/* Stand-in for the game engine (see README): turns an entity from one angle to another. */
package org.anddev.andengine.b.b;

import org.anddev.andengine.b.Entity;

public class e extends Modifier {
	public e(final float duration, final float from, final float to) {
		super(duration, from, to);
	}

	@Override
	protected void set(final Entity entity, final float value) {
		entity.g(value);
	}
}
