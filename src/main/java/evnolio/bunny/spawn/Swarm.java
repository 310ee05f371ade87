/*
 * Six TrackedSprites shown as one effect under id 3. bubble1 comes from atlas region 25 and is
 * started with frames[0], frames[1], blinkDelays and this. bubbles 2 to 6 come from region 20 with
 * a(6) and b values 1 to 5, built the same way as Stripe's sprites. moveTo sets bubble1 first,
 * then spreads the other five from a base read back from bubble1. Each of those five gets a Y
 * velocity of -20 and an X velocity of 10 or -10.
 */
package evnolio.bunny.spawn;

import java.util.Random;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.movement.TrackedSprite;

public final class Swarm extends Actor implements org.anddev.andengine.b.d.a {
	private final long[] frameDurations;
	/**
	 * Read only for bubble1's a call in moveTo. The other bubbles pass 6 and 7 directly.
	 */
	private int[] frames = { 0, 3 };
	private final Random r;
	private TrackedSprite bubble1;
	private TrackedSprite bubble2;
	private TrackedSprite bubble3;
	private TrackedSprite bubble4;
	private TrackedSprite bubble5;
	private TrackedSprite bubble6;
	/**
	 * Four entries, used only with bubble1. bubbles 2 to 6 use frameDurations instead.
	 */
	private long[] blinkDelays = new long[] { 50, 50, 50, 50 };
	private int id;
	
	public Swarm() {
		r = new Random();
		frameDurations = new long[] { 1500, 1000 };
		// Fixed id that SpawnManager.moveById matches. No other actor in populate uses 3.
		id = 3;
		
		{
			// bubble1 takes region 25 with no a(6) or b call, unlike the other five bubbles.
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(25).clone();
			bubble1 = new TrackedSprite(0, 0, region);
			bubble1.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			bubble2 = new TrackedSprite(0, 0, region);
			bubble2.b(1);
			bubble2.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			bubble3 = new TrackedSprite(0, 0, region);
			bubble3.b(2);
			bubble3.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			bubble4 = new TrackedSprite(0, 0, region);
			bubble4.b(3);
			bubble4.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			bubble5 = new TrackedSprite(0, 0, region);
			bubble5.b(4);
			bubble5.a(false);
		}
		{
			org.anddev.andengine.opengl.a.b.e region = GameResources.atlas.b(20).clone();
			region.a(6);
			bubble6 = new TrackedSprite(0, 0, region);
			bubble6.b(5);
			bubble6.a(false);
		}

		Game.scene.v().b(bubble1);
		Game.scene.v().b(bubble2);
		Game.scene.v().b(bubble3);
		Game.scene.v().b(bubble4);
		Game.scene.v().b(bubble5);
		Game.scene.v().b(bubble6);
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public void moveTo(float x, float y) {
		bubble1.c(x, y);
		bubble1.a(blinkDelays, frames[0], frames[1], 0, this);
		bubble1.a(true);
		 	
		// The base for bubbles 2 to 6 comes from bubble1.o() and bubble1.p(), read only after
		// bubble1.c(x, y) has run. It does not come from x and y directly.
		float newX = bubble1.o();
		// If bubble1.p() returns 100, newY is 110 here. It then grows by 20 per block, to 130,
		// 150, 170 and 190 for bubbles 3 to 6, each plus 0 to 19 from yRand.
		float newY = bubble1.p() + 10;
		int xRand = r.nextInt(100);
		int yRand = r.nextInt(20);
		
		bubble2.c(newX + xRand, newY + yRand);
		bubble2.a(frameDurations, 6, 7, false);
		bubble2.setVelocityY(-20);

	    // Same rule as in Stripe: xRand above 50 gives X velocity 10, otherwise -10.
	    if(xRand > 50) {
	    	bubble2.setVelocityX(10);
	    }
	    else {
	    	bubble2.setVelocityX(-10);
	    }
	    bubble2.a(true);

		{
	    	// newY keeps growing from block to block. Stripe instead recomputes each offset from
	    	// y.
	    	newY = newY + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	bubble3.c(newX + xRand, newY + yRand);
	    	bubble3.a(frameDurations, 6, 7, false);
	    	bubble3.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		bubble3.setVelocityX(10);
	    	}
	    	else {
	    		bubble3.setVelocityX(-10);
	    	}
	    	
	    	bubble3.a(true);
		}
		{
	    	newY = newY + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	bubble4.c(newX + xRand, newY + yRand);
	    	bubble4.a(frameDurations, 6, 7, false);
	    	bubble4.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		bubble4.setVelocityX(10);
	    	}
	    	else {
	    		bubble4.setVelocityX(-10);
	    	}
	    	
	    	bubble4.a(true);
		}
		{
	    	newY = newY + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	bubble5.c(newX + xRand, newY + yRand);
	    	bubble5.a(frameDurations, 6, 7, false);
	    	bubble5.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		bubble5.setVelocityX(10);
	    	}
	    	else {
	    		bubble5.setVelocityX(-10);
	    	}
	    	
	    	bubble5.a(true);
		}
		{
	    	newY = newY + 20;
	    	xRand = r.nextInt(100);
	    	yRand = r.nextInt(20);
	    	
	    	bubble6.c(newX + xRand, newY + yRand);
	    	bubble6.a(frameDurations, 6, 7, false);
	    	bubble6.setVelocityY(-20);
	    		    		
	    	if(xRand > 50) {
	    		bubble6.setVelocityX(10);
	    	}
	    	else {
	    		bubble6.setVelocityX(-10);
	    	}
	    	
	    	bubble6.a(true);
		}
	}

	/**
	 * The cast assumes every sprite that reports here is a TrackedSprite. Only bubble1 passes this.
	 */
	@Override
	public void a(org.anddev.andengine.b.d.b pAnimatedSprite) {
		pAnimatedSprite.a(false);
		((TrackedSprite)pAnimatedSprite).resetVelocity();
	}
}
