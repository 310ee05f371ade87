/*
 * A column of five TrackedSprites shown together under id 6. Each sprite gets its own clone of
 * atlas region 20, with region.a(6), and a distinct b() value from 1 to 5. moveTo gives sprite n
 * the point (x plus 0 to 99, y plus 20 times n-1 plus 0 to 19) through c(). It also gives each
 * sprite a Y velocity of -20 and an X velocity of 10 or -10, chosen by its own xRand.
 */
package evnolio.bunny.spawn;

import java.util.Random;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.movement.TrackedSprite;

public final class Stripe extends Actor implements org.anddev.andengine.b.d.a {
	private final Random r;
	/**
	 * Shared by all five sprites, and passed with 6 and 7 in each a call in moveTo.
	 */
	private final long[] frameDurations;
	private TrackedSprite sprite1;
	private TrackedSprite sprite2;
	private TrackedSprite sprite3;
	private TrackedSprite sprite4;
	private TrackedSprite sprite5;
	private int id;
	
	public Stripe() {
		r = new Random();
		frameDurations = new long[] { 1500, 1000 };
		// Fixed id that SpawnManager.moveById matches. No other actor in populate uses 6.
		id = 6;
		
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			// Each block takes a fresh clone and applies a(6) to it before building its
			// TrackedSprite, so no two sprites share a region object.
			region.a(6);
			sprite1 = new TrackedSprite(0, 0, region);
			sprite1.b(1);
			sprite1.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			sprite2 = new TrackedSprite(0, 0, region);
			sprite2.b(2);
			sprite2.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			sprite3 = new TrackedSprite(0, 0, region);
			sprite3.b(3);
			sprite3.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			sprite4 = new TrackedSprite(0, 0, region);
			sprite4.b(4);
			sprite4.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			sprite5 = new TrackedSprite(0, 0, region);
			sprite5.b(5);
			sprite5.a(false);
		}

		Game.scene.v().b(sprite1);
		Game.scene.v().b(sprite2);
		Game.scene.v().b(sprite3);
		Game.scene.v().b(sprite4);
		Game.scene.v().b(sprite5);
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public void moveTo(float x, float y) {
		// xRand is 0 to 99 and yRand 0 to 19. With x = 100, y = 200, xRand = 70 and yRand = 5,
		// sprite1 gets (170, 205) and X velocity 10, since 70 > 50.
		int xRand = r.nextInt(100);
		int yRand = r.nextInt(20);
		
		sprite1.c(x + xRand, y + yRand);
		sprite1.a(frameDurations, 6, 7, false);
		sprite1.setVelocityY(-20);

	    // xRand from 51 to 99 gives +10 and from 0 to 50 gives -10. That splits the 100 values 49
	    // to 51, not evenly.
	    if(xRand > 50) {
	    	sprite1.setVelocityX(10);
	    }
	    else {
	    	sprite1.setVelocityX(-10);
	    }
	    sprite1.a(true);

		{
	    	// Each later sprite starts 20 further in y before its own random offset. sprite2 gets
	    	// y + 20, sprite3 y + 40, and so on up to sprite5 at y + 80, each plus 0 to 19.
	    	float newY = y + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	sprite2.c(x + xRand, newY + yRand);
	    	sprite2.a(frameDurations, 6, 7, false);
	    	sprite2.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		sprite2.setVelocityX(10);
	    	}
	    	else {
	    		sprite2.setVelocityX(-10);
	    	}
	    	
	    	sprite2.a(true);
		}
		{
	    	float newY = y + 20 + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	sprite3.c(x + xRand, newY + yRand);
	    	sprite3.a(frameDurations, 6, 7, false);
	    	sprite3.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		sprite3.setVelocityX(10);
	    	}
	    	else {
	    		sprite3.setVelocityX(-10);
	    	}
	    	
	    	sprite3.a(true);
		}
		{
	    	float newY = y + 20 + 20 + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	sprite4.c(x + xRand, newY + yRand);
	    	sprite4.a(frameDurations, 6, 7, false);
	    	sprite4.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		sprite4.setVelocityX(10);
	    	}
	    	else {
	    		sprite4.setVelocityX(-10);
	    	}
	    	
	    	sprite4.a(true);
		}
		{
	    	float newY = y + 20 + 20 + 20 + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	sprite5.c(x + xRand, newY + yRand);
	    	sprite5.a(frameDurations, 6, 7, false);
	    	sprite5.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		sprite5.setVelocityX(10);
	    	}
	    	else {
	    		sprite5.setVelocityX(-10);
	    	}
	    	
	    	sprite5.a(true);
		}
	}

	@Override
	public void a(org.anddev.andengine.b.d.b pAnimatedSprite) {
		// This acts on the sprite passed in, not on a field. That sprite must be a TrackedSprite,
		// or the cast below throws ClassCastException.
		pAnimatedSprite.a(false);
		((TrackedSprite)pAnimatedSprite).resetVelocity();
	}
}
