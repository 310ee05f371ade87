/*
 * Builds a fixed set of actors once and reaches them by numeric id. populate must run before
 * moveById, because entities stays null until then and moveById would throw NullPointerException.
 * moveById walks the whole list and calls moveTo on each actor whose getId matches, and does
 * nothing when none matches. The ids given out are 0 to 6 and 102 to 105, each held by one actor.
 */
package evnolio.bunny.spawn;

import java.util.Vector;

import game.bunny.Game;
import game.bunny.GameResources;

public final class SpawnManager {
	/**
	 * This is a raw Vector, and moveById casts each element to Actor. That cast holds because
	 * populate adds only Actor subclasses.
	 */
	private static Vector entities;
	public static void populate(){ 
		// A second call replaces the list with new actors, so moveById no longer reaches the
		// earlier ones.
		entities = new Vector();
		Wanderer wanderer = new Wanderer();
		entities.add(wanderer);
		
		{
			org.anddev.andengine.opengl.a.b.e tiled = GameResources.atlas.b(20).clone();
		    org.anddev.andengine.b.d.b tiledSprite = new org.anddev.andengine.b.d.b(0, 0, tiled);
			int[] frames = {0, 4};
			Floater floater = new Floater(0, tiledSprite, frames, new long[]{40, 40, 40, 40, 40});
			entities.add(floater);
	    }
		
		{
			org.anddev.andengine.opengl.a.b.e tiled = GameResources.atlas.b(20).clone();
		    org.anddev.andengine.b.d.b tiledSprite = new org.anddev.andengine.b.d.b(0, 0, tiled);
			int[] frames = {20, 24};
			Floater floater = new Floater(5, tiledSprite, frames, new long[]{40, 40, 40, 40, 40});
			entities.add(floater);
	    }
		
		{
			Swarm swarm = new Swarm();
			entities.add(swarm);
	    }
		
		{
			Stripe stripe = new Stripe();
			entities.add(stripe);
		}
		
		{
			org.anddev.andengine.b.f.b scoreText = new org.anddev.andengine.b.f.b(0, 0, GameResources.pointsFont, "100");
			Score score = new Score(1, scoreText);
			entities.add(score);
			// Only the Score entries are also handed to Game.scene.a. Score is the only class
			// added here that implements a_2.
			Game.scene.a(score);
		}
		{
			org.anddev.andengine.b.f.b scoreText = new org.anddev.andengine.b.f.b(0, 0, GameResources.pointsFont, "200");
			Score score = new Score(2, scoreText);
			entities.add(score);
			Game.scene.a(score);
		}
		{
			org.anddev.andengine.b.f.b scoreText = new org.anddev.andengine.b.f.b(0, 0, GameResources.pointsFont, "2 X");
			Score score = new Score(102, scoreText);
			entities.add(score);
			Game.scene.a(score);
		}
		{
			org.anddev.andengine.b.f.b scoreText = new org.anddev.andengine.b.f.b(0, 0, GameResources.pointsFont, "3 X");
			Score score = new Score(103, scoreText);
			entities.add(score);
			Game.scene.a(score);
		}
		{
			org.anddev.andengine.b.f.b scoreText = new org.anddev.andengine.b.f.b(0, 0, GameResources.pointsFont, "4 X");
			Score score = new Score(104, scoreText);
			entities.add(score);
			Game.scene.a(score);
		}
		{
			org.anddev.andengine.b.f.b scoreText = new org.anddev.andengine.b.f.b(0, 0, GameResources.pointsFont, "5 X");
			Score score = new Score(105, scoreText);
			entities.add(score);
			Game.scene.a(score);
		}
	}
	
	public static void moveById(int id, float x, float y) {
		for(int i = 0; i < entities.size(); i++) {
			Actor actor = (Actor) entities.get(i);
			// Every element is checked rather than stopping at the first match. With the ids
			// populate assigns, at most one actor moves per call.
			if(actor.getId() == id) actor.moveTo(x, y);
		}
	}
}
