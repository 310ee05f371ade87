package evnolio.bunny.spawn;

import java.util.Random;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.movement.TrackedSprite;

/**
 * Actor id 4, fixed in getId rather than stored. Four flyers burst from one point, each on its own
 * spin.
 */
public final class Wanderer extends Actor implements org.anddev.andengine.b.d.a {
	private TrackedSprite flyer1;
	private TrackedSprite flyer2;
	private TrackedSprite flyer3;
	private TrackedSprite flyer4;

	private final Random r = new Random();
	private final long[] frameDurations = new long[] { 600, 1 };
	private org.anddev.andengine.b.b.e spinA;
	private org.anddev.andengine.b.b.e spinB;
	private org.anddev.andengine.b.b.e spinC;
	private org.anddev.andengine.b.b.e spinD;
	
	public Wanderer() {

		spinA = new org.anddev.andengine.b.b.e(1, -80, 250);
		spinB = new org.anddev.andengine.b.b.e(1, -60, 250);
		spinC = new org.anddev.andengine.b.b.e(1, -160, 180);
		spinD = new org.anddev.andengine.b.b.e(1, -30, 400);
		
		// all four flyers share one cloned region
		org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
		{
			region.a(15);
			flyer1 = new TrackedSprite(0, 0, region);
			flyer1.a(false);
		}
		{
			region.a(15);
			flyer2 = new TrackedSprite(0, 0, region);
			flyer2.a(false);
		}
		{
			region.a(15);
			flyer3 = new TrackedSprite(0, 0, region);
			flyer3.a(false);
		}
		{
			region.a(15);
			flyer4 = new TrackedSprite(0, 0, region);
			flyer4.a(false);
		}
		Game.scene.v().b(flyer1);
		Game.scene.v().b(flyer2);
		Game.scene.v().b(flyer3);
		Game.scene.v().b(flyer4);
	}
	
	@Override
	public int getId() {
		return 4;
	}
	
	public void moveTo(float x, float y) {
		// The spins and flyers get b() and z() calls before any flyer is placed again. A call made
		// while an earlier burst is still running goes through the same steps.
		spinA.b();
		spinB.b();
		spinC.b();
		spinD.b();
		flyer1.z();
		flyer2.z();
		flyer3.z();
		flyer4.z();
		
		// nextInt(200) gives 0..199, so each velocity component lies in -100..99.
		int xRand = r.nextInt(200) - 100;
		int yRand = r.nextInt(200) - 100;
		flyer1.c(x, y);
		// Frames 15 to 16 run with durations of 600 and 1. Each flyer passes this, so the cast in
		// a(...) holds.
		flyer1.a(frameDurations, 15, 16, 0, this);
		flyer1.setVelocityX(xRand);
		flyer1.setVelocityY(yRand);
		flyer1.a(spinA);
		flyer1.a(true);
		
		xRand = r.nextInt(200) - 100;
		yRand = r.nextInt(200) - 100;
		flyer2.c(x, y);
		flyer2.a(frameDurations, 15, 16, 0, this);
		flyer2.setVelocityX(xRand);
		flyer2.setVelocityY(yRand);
		flyer2.a(spinB);
		flyer2.a(true);
		
		xRand = r.nextInt(200) - 100;
		yRand = r.nextInt(200) - 100;
		flyer3.c(x, y);
		flyer3.a(frameDurations, 15, 16, 0, this);
		flyer3.setVelocityX(xRand);
		flyer3.setVelocityY(yRand);
		flyer3.a(spinC);
		flyer3.a(true);
		
		xRand = r.nextInt(200) - 100;
		yRand = r.nextInt(200) - 100;
		flyer4.c(x, y);
		flyer4.a(frameDurations, 15, 16, 0, this);
		flyer4.setVelocityX(xRand);
		flyer4.setVelocityY(yRand);
		flyer4.a(spinD);
		flyer4.a(true);
	}

	@Override
	public void a(org.anddev.andengine.b.d.b pAnimatedSprite) {
		pAnimatedSprite.a(false);
		((TrackedSprite)pAnimatedSprite).resetVelocity();
	}
}
