/* Stand-in for the game engine (see README): moves an entity's y from one value to another. */
package org.anddev.andengine.b.b;

import org.anddev.andengine.b.Entity;

public class g extends Modifier {
	public g(final float fromY, final float toY) {
		super(c.DURATION, fromY, toY);
	}

	@Override
	protected void set(final Entity entity, final float value) {
		entity.c(entity.o(), value);
	}
}
