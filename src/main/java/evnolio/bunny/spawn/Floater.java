/*
 * Holds one animated sprite under a fixed id. moveTo hands (x, y) to sprite.c and starts sprite.a
 * with frames[0], frames[1] and this as the last argument. The a callback then calls
 * sprite.a(false).
 */
package evnolio.bunny.spawn;

import game.bunny.Game;

public final class Floater extends Actor implements org.anddev.andengine.b.d.a {
	
	private int id;
	private org.anddev.andengine.b.d.b sprite;
	private int[] frames;
	private long[] frameDurations;
	
	public Floater(int id, org.anddev.andengine.b.d.b sprite, int[] frames, long[] frameDurations) {
		this.id = id;
		this.sprite = sprite;
		this.frameDurations = frameDurations;
		this.frames = frames;
		sprite.a(false);
		Game.scene.v().b(sprite);
	}
	
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void moveTo(float x, float y) {
		sprite.c(x, y);
		// Only the first two entries of frames are read, so frames needs at least two.
		sprite.a(frameDurations, frames[0], frames[1], 0, this);
		sprite.a(true);
	}

	@Override
	public void a(org.anddev.andengine.b.d.b pTiledSprite) {
		sprite.a(false);
	}

}
