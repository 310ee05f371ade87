/* Stand-in for the game engine (see README): a loaded sound. */
package org.anddev.andengine.d.a;

public class c {
	private final a manager;
	private final int soundId;
	private final String asset;
	private int streamId;

	public c(final a manager, final int soundId, final String asset) {
		this.manager = manager;
		this.soundId = soundId;
		this.asset = asset;
	}

	public void c() {
		this.streamId = this.manager.getPool().play(this.soundId, 1, 1, 1, 0, 1);
	}

	/** Stops it ("?" in the stand-in's notes: the plain choice). */
	public void e() {
		this.manager.getPool().stop(this.streamId);
	}

	public a getManager() {
		return this.manager;
	}

	/** The asset it came from. */
	@Override
	public String toString() {
		return this.asset;
	}
}
