package evnolio.bunny.actor;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import org.anddev.andengine.b.a.a.a.m;
import org.anddev.andengine.b.a.a.a.r;
import org.anddev.andengine.opengl.a.b.e;

import game.bunny.Game;
import game.bunny.GameResources;
import game.bunny.PropertyLoader;
import evnolio.bunny.ai.ArrowSteerer;
import evnolio.bunny.ai.ChaseBehavior;
import evnolio.bunny.ai.CollisionAvoider;
import evnolio.bunny.ai.EvasiveBehavior;
import evnolio.bunny.ai.SkittishBehavior;
import evnolio.bunny.movement.TrackedSprite;

/**
 * Factory class to create entity instances.
 * Manages and reuses pooled entities.
 */
public final class EntityFactory {
	private static final Random random = new Random();
	/**
	 * Cleared and refilled by populateLevel, which drops the previous level's entities from the
	 * pool.
	 */
	private static Vector entities = new Vector();
	private static Vector pendingEffects = new Vector();
	/**
	 * Built on the first populateLevel call and kept for later levels. Key 0 holds the shared
	 * enemy specs and key 1 the SpecialBunny specs.
	 */
	private static HashMap animationTable;

	/**
	 * Vector of all pooled entities
	 */
	public synchronized static Vector getEntities() {
		// Returns the live vector, not a copy. The lock covers only this read, so callers iterate
		// it without holding the lock.
		return entities;
	}

	/**
	 * Acquires an inactive pooled entity of the given type and places it at a tile position.
	 * Returns null if none is available.
	 */
	public static Unit acquireIdle(int tileX, int tileY, int typeId) {
		// Takes the first entity of the type whose inactive flag is set, in pool order, so lower
		// indices are reused first.
		for (int i = 0; i < entities.size(); i++) {
			Unit unit = (Unit)entities.get(i);
			if (unit.getTypeId() == typeId && unit.isInactive()) {
				// random position offset, shared by both axes
				int offset = EntityFactory.random.nextInt(30) - 15;

				// position
				float posX = offset + (Game.tmxLevel.c() * tileX);
				// x is scaled by the tile width c() and y by the tile height d(). For example, tileX
				// 4, tileY 2, 32 by 32 tiles and offset -5 give (123, 59).
				float posY = offset + (Game.tmxLevel.d() * tileY);
				unit.setPosition(posX, posY);

				// activate and return
				unit.activate();
				return unit;
			}
		}

		// Returns null when every entity of this type is active or when no entity has this typeId.
		return null;
	}

	/**
	 * Reads level properties, spawns effects and fills the entity pool
	 */
	public static void populateLevel() {
		// clear old entity and effect vectors
		entities.clear();
		pendingEffects.clear();

		// get tile layer and dimensions
		r tiles = Game.entityLayer;
		int width = Game.tmxLevel.a();
		int height = Game.tmxLevel.b();

		// read entity spawns
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// fetch tile and read properties
				m tile = tiles.a(x, y);
				// Tiles with no properties, no "prop" key or an unknown value spawn nothing.
				Hashtable props = PropertyLoader.loadProperties(Game.tmxLevel, tile);

				// spawn entity if valid
				if (props != null) {
					String propType = (String)props.get("prop");

					if (propType != null) {
						// "hay", "cow" and "scare" map to effect types 0, 1 and 2 in spawnEffect.
						if (propType.equals("hay")) {
							EntityFactory.spawnEffect(0, x, y);
						} else if (propType.equals("cow")) {
							EntityFactory.spawnEffect(1, x, y);
						} else if (propType.equals("scare")) {
							EntityFactory.spawnEffect(2, x, y);
						}
					}
				}
			}
		}

		// build the animation tables once
		if (EntityFactory.animationTable == null) {
			// create table
			EntityFactory.animationTable = new HashMap();

			// animation specs for the standard enemies
			HashMap enemySpecs = new HashMap();

			{
				// Each spec gets a freshly allocated durations array, because AnimationSpec keeps
				// the array it is given. There is one duration per frame in start..end, e.g.
				// 12..13 with {300, 500}. In this table only keys 10 and 11 loop.
				long[] defaultTime = { 1000L };
				enemySpecs.put(1, new AnimationSpec(0, 0, defaultTime, false));

				defaultTime = new long[] { 1000L };
				enemySpecs.put(0, new AnimationSpec(2, 2, defaultTime, false));

				long[] defaultTimes = { 150L, 150L };
				enemySpecs.put(10, new AnimationSpec(2, 3, defaultTimes, true));

				defaultTimes = new long[] { 150L, 150L };
				enemySpecs.put(11, new AnimationSpec(0, 1, defaultTimes, true));

				defaultTimes = new long[] { 150L };
				enemySpecs.put(20, new AnimationSpec(4, 4, defaultTimes, false));

				defaultTimes = new long[] { 150L };
				enemySpecs.put(21, new AnimationSpec(5, 5, defaultTimes, false));

				defaultTimes = new long[] { 200L };
				enemySpecs.put(40, new AnimationSpec(6, 6, defaultTimes, false));

				defaultTimes = new long[] { 200L };
				enemySpecs.put(41, new AnimationSpec(7, 7, defaultTimes, false));

				defaultTimes = new long[] { 2000L };
				enemySpecs.put(50, new AnimationSpec(8, 8, defaultTimes, false));

				defaultTimes = new long[] { 2000L };
				enemySpecs.put(51, new AnimationSpec(9, 9, defaultTimes, false));

				defaultTimes = new long[] { 300L, 500L };
				enemySpecs.put(60, new AnimationSpec(12, 13, defaultTimes, false));

				defaultTimes = new long[] { 300L, 500L };
				enemySpecs.put(61, new AnimationSpec(14, 15, defaultTimes, false));

				defaultTimes = new long[] { 250L, 250L };
				enemySpecs.put(30, new AnimationSpec(18, 19, defaultTimes, false));

				defaultTimes = new long[] { 250L, 250L };
				enemySpecs.put(31, new AnimationSpec(20, 21, defaultTimes, false));

				defaultTimes = new long[] { 1000L };
				// Keys 62 and 63 hold only the last frame of keys 60 and 61 (13 and 15), for 1000
				// ms.
				enemySpecs.put(62, new AnimationSpec(13, 13, defaultTimes, false));

				defaultTimes = new long[] { 1000L };
				enemySpecs.put(63, new AnimationSpec(15, 15, defaultTimes, false));

				defaultTimes = new long[] { 400L };
				enemySpecs.put(52, new AnimationSpec(10, 10, defaultTimes, false));

				defaultTimes = new long[] { 400L };
				enemySpecs.put(53, new AnimationSpec(11, 11, defaultTimes, false));

				defaultTimes = new long[] { 700L };
				// Keys 90 and 91 reuse frames 10 and 11 from keys 52 and 53, with 700 ms instead
				// of 400 ms.
				enemySpecs.put(90, new AnimationSpec(10, 10, defaultTimes, false));

				defaultTimes = new long[] { 700L };
				enemySpecs.put(91, new AnimationSpec(11, 11, defaultTimes, false));
			}

			// add default
			EntityFactory.animationTable.put(0, enemySpecs);

			// animation specs used by SpecialBunny
			HashMap bunnySpecs = new HashMap();

			{
				long[] frameTime = { 150L, 150L };
				// In this table keys 100 and 101 loop, while 102 and 103 play once.
				bunnySpecs.put(100, new AnimationSpec(0, 1, frameTime, true));

				frameTime = new long[] { 150L, 150L };
				bunnySpecs.put(101, new AnimationSpec(2, 3, frameTime, true));

				frameTime = new long[] { 150L, 150L };
				bunnySpecs.put(102, new AnimationSpec(4, 5, frameTime, false));

				frameTime = new long[] { 150L, 150L };
				bunnySpecs.put(103, new AnimationSpec(6, 7, frameTime, false));
			}

			// add
			EntityFactory.animationTable.put(1, bunnySpecs);
		}

		// Six loops add 10 entities each, 60 in total, which caps how many of each kind
		// acquireIdle can have active at once. Every entity gets its own arrays and hitbox, so
		// moving one hitbox never moves another. The third value of each collision box is the side
		// code read by touchesBoxOfType: 1 top, 3 right, 5 bottom, 7 left.
		for (int i = 0; i < 10; i++) {
			// sprite
			TrackedSprite sprite = new TrackedSprite(0.0f, 0.0f, GameResources.atlas.b(40).clone());

			// collision boxes
			int[][] hitboxFrames = { { 60, 100, 1 },
							   { 90, 100, 1 },
							   { 110, 120, 3 },
							   { 90, 140, 5 },
							   { 60, 140, 5 },
							   { 40, 120, 7 } };

			// AI behavior
			EvasiveBehavior behavior = new EvasiveBehavior(800, 3000);
			
			// sprite hitbox
			org.anddev.andengine.b.g.a hitbox = new org.anddev.andengine.b.g.a(30.0f, 110.0f, 90.0f, 40.0f);

			// attack, carry, recoil and shadow offsets
			int[] leftOffset = { 10, 130, 50, 130 };
			int[] rightOffset = { 140, 130, 100, 130 };
			int[] carryOffset = { 35, -20 };
			int[] leftRecoil = { 0, 30 };
			int[] rightRecoil = { 50, 30 };
			// The first Enemy argument is the typeId that acquireIdle matches: 0 here, then 2, 3
			// and 4 in the later Enemy loops.
			int[] shadowOffset = { 25, 60 };

			// create enemy
			Enemy enemy = new Enemy(0, sprite, 100, (HashMap)EntityFactory.animationTable.get(0), false, hitbox, hitboxFrames, behavior, true, 50, leftOffset, rightOffset, 2, carryOffset, leftRecoil, rightRecoil, shadowOffset, 3);

			// add to vector
			EntityFactory.entities.add(enemy);
		}

		// SpecialBunny uses animation table 1, and no typeId is passed here.
		for (int i = 0; i < 10; i++) {
			// sprite
			TrackedSprite sprite = new TrackedSprite(0.0f, 0.0f, GameResources.atlas.b(41).clone());

			// collision boxes
			int[][] hitboxFrames = { { 60, 100, 1 },
							   { 90, 100, 1 },
							   { 110, 120, 3 },
							   { 90, 140, 5 },
							   { 60, 140, 5 },
							   { 40, 120, 7 } };

			// AI behavior
			ArrowSteerer behavior = new ArrowSteerer();
			
			// sprite hitbox
			org.anddev.andengine.b.g.a hitbox = new org.anddev.andengine.b.g.a(50.0f, 110.0f, 50.0f, 40.0f);

			// attack, carry, recoil and shadow offsets
			int[] leftOffset = { 10, 130, 50, 130 };
			int[] rightOffset = { 140, 130, 100, 130 };
			int[] leftRecoil = { 0, 30 };
			int[] rightRecoil = { 50, 30 };
			int[] shadowOffset = { 25, 60 };

			// create enemy
			SpecialBunny bunny = new SpecialBunny(sprite, (HashMap)EntityFactory.animationTable.get(1), hitbox, hitboxFrames, behavior, leftOffset, rightOffset, shadowOffset);

			// add to vector
			EntityFactory.entities.add(bunny);
		}

		for (int i = 0; i < 10; i++) {
			// sprite
			TrackedSprite sprite = new TrackedSprite(0.0f, 0.0f, GameResources.atlas.b(42).clone());

			// collision boxes
			int[][] hitboxFrames = { { 60, 100, 1 },
							   { 90, 100, 1 },
							   { 110, 120, 3 },
							   { 90, 140, 5 },
							   { 60, 140, 5 },
							   { 40, 120, 7 } };

			// AI behavior
			EvasiveBehavior behavior = new EvasiveBehavior(600, 2800);
			
			// sprite hitbox
			org.anddev.andengine.b.g.a hitbox = new org.anddev.andengine.b.g.a(30.0f, 110.0f, 90.0f, 40.0f);

			// attack, carry, recoil and shadow offsets
			int[] leftOffset = { 10, 130, 50, 130 };
			int[] rightOffset = { 140, 130, 100, 130 };
			int[] carryOffset = { 35, -20 };
			int[] leftRecoil = { 0, 30 };
			int[] rightRecoil = { 50, 30 };
			int[] shadowOffset = { 25, 60 };

			// create enemy
			Enemy enemy = new Enemy(2, sprite, 200, (HashMap)EntityFactory.animationTable.get(0), false, hitbox, hitboxFrames, behavior, true, 50, leftOffset, rightOffset, 3, carryOffset, leftRecoil, rightRecoil, shadowOffset, 3);

			// add to vector
			EntityFactory.entities.add(enemy);
		}

		for (int i = 0; i < 10; i++) {
			// sprite
			TrackedSprite sprite = new TrackedSprite(0.0f, 0.0f, GameResources.atlas.b(43).clone());

			// collision boxes
			int[][] hitboxFrames = { { 60, 100, 1 },
							   { 90, 100, 1 },
							   { 110, 120, 3 },
							   { 90, 140, 5 },
							   { 60, 140, 5 },
							   { 40, 120, 7 } };

			// AI behavior
			CollisionAvoider behavior = new CollisionAvoider();
			
			// sprite hitbox
			org.anddev.andengine.b.g.a hitbox = new org.anddev.andengine.b.g.a(30.0f, 110.0f, 90.0f, 40.0f);

			// attack, carry, recoil and shadow offsets
			int[] leftOffset = { 10, 130, 50, 130 };
			int[] rightOffset = { 140, 130, 100, 130 };
			int[] carryOffset = { 35, -20 };
			int[] leftRecoil = { 0, 30 };
			int[] rightRecoil = { 50, 30 };
			int[] shadowOffset = { 25, 60 };

			// create enemy
			Enemy enemy = new Enemy(3, sprite, 220, (HashMap)EntityFactory.animationTable.get(0), false, hitbox, hitboxFrames, behavior, true, 40, leftOffset, rightOffset, 5, carryOffset, leftRecoil, rightRecoil, shadowOffset, 3);

			// add to vector
			EntityFactory.entities.add(enemy);
		}

		for (int i = 0; i < 10; i++) {
			// sprite
			TrackedSprite sprite = new TrackedSprite(0.0f, 0.0f, GameResources.atlas.b(44).clone());

			// collision boxes
			int[][] hitboxFrames = { { 60, 100, 1 },
							   { 90, 100, 1 },
							   { 110, 120, 3 },
							   { 90, 140, 5 },
							   { 60, 140, 5 },
							   { 40, 120, 7 } };

			// AI behavior
			SkittishBehavior behavior = new SkittishBehavior();
			
			// sprite hitbox
			org.anddev.andengine.b.g.a hitbox = new org.anddev.andengine.b.g.a(30.0f, 110.0f, 90.0f, 40.0f);

			// attack, carry, recoil and shadow offsets
			int[] leftOffset = { 10, 130, 50, 130 };
			int[] rightOffset = { 140, 130, 100, 130 };
			int[] carryOffset = { 35, -20 };
			int[] leftRecoil = { 0, 30 };
			int[] rightRecoil = { 50, 30 };
			int[] shadowOffset = { 25, 60 };

			// create enemy
			Enemy enemy = new Enemy(4, sprite, 120, (HashMap)EntityFactory.animationTable.get(0), false, hitbox, hitboxFrames, behavior, true, 60, leftOffset, rightOffset, 4, carryOffset, leftRecoil, rightRecoil, shadowOffset, 2);

			// add to vector
			EntityFactory.entities.add(enemy);
		}

		// Boss uses the shared animation table 0.
		for (int i = 0; i < 10; i++) {
			// sprite
			TrackedSprite sprite = new TrackedSprite(0.0f, 0.0f, GameResources.atlas.b(45).clone());

			// collision boxes
			int[][] hitboxFrames = { { 60, 100, 1 },
							   { 90, 100, 1 },
							   { 110, 120, 3 },
							   { 90, 140, 5 },
							   { 60, 140, 5 },
							   { 40, 120, 7 } };

			// AI behavior
			ChaseBehavior behavior = new ChaseBehavior();
			
			// sprite hitbox
			org.anddev.andengine.b.g.a hitbox = new org.anddev.andengine.b.g.a(30.0f, 110.0f, 90.0f, 40.0f);

			// attack, carry, recoil and shadow offsets
			int[] leftOffset = { 10, 130, 50, 130 };
			int[] rightOffset = { 140, 130, 100, 130 };
			int[] carryOffset = { 35, -20 };
			int[] leftRecoil = { 0, 30 };
			int[] rightRecoil = { 50, 30 };
			int[] shadowOffset = { 25, 60 };

			// create enemy
			Boss boss = new Boss(sprite, (HashMap)EntityFactory.animationTable.get(0), hitbox, hitboxFrames, behavior, leftOffset, rightOffset, carryOffset, leftRecoil, rightRecoil, shadowOffset);

			// add to vector
			EntityFactory.entities.add(boss);
		}
	}

	/**
	 * X is scaled by c() and Y by d(). An unknown type leaves effect null, and nothing is stored.
	 */
	private static void spawnEffect(int type, int x, int y) {
		Animation effect = null;

		// what are we spawning
		switch (type) {
		case 0:
				{
					// calculate position
					float screenX = Game.tmxLevel.c() * x;
					float screenY = Game.tmxLevel.d() * y;

					// create sprite
					e region = GameResources.atlas.b(24).clone();
					org.anddev.andengine.b.d.b sprite = new org.anddev.andengine.b.d.b(screenX, screenY, region);

					// select tile
					region.a(2);
					// Types 0 and 2 show a fixed frame (2 and 3) and are not animated. Only type 1
					// cycles frames 0 and 1 at 1000 ms each.
					effect = new Animation(sprite, 1, null, null, 220);
				}

			break;
		case 1:
				{
					// calculate position
					float screenX = Game.tmxLevel.c() * x;
					float screenY = Game.tmxLevel.d() * y;

					// create sprite
					e region = GameResources.atlas.b(24).clone();
					org.anddev.andengine.b.d.b sprite = new org.anddev.andengine.b.d.b(screenX, screenY, region);

					// animation frames
					int[] frames = {
							0,
							1
					};
					long[] frameTime = {
							1000L,
							1000L,
					};

					// animation
					effect = new Animation(sprite, 1, frames, frameTime, 170);
					effect.animate();
				}

			break;
		case 2:
				{
					// calculate position
					float screenX = Game.tmxLevel.c() * x;
					float screenY = Game.tmxLevel.d() * y;

					// create sprite
					e region = GameResources.atlas.b(24).clone();
					org.anddev.andengine.b.d.b sprite = new org.anddev.andengine.b.d.b(screenX, screenY, region);

					// select tile
					region.a(3);
					effect = new Animation(sprite, 2, null, null, 230);
				}

			break;
		default:
			break;
		}

		// store effect
		if (effect != null) {
			EntityFactory.pendingEffects.add(effect);
		}
	}

	/**
	 * Calls increaseSpeed on every pooled entity
	 */
	public static void increaseAllSpeeds() {
		// iterate
		for (int i = 0; i < EntityFactory.entities.size(); i++) {
			// increaseSpeed reaches every pooled entity, inactive ones included.
			Unit unit = (Unit)EntityFactory.entities.get(i);

			// update
			unit.increaseSpeed();
		}
	}
}
