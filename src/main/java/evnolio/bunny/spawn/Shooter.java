/*
 * Runs one reusable spin on a sprite that is offset from a given point. launch sets active to
 * true, and only the callback a() sets it back to false. hide leaves the flag untouched, so
 * isActive stays true after hide until a() runs.
 */
package evnolio.bunny.spawn;

import game.bunny.Game;

public final class Shooter implements org.anddev.andengine.c.a.d {

	private org.anddev.andengine.b.d.b sprite;
	private org.anddev.andengine.b.b.e spin;
	private boolean active = false;
	/**
	 * moveTo reads this at indexes 0 and 1, so it needs at least two entries.
	 */
	private int[] offset;
	
	public Shooter(org.anddev.andengine.b.d.b sprite, int spinDuration, int[] offset) {
		this.sprite = sprite;
		this.offset = offset;
		sprite.a(false);
		Game.scene.v().b(sprite);
		sprite.a(8);
		// The spin is built once and reused by every launch. Registering this makes a() clear
		// active.
		spin = new org.anddev.andengine.b.b.e(spinDuration, 0, 900);
		spin.a(this);
	}

	@Override
	public void a() {
		sprite.a(false);
		active = false;
	}

	public void moveTo(float x, float y) {
		sprite.c(offset[0] + x, offset[1] + y);
	}

	public void hide() {
		sprite.a(false);
	}
	
	public void launch(float x, float y) {
		moveTo(x, y);
		sprite.z();
		spin.b();
		active = true;
		sprite.a(true);
		sprite.a(spin);	
	}
	
	public boolean isActive() {
		return active;
	}
}
