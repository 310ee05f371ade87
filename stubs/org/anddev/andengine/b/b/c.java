/* Stand-in for the game engine (see README): moves an entity's x from one value to another. */
package org.anddev.andengine.b.b;

import org.anddev.andengine.b.Entity;

public class c extends Modifier {
	/** The stand-in's own duration of the two move modifiers, in seconds. */
	public static final float DURATION = 1;

	public c(final float fromX, final float toX) {
		super(DURATION, fromX, toX);
	}

	@Override
	protected void set(final Entity entity, final float value) {
		entity.c(value, entity.p());
	}
}
