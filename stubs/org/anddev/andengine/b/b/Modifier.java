/*
 * Stand-in for the game engine (see README): the base of its modifiers. A modifier runs on the
 * frames of the entity that holds it, from its start value to its end value over its duration,
 * then stays finished at the end value and tells its listener once.
 */
package org.anddev.andengine.b.b;

import org.anddev.andengine.b.Entity;

public abstract class Modifier {
	private final float duration;
	private final float from;
	private final float to;
	private float elapsed;
	private boolean finished;
	private org.anddev.andengine.c.a.d listener;

	protected Modifier(final float duration, final float from, final float to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	/** Back to the start. */
	public void b() {
		this.elapsed = 0;
		this.finished = false;
	}

	public void a(final org.anddev.andengine.c.a.d listener) {
		this.listener = listener;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public void apply(final Entity entity, final float secondsElapsed) {
		if (this.finished)
			return;
		this.elapsed = Math.min(this.duration, this.elapsed + secondsElapsed);
		final float progress = this.duration <= 0 ? 1 : this.elapsed / this.duration;
		set(entity, this.from + (this.to - this.from) * progress);
		if (progress >= 1) {
			this.finished = true;
			if (this.listener != null)
				this.listener.a();
		}
	}

	protected abstract void set(Entity entity, float value);
}
