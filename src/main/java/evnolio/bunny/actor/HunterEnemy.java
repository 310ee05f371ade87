package evnolio.bunny.actor;

import java.util.HashMap;
import java.util.Vector;

import org.anddev.andengine.opengl.a.b.e;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.Dropper;

/**
 * Enemy with a regenerating second health counter and a launched marker whose hit area strikes other enemies.
 */
public final class HunterEnemy extends Enemy {
	// parameters
	private int health2;
	/**
	 * -1 means no regen timer is running. It is set on the first active tick with health2 below 3
	 * and cleared once health2 is back at 3.
	 */
	private long regenStartTime = -1L;

	// sprite offsets
	private int[] spriteOffset = { 50, 45 };

	// animation params
	private long[] carrotDurations = { 100, 100 };

	// other vars
	private Vector preyList = new Vector();

	// objects
	private Dropper steering;
	private org.anddev.andengine.b.d.b marker;

	// scratch objects
	private org.anddev.andengine.b.g.a hitbox2 = new org.anddev.andengine.b.g.a(70.0f, 45.0f, 10.0f, 140.0f);

	/**
	 * health2 starts at 3. The marker is added to the scene hidden, and only stun() shows it.
	 */
	public HunterEnemy(TrackedSprite sprite, HashMap animTable, org.anddev.andengine.b.g.a hitbox, int[][] boxTable, int[] attackUpRange, int[] attackDownRange, int[] attackLeftRange, int[] attackRightRange, int[] attackHitStart, int[] attackHitEnd) {
		// init super
		super(-1, sprite, 400, animTable, true, hitbox, boxTable, null, false, 140, attackUpRange, attackDownRange, 5, attackLeftRange, attackRightRange, attackHitStart, attackHitEnd, 3);

		// health
		this.health2 = 3;

		// steering system (starts deactivated)
		int[] carrotStart = { -90, -10 };
		int[] carrotOffset = { 40, -10 };
		this.steering = new Dropper(carrotStart, carrotOffset);

		// marker (hidden by default)
		e carrotRegion = GameResources.atlas.b(20).clone();
		// The marker sits at the body position plus spriteOffset. stun() rewrites spriteOffset[0],
		// so the x offset follows the last stun direction.
		this.marker = new org.anddev.andengine.b.d.b((float)(sprite.o() + this.spriteOffset[0]), (float)(sprite.p() + this.spriteOffset[1]), carrotRegion);
		this.marker.a(false);

		Game.scene.v().b(this.marker);
	}

	public final int getHealth2() {
		return this.health2;
	}

	/**
	 * Moves the marker with the body and regenerates health over time
	 */
	@Override
	public final void a(float delta) {
		super.a(delta);

		// This block runs only while the hunter is active.
		if (!this.isInactive()) {
			// get active status
			boolean bAlive = this.steering.isActive();

			// update marker
			if (bAlive) {
				this.marker.c(this.body.o() + this.spriteOffset[0], this.body.p() + (float)this.spriteOffset[1]);
			} else if (this.marker.m()) {
				this.marker.a(false);
			}

			// regen health
			if (this.health2 < 3) {
				// get current time
				long regenTime = System.currentTimeMillis();

				if (this.regenStartTime == -1L) {
					this.regenStartTime = regenTime;
				} else {
					// One point is added for every 3500 ms after the timer starts. From 1 it takes
					// just over 7 s to reach 3, and each step sends event 6.
					if (regenTime - this.regenStartTime > 3500L) {
						// regenerate
						this.health2 += 1;
						this.regenStartTime = regenTime;

						// callback
						this.notifyListeners(6, this);
					}
				}
			} else {
				// reached maximum amount
				this.regenStartTime = -1L;
			}
		}

	}

	/**
	 * Checks the marker hit area against other entities
	 */
	@Override
	public final void onMoved(float newX, float newY) {
		super.onMoved(newX, newY);

		// update marker movement
		if (this.steering.isActive()) {
			this.steering.moveTo(this.body.o(), this.body.p());

			// compute marker hitbox
			float carrotX = this.hitbox2.q() + this.body.o();
			float carrotY = this.hitbox2.r() + this.body.p() + (float)this.offsetY;
			this.hitbox2.c(carrotX, carrotY);

			// collide marker with other entities
			Vector bunnies = EntityFactory.getEntities();
			// Overlaps are collected first and hit after the scan, so onCollide never runs while
			// the entity pool is being walked.
			this.preyList.clear();

			for(int i = 0; i < bunnies.size(); i++) {
				Unit currBunny = (Unit)bunnies.get(i);

				// This skips the hunter itself, dead units and inactive ones.
				if ((currBunny != this) && (currBunny.alive) && !currBunny.isInactive()) {
					// update poll list
					if (org.anddev.andengine.a.d.a(this.hitbox2, currBunny.hitbox)) {
						this.preyList.add(currBunny);
					}
				}
			}

			// trigger collide events
			if (this.preyList != null) {
				for (int i = 0; i < this.preyList.size(); i++) {
					BaseEntity currBunny = (BaseEntity)this.preyList.get(i);
					this.onCollide(currBunny);
				}
			}
		}
	}

	/**
	 * Event 7 is sent on every call, even when the amount is 0.
	 */
	public final void reduceHealth2(int amount) {
		this.health2 -= amount;
		this.notifyListeners(7, this);
	}

	/**
	 * Hits land only while this hunter is stunned, and only on Enemy targets whose isHittable() is
	 * true. Event 3 carries the target.
	 */
	@Override
	public final void onCollide(BaseEntity o) {
		// propagate
		super.onCollide(o);

		// only while stunned
		if (this.stunned) {
			// is this a valid target?
			if (o instanceof Enemy) {
				Enemy target = (Enemy)o;

				// is this a valid hit?
				if (target.isHittable()) {
					// hit target
					target.tryHit(50, this.direction, 3);
					SoundManager.playSound(2);

					// callback
					this.notifyListeners(3, target);
				}
			}
		}
	}

	@Override
	public final void stun() {
		// Only directions 7 and 3 set the marker animation and x offset. Any other direction
		// reuses what the last stun set, and the marker is shown either way.
		super.stun();

		// launch steering from the body position
		this.steering.launch(this.body.o(), this.body.p(), this.direction);

		// show marker with the animation for the facing direction
		if (this.direction == 7) {
			this.marker.a(this.carrotDurations, 10, 11);
			this.spriteOffset[0] = 50;
		} else if (this.direction == 3) {
			this.marker.a(this.carrotDurations, 12, 13);
			this.spriteOffset[0] = 0;
		}
		this.marker.a(true);
	}
}
