/* Stand-in for the game engine (see README): scales an entity from one value to another. */
package org.anddev.andengine.b.b;

import org.anddev.andengine.b.Entity;

public class i extends Modifier {
	public i(final float duration, final float from, final float to) {
		super(duration, from, to);
	}

	@Override
	protected void set(final Entity entity, final float value) {
		entity.h(value);
	}
}
