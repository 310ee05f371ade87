package evnolio.bunny.spawn;

import org.anddev.andengine.f.c.a_2;

import game.bunny.Game;

/**
 * A text actor that stays up for about a second after each move.
 */
public final class Score extends Actor implements a_2 {
	
	private org.anddev.andengine.b.f.b label;
	private int id;
	private org.anddev.andengine.b.b.i effect;
	/**
	 * -1 means no timeout is pending. Any other value is the time of the last moveTo in
	 * milliseconds.
	 */
	private long lastMoveTime = -1;
	
	public Score(int id, org.anddev.andengine.b.f.b label) {
		this.label = label;
		this.id = id;
		effect = new org.anddev.andengine.b.b.i(2, 1, 3);
		label.a(false);
		Game.scene.v().b(label);
	}
	
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void moveTo(float x, float y) {
		label.c(x, y);
		effect.b();
		label.a(effect);
		label.a(true);
		// Each move restarts the window. A label moved at t=5000 is cleared on the first update
		// after t=6000.
		lastMoveTime = System.currentTimeMillis();
	}

	@Override
	public void f() {}

	@Override
	public void a(float pSecondsElapsed) {
		// The clear only runs while label.m() is true and a timestamp is set. It then resets
		// lastMoveTime to -1 so it does not repeat.
		if(label.m()) {
			if(lastMoveTime != -1) {
				if(System.currentTimeMillis() - lastMoveTime > 1000) {
					label.a(false);
					label.b(effect);
					lastMoveTime = -1;
				}
			}
		}
	}
}
