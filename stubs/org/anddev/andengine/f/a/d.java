/* Stand-in for the game engine (see README): the engine's options. */
package org.anddev.andengine.f.a;

public class d {
	/**
	 * Orientation and policy are stored here but never read.
	 */
	private final a_2 orientation;
	private final org.anddev.andengine.f.a.a.c resolutionPolicy;
	private final org.anddev.andengine.f.b.a_2 camera;

	public d(final a_2 orientation, final org.anddev.andengine.f.a.a.c resolutionPolicy,
			final org.anddev.andengine.f.b.a_2 camera) {
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	public org.anddev.andengine.f.b.a_2 getCamera() {
		return this.camera;
	}
}
