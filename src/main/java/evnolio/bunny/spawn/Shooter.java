package evnolio.bunny.spawn;

import game.bunny.Game;

/**
 * Not an Actor, and populate never adds one, so moveById does not reach it.
 */
public final class Shooter implements org.anddev.andengine.c.a.d {

	private org.anddev.andengine.b.d.b sprite;
	private org.anddev.andengine.b.b.e path;
	private boolean active = false;
	/**
	 * Needs at least two entries. Entries 0 and 1 are added to x and y on every move.
	 */
	private int[] origin;
	
	public Shooter(org.anddev.andengine.b.d.b sprite, int shotSpeed, int[] origin) {
		this.sprite = sprite;
		this.origin = origin;
		sprite.a(false);
		Game.scene.v().b(sprite);
		sprite.a(8);
		// The path is built once and reused by every launch. Registering this makes a() clear
		// active.
		path = new org.anddev.andengine.b.b.e(shotSpeed, 0, 900);
		path.a(this);
	}

	@Override
	public void a() {
		sprite.a(false);
		active = false;
	}

	public void moveTo(float x, float y) {
		sprite.c(origin[0] + x, origin[1] + y);
	}

	public void hide() {
		sprite.a(false);
	}
	
	/**
	 * active stays true until a() runs. hide() leaves active unchanged.
	 */
	public void launch(float x, float y) {
		moveTo(x, y);
		sprite.z();
		path.b();
		active = true;
		sprite.a(true);
		sprite.a(path);	
	}
	
	public boolean isActive() {
		return active;
	}
}
