package evnolio.bunny.actor;

import java.util.Vector;

import org.anddev.andengine.f.c.a_2;
import org.anddev.andengine.opengl.a.b.e;

import game.bunny.Game;
import game.bunny.GameResources;
import game.bunny.GameScene;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.movement.UpdateListener;
import evnolio.bunny.projectile.EnemyPool;
import evnolio.bunny.projectile.PooledProjectile;

/**
 * Abstract base for any entity that uses hitboxes with collision detection.
 */
public abstract class BaseEntity implements a_2, UpdateListener {
	// flicker duration
	private long flickerStart = -1L;
	/**
	 * flickerStart, flickerDuration and lastFlickerToggle are all -1 while no flicker runs.
	 * startFlicker sets the three together, and the tick resets them together.
	 */
	private int flickerDuration = -1;
	private long lastFlickerToggle = -1L;

	// flags
	private final Vector overlaps = new Vector();
	protected boolean leftBlocked;
	protected boolean rightBlocked;
	protected boolean topBlocked;
	protected boolean bottomBlocked;
	/**
	 * Starts true. Only activate() clears it, and deactivate() sets it again.
	 */
	private boolean inactive;

	protected boolean collisionEnabled;
	protected boolean collidesWithOthers;
	private boolean collidesWithPlayer;
	private boolean collidesWithProjectiles;

	// offset
	protected int[] shadowOffset;
	private int zIndexOffset;
	/**
	 * offsetY shifts the hitbox, collision boxes, shadow and the z-index, but not the position
	 * passed to setPosition.
	 */
	protected float offsetY;

	// collision zones
	protected org.anddev.andengine.b.g.a hitbox;
	private int[][] collisionBoxes;
	
	// shadow/sprite
	protected org.anddev.andengine.b.d.b shadow;
	protected TrackedSprite body;

	/**
	 * Constructs base entity with sprite, hitbox, and interaction flags
	 */
	public BaseEntity(TrackedSprite body, int[] shadowOffset, boolean collidesWithOthers, boolean collidesWithPlayer, org.anddev.andengine.b.g.a hitbox, int[][] collisionBoxes, int zIndexOffset) {
		// defaults
		this.leftBlocked = false;
		this.rightBlocked = false;
		this.topBlocked = false;
		this.bottomBlocked = false;
		this.collisionEnabled = true;
		this.flickerStart = -1L;
		this.flickerDuration = -1;
		this.lastFlickerToggle = -1L;
		// A new entity starts inactive and invisible. The body goes on layer 3 and the shadow on
		// layer 2.
		this.inactive = true;

		// save data
		this.collidesWithOthers = collidesWithOthers;
		this.hitbox = hitbox;
		this.body = body;
		this.collidesWithProjectiles = false;
		this.collisionBoxes = collisionBoxes;
		this.shadowOffset = shadowOffset;
		this.zIndexOffset = zIndexOffset;
		this.collidesWithPlayer = collidesWithPlayer;

		// make sprite invisible
		this.body.a(false);

		// attach body to layer 3
		Game.scene.c(3).b(this.body);

		// shadow sprite
		e shadowRegion = GameResources.atlas.b(20).clone();
		org.anddev.andengine.b.d.b shadow = new org.anddev.andengine.b.d.b(body.o() + this.shadowOffset[0], body.p() + this.shadowOffset[1], shadowRegion);

		// make invisible
		shadow.a(false);
		shadow.a(5);
		shadow.i(0.4f);
		this.shadow = shadow;
		this.shadow.a(false);
		Game.scene.c(2).b(shadow);
	}

	/**
	 * Checks if any collision box of the given direction lies outside the playable area
	 */
	private boolean touchesBoxOfType(int type) {
		// Only boxes whose third value equals type are tested. With no such box, or an empty
		// table, the result is false.
		boolean touches = false;

		// check all blocked zones
		for (int i = 0; i < this.collisionBoxes.length; i++) {
			int[] currBox = this.collisionBoxes[i];

			// get collision box offsets
			float boxX = currBox[0] + this.body.o();
			// For example, box {60, 140, 5} on a body at (100, 30) with offsetY 0 gives (160,
			// 170). That counts as outside because y is below 180.
			float boxY = currBox[1] + this.body.p() + this.offsetY;

			// check if the box is outside the map boundaries
			boolean outside = (boxX < 0) || (boxY < 180) || (boxX >= Game.mapWidth) || (boxY >= Game.mapHeight);

			if (currBox[2] == type) {
				if (outside) {
					touches = true;
				}
			}
		}

		return touches;
	}

	private void updateZIndex() {
		// The sum is cast to int, so the fraction is dropped: p() 50.7, zIndexOffset 5 and
		// offsetY 0 give 55.
		int zIndex = (int)(this.body.p() + this.zIndexOffset + this.offsetY);
		this.body.b(zIndex);
	}

	@Override
	public void a(float delta) {
		// All per-tick work is skipped while inactive.
		if (!this.inactive) {
			// hit flicker timer
			if (this.flickerStart != -1) {
				// check how long
				long currTime = System.currentTimeMillis();

				// timer expired: show body and reset
				if ((currTime - this.flickerStart) > this.flickerDuration) {
					// finish
					this.body.a(true);
					this.flickerDuration = -1;
					this.flickerStart = -1L;
					this.lastFlickerToggle = -1L;
				} else {
					// flicker
					if ((currTime - this.lastFlickerToggle) > 100.0f) {
						// Visibility toggles once more than 100 ms have passed since the last
						// toggle. When the duration is over, the body is made visible, so a
						// flicker never ends hidden.
						this.body.a(!this.body.m());
						this.lastFlickerToggle = currTime;
					}
				}

			}

			// move hitbox with the body
			float aabbX = this.hitbox.q() + this.body.o();
			float aabbY = this.hitbox.r() + this.body.p() + this.offsetY;
			// Recomputed every tick so the hitbox follows the body, including offsetY. activate()
			// places it without offsetY.
			this.hitbox.c(aabbX, aabbY);

			// update shadow
			this.updateShadow();

			// stop movement into blocked sides (left/right)
			if (this.body.getVelocityX() < 0.0f) {
				// Only motion into a blocked side is stopped; moving away from that side keeps its
				// velocity.
				if (this.leftBlocked) {
					this.body.setVelocityX(0.0f);
				}
			} else if (this.body.getVelocityX() > 0.0f) {
				if (this.rightBlocked) {
					this.body.setVelocityX(0.0f);
				}
			}

			// stop movement into blocked sides (top/bottom)
			if (this.topBlocked && (this.body.getVelocityY() < 0.0f)) {
				this.body.setVelocityY(0.0f);
			} else if (this.bottomBlocked && (this.body.getVelocityY() > 0.0f)) {
				this.body.setVelocityY(0.0f);
			}
		}
	}

	@Override
	public void onMoved(float newX, float newY) {
		if (!this.inactive) {
			// update collision checks
			BaseEntity target = null;

			// With collisions disabled, the four blocked flags keep their last values and still
			// stop velocity in a().
			if (this.collisionEnabled) {
				// left bound
				this.leftBlocked = this.touchesBoxOfType(7);

				// right bound
				this.rightBlocked = this.touchesBoxOfType(3);

				// top bound
				this.topBlocked = this.touchesBoxOfType(1);

				// bottom bound
				this.bottomBlocked = this.touchesBoxOfType(5);
			}

			// collide with sprites
			if (this.collidesWithOthers) {
				// Overlaps are gathered into a reused vector and handled after the scan. This
				// entity and dead or inactive units are skipped.
				Vector units = EntityFactory.getEntities();
				Vector list = this.overlaps;
				list.clear();

				for(int i = 0; i < units.size(); i++) {
					Unit unit = (Unit)units.get(i);

					if ((unit != this) && (unit.alive) && !unit.isInactive()) {
						// update poll list
						if (org.anddev.andengine.a.d.a(this.hitbox, unit.hitbox)) {
							list.add(unit);
						}
					}
				}

				// trigger collide events
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						Unit unit = (Unit)list.get(i);
						this.onCollide(unit);
					}
				}
			}

			// collide with target
			if (this.collidesWithPlayer) {
				GameScene.getInstance();
				target = GameScene.getPlayer();

				// When there is no overlap, target becomes null and onCollide is still called, so
				// subclasses must accept a null target.
				if (!org.anddev.andengine.a.d.a(this.hitbox, target.hitbox)) {
					target = null;
				}

				this.onCollide(target);
			}
			
			// collide with a pooled projectile
			if (this.collidesWithProjectiles) {
				// findTouchingProjectile may return null, which is passed on as is.
				this.onCollide(this.findTouchingProjectile());
			}

			// set the z-index from the y
			this.updateZIndex();
		}
	}

	/**
	 * Starts the timer that makes the body flicker for the given duration; -1 uses the current time
	 */
	public final void startFlicker(long time, int duration) {
		// -1 means start now. lastFlickerToggle equals the start, so the first toggle comes after
		// just over 100 ms.
		if (time == -1L) {
			// get current time
			long currTime = System.currentTimeMillis();

			// start the flicker
			this.flickerStart = currTime;
			this.flickerDuration = duration;
			this.lastFlickerToggle = currTime;
		} else {
			// start the flicker
			this.flickerStart = time;
			this.flickerDuration = duration;
			this.lastFlickerToggle = time;
		}
	}
	
	/**
	 * Called when colliding with another entity, handled by subclasses
	 */
	public abstract void onCollide(BaseEntity target);
	
	/**
	 * Enables or disables collisions with the player
	 */
	public final void setCollidesWithPlayer(boolean enable) {
		this.collidesWithPlayer = enable;
	}

	/**
	 * Activates this entity, makes it visible in the scene
	 */
	public void activate() {
		// activate flag
		this.inactive = false;

		// visible
		this.body.a(true);

		// register update handler and position listener
		Game.scene.a(this);
		// Registers for scene updates and body position callbacks. a() and onMoved do nothing
		// while the inactive flag is set. The hitbox below is placed without offsetY.
		this.body.addListener(this);

		// hitbox
		this.hitbox.c(this.body.o() + this.hitbox.q(), this.body.p() + this.hitbox.r());

		// show shadow
		this.shadow.a(true);

		// set the z-index from the y
		this.updateZIndex();
	}

	/**
	 * Sets the vertical render offset
	 */
	public final void setOffsetY(float offset) {
		// update offset
		this.offsetY = offset;

		// update shadow offset
		if (this.shadow != null) {
			// Only the shadow's y changes; its x is kept.
			this.shadow.c(this.shadow.o(), this.body.p() + this.shadowOffset[1] + offset);
		}
	}

	/**
	 * Moves to a new point in the scene (teleports)
	 */
	public final void setPosition(float newX, float newY) {
		// update body
		this.body.c(newX, newY);

		// update shadow offset
		if (this.shadow != null) {
			// The shadow is placed here without offsetY; updateShadow adds it on the next tick.
			this.shadow.c(this.body.o() + this.shadowOffset[0], this.body.p() + this.shadowOffset[1]);
		}
	}

	public void updateShadow() {
		// update shadow offset
		if (this.shadow != null) {
			float shadowX = this.body.o() + this.shadowOffset[0];
			float shadowY = this.body.p() + this.shadowOffset[1] + this.offsetY;
			this.shadow.c(shadowX, shadowY);
		}
	}

	/**
	 * Renders this entity inactive (can easily restore).
	 */
	protected void deactivate() {
		// set state
		this.inactive = true;

		// stop movement
		this.body.resetVelocity();

		// make invisible
		this.body.a(false);
		this.shadow.a(false);

		// unregister update handler
		Game.scene.b(this);
	}

	/**
	 * Returns TRUE if this entity is currently inactive.
	 */
	public final boolean isInactive() {
		// acquireIdle picks entities for which this is true.
		return this.inactive;
	}

	/**
	 * Returns the bounding box of this entity (collision)
	 */
	public final org.anddev.andengine.b.g.a getHitbox() {
		return this.hitbox;
	}

	/**
	 * Returns the entity's X coordinate
	 */
	public float getX() {
		return this.body.o();
	}

	/**
	 * Returns the entity's Y coordinate
	 */
	public float getY() {
		return this.body.p();
	}

	public float getHeight() {
		return this.body.d();
	}

	public final boolean isLeftBlocked() {
		return this.leftBlocked;
	}

	public final boolean isRightBlocked() {
		return this.rightBlocked;
	}

	public final boolean isTopBlocked() {
		return this.topBlocked;
	}

	public final boolean isBottomBlocked() {
		return this.bottomBlocked;
	}
	
	/**
	 * Returns the first active pooled projectile whose hitbox overlaps this entity's, or null
	 */
	public final PooledProjectile findTouchingProjectile() {
		// scratch objects
		PooledProjectile target = null;
		Vector projectiles = EnemyPool.getPool();

		for(int i = 0; i < projectiles.size(); i++) {
			PooledProjectile projectile = (PooledProjectile)projectiles.get(i);

			// Takes the first active pooled projectile, in pool order, whose hitbox overlaps, not
			// the closest one.
			if (!((BaseEntity)projectile).inactive) {
				// update poll list
				if (org.anddev.andengine.a.d.a(this.hitbox, projectile.hitbox)) {
					target = projectile;
					break;
				}
			}
		}

		return target;
	}
}
