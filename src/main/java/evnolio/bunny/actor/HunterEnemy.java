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
 * Enemy with regenerating special charges and a launched marker whose hit area strikes other enemies.
 */
public final class HunterEnemy extends Enemy {
	// parameters
	private int specialCharges;
	/**
	 * -1 means no regen timer is running. It is set on the first active tick with specialCharges
	 * below 3 and cleared once specialCharges is back at 3.
	 */
	private long regenStartTime = -1L;

	// marker offsets
	private int[] markerOffset = { 50, 45 };

	// animation params
	private long[] carrotDurations = { 100, 100 };

	// other vars
	private Vector preyList = new Vector();

	// objects
	private Dropper carrot;
	private org.anddev.andengine.b.d.b marker;

	// scratch objects
	private org.anddev.andengine.b.g.a dashHitbox = new org.anddev.andengine.b.g.a(70.0f, 45.0f, 10.0f, 140.0f);

	/**
	 * specialCharges starts at 3. The marker is added to the scene hidden, and only dash() shows it.
	 */
	public HunterEnemy(TrackedSprite sprite, HashMap animTable, org.anddev.andengine.b.g.a hitbox, int[][] hitboxFrames, int[] leftOffset, int[] rightOffset, int[] carryOffset, int[] leftRecoil, int[] rightRecoil, int[] shadowOffset) {
		// init super
		super(-1, sprite, 400, animTable, true, hitbox, hitboxFrames, null, false, 140, leftOffset, rightOffset, 5, carryOffset, leftRecoil, rightRecoil, shadowOffset, 3);

		// health
		this.specialCharges = 3;

		// carrot effect (starts deactivated)
		int[] carrotStart = { -90, -10 };
		int[] carrotOffset = { 40, -10 };
		this.carrot = new Dropper(carrotStart, carrotOffset);

		// marker (hidden by default)
		e carrotRegion = GameResources.atlas.b(20).clone();
		// The marker sits at the body position plus markerOffset. dash() rewrites markerOffset[0],
		// so the x offset follows the last dash direction.
		this.marker = new org.anddev.andengine.b.d.b(sprite.o() + this.markerOffset[0], sprite.p() + this.markerOffset[1], carrotRegion);
		this.marker.a(false);

		Game.scene.v().b(this.marker);
	}

	public final int getSpecialCharges() {
		return this.specialCharges;
	}

	/**
	 * Moves the marker with the body and regenerates health over time
	 */
	@Override
	public final void a(float delta) {
		super.a(delta);

		// This block runs only while the hunter is active.
		if (!this.isInactive()) {
			// update marker
			if (this.carrot.isActive()) {
				this.marker.c(this.body.o() + this.markerOffset[0], this.body.p() + this.markerOffset[1]);
			} else if (this.marker.m()) {
				this.marker.a(false);
			}

			// regen health
			if (this.specialCharges < 3) {
				// get current time
				long now = System.currentTimeMillis();

				if (this.regenStartTime == -1L) {
					this.regenStartTime = now;
				} else {
					// One point is added for every 3500 ms after the timer starts. From 1 it takes
					// just over 7 s to reach 3, and each step sends event 6.
					if (now - this.regenStartTime > 3500L) {
						// regenerate
						this.specialCharges += 1;
						this.regenStartTime = now;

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
	 * Checks the dash hitbox against other entities
	 */
	@Override
	public final void onMoved(float newX, float newY) {
		super.onMoved(newX, newY);

		// move the carrot with the body
		if (this.carrot.isActive()) {
			this.carrot.moveTo(this.body.o(), this.body.p());

			// compute the dash hitbox
			float dashHitboxX = this.dashHitbox.q() + this.body.o();
			float dashHitboxY = this.dashHitbox.r() + this.body.p() + this.offsetY;
			this.dashHitbox.c(dashHitboxX, dashHitboxY);

			// collide marker with other entities
			Vector units = EntityFactory.getEntities();
			// Overlaps are collected first and hit after the scan, so onCollide never runs while
			// the entity pool is being walked.
			this.preyList.clear();

			for(int i = 0; i < units.size(); i++) {
				Unit unit = (Unit)units.get(i);

				// This skips the hunter itself, dead units and inactive ones.
				if ((unit != this) && (unit.alive) && !unit.isInactive()) {
					// update poll list
					if (org.anddev.andengine.a.d.a(this.dashHitbox, unit.hitbox)) {
						this.preyList.add(unit);
					}
				}
			}

			// trigger collide events
			if (this.preyList != null) {
				for (int i = 0; i < this.preyList.size(); i++) {
					BaseEntity unit = (BaseEntity)this.preyList.get(i);
					this.onCollide(unit);
				}
			}
		}
	}

	/**
	 * Event 7 is sent on every call, even when the amount is 0.
	 */
	public final void spendSpecialCharges(int amount) {
		this.specialCharges -= amount;
		this.notifyListeners(7, this);
	}

	/**
	 * Hits land only while this hunter is dashing, and only on Enemy targets whose isHittable() is
	 * true. Event 3 carries the target.
	 */
	@Override
	public final void onCollide(BaseEntity o) {
		// propagate
		super.onCollide(o);

		// only while dashing
		if (this.dashing) {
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
	public final void dash() {
		// Only directions 7 and 3 set the marker animation and x offset. Any other direction
		// reuses what the last dash set, and the marker is shown either way.
		super.dash();

		// launch the carrot from the body position
		this.carrot.launch(this.body.o(), this.body.p(), this.direction);

		// show marker with the animation for the facing direction
		if (this.direction == 7) {
			this.marker.a(this.carrotDurations, 10, 11);
			this.markerOffset[0] = 50;
		} else if (this.direction == 3) {
			this.marker.a(this.carrotDurations, 12, 13);
			this.markerOffset[0] = 0;
		}
		this.marker.a(true);
	}
}
