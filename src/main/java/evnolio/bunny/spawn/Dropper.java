package evnolio.bunny.spawn;

import game.bunny.Game;
import game.bunny.GameResources;

public final class Dropper implements org.anddev.andengine.b.d.a {
	
	private org.anddev.andengine.b.d.b sprite;
	/**
	 * Holds either leftOffset or rightOffset and stays null until launch picks one.
	 */
	private int[] offset;
	private int[] leftOffset;
	private int[] rightOffset;
	private boolean active = false;
	private long[] frameDurations = new long[] { 100, 100 };
	
	public Dropper(int[] leftOffset, int[] rightOffset) {
		org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(25).clone();
		sprite = new org.anddev.andengine.b.d.b(0, 0, region);
		sprite.a(5);
		this.leftOffset = leftOffset;
		this.rightOffset = rightOffset;
		sprite.a(false);
		Game.scene.v().b(sprite);
	}

	/**
	 * Called before any launch with direction 7 or 3, offset is null and this throws.
	 */
	public void moveTo(float x, float y) {
		sprite.c(offset[0] + x, offset[1] + y);
	}

	public void launch(float x, float y, int direction) {
		// Only directions 7 and 3 are handled: 7 plays frames 7 to 8 on leftOffset, and 3 plays
		// frames 5 to 6 on rightOffset. Any other direction keeps the earlier choice, or throws in
		// moveTo if there was none.
		if(direction == 7) {
			sprite.a(frameDurations, 7, 8, 8, this);
			offset = leftOffset;
		}
		else if(direction == 3) {
			sprite.a(frameDurations, 5, 6, 8, this);
			offset = rightOffset;
		}
		moveTo(x,y);
		active = true;
		sprite.a(true);
	}


	/**
	 * Reached through the registration made in launch. It clears active, which isActive reports.
	 */
	@Override
	public void a(org.anddev.andengine.b.d.b pAnimatedSprite) {
		active = false;
		sprite.a(false);
	}
	
	public boolean isActive() {
		return active;
	}
}
