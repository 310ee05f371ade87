package evnolio.bunny.movement;

import java.util.Vector;

import org.anddev.andengine.opengl.a.b.e;

/**
 * Sprite with a velocity handler. Passes its position to all registered listeners on each update.
 */
public final class TrackedSprite extends org.anddev.andengine.b.d.b {
	/**
	 * Listeners are called in the order they were added; a listener added twice is called twice
	 * per update.
	 */
	private Vector listeners;
	private org.anddev.andengine.f.c.c.a mover;

	public TrackedSprite(float x, float y, e region) {
		super(x, y, region);
		this.listeners = new Vector();
		this.mover = new org.anddev.andengine.f.c.c.a(this);
		// register the velocity handler with the sprite
		a(this.mover);
	}

	public final void addListener(UpdateListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Runs the superclass update, then sends the current position to all listeners
	 */
	@Override
	protected final void d(float delta) {
		// The parent update runs first, so listeners see the state after it.
		super.d(delta);
		
		// The size is read again on each pass, so a listener added during a callback is still
		// called in this same update.
		for (int i = 0; i < this.listeners.size(); i++) {
			UpdateListener listener = (UpdateListener)this.listeners.get(i);
			listener.onMoved(this.j, this.k);
		}
	}

	public final void setVelocityX(float velX) {
		this.mover.b(velX);
	}

	public final void setVelocityY(float velY) {
		this.mover.c(velY);
	}

	public final float getVelocityX() {
		return this.mover.a();
	}

	public final float getVelocityY() {
		return this.mover.b();
	}

	/**
	 * Resets the velocity handler
	 */
	public final void resetVelocity() {
		this.mover.c();
	}
}
