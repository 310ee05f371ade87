/*
 * Stand-in for the game engine (see README): a sprite that shows one tile of a tiled region at a
 * time, can step through tiles, and moves by its velocity once a frame.
 */
package org.anddev.andengine.b.d;

public class b extends c {
	private final org.anddev.andengine.opengl.a.b.e tiles;
	private float velocityX;
	private float velocityY;

	private long[] durations;
	private int firstTile;
	private int lastTile;
	/** Passes still to play after the current one; -1 loops for ever. */
	private int loopsLeft;
	private a animationListener;
	private long frameElapsed;

	public b(final float x, final float y, final org.anddev.andengine.opengl.a.b.e tiles) {
		super(x, y, tiles);
		this.tiles = tiles;
	}

	/**
	 * One coordinate ("your plain choice" in the stand-in's notes): the y, with the sprite against
	 * the right edge of the 800 px wide camera.
	 */
	public b(final float y, final org.anddev.andengine.opengl.a.b.e tiles) {
		this(800 - tiles.tileWidth(), y, tiles);
	}

	/** Shows a tile; the index is kept on the region. */
	public void a(final int tile) {
		this.tiles.a(tile);
	}

	public int getTile() {
		return this.tiles.tile();
	}

	/** Steps to the next tile, back to the first after the last ("?" in the stand-in's notes). */
	public void h() {
		this.tiles.a((this.tiles.tile() + 1) % this.tiles.tileCount());
	}

	public void a(final long[] durations, final int first, final int last, final boolean loop) {
		a(durations, first, last, loop ? -1 : 0, null);
	}

	public void a(final long[] durations, final int first, final int last) {
		a(durations, first, last, true);
	}

	/** Plays tiles first..last, each for its duration in ms, loopCount more times after the first. */
	public void a(final long[] durations, final int first, final int last, final int loopCount, final a listener) {
		this.durations = durations;
		this.firstTile = first;
		this.lastTile = last;
		this.loopsLeft = loopCount;
		this.animationListener = listener;
		this.frameElapsed = 0;
		this.tiles.a(first);
	}

	public void g_() {
		this.durations = null;
	}

	public void e(final float velocityX) {
		this.velocityX = velocityX;
	}

	public void f(final float velocityY) {
		this.velocityY = velocityY;
	}

	public float j() {
		return this.velocityX;
	}

	public float k() {
		return this.velocityY;
	}

	public void l() {
		this.velocityX = 0;
		this.velocityY = 0;
	}

	@Override
	protected void d(final float secondsElapsed) {
		super.d(secondsElapsed);
		animate((long) (secondsElapsed * 1000));
		this.j += this.velocityX * secondsElapsed;
		this.k += this.velocityY * secondsElapsed;
	}

	private void animate(final long millis) {
		if (this.durations == null)
			return;
		this.frameElapsed += millis;
		while (this.durations != null) {
			final int tile = this.tiles.tile();
			final long duration = this.durations[Math.max(0, Math.min(tile - this.firstTile, this.durations.length - 1))];
			if (this.frameElapsed < duration)
				return;
			this.frameElapsed -= duration;
			if (tile < this.lastTile) {
				this.tiles.a(tile + 1);
			} else if (this.loopsLeft != 0) {
				if (this.loopsLeft > 0)
					this.loopsLeft--;
				this.tiles.a(this.firstTile);
			} else {
				this.durations = null;
				if (this.animationListener != null)
					this.animationListener.a(this);
			}
		}
	}
}
