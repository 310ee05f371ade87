package evnolio.bunny.projectile;

import java.util.Vector;

import evnolio.bunny.actor.BaseEntity;
import evnolio.bunny.actor.SpecialBunny;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.SpawnManager;

/**
 * Pooled projectile launched for an owning Enemy. It hits each Enemy at most once per flight and
 * is removed after hits successful hits.
 */
public class Projectile extends PooledProjectile
{
	protected int direction;
	private boolean armed, flying;
	protected evnolio.bunny.actor.Enemy owner;
	private Vector hitThisFlight;
	private org.anddev.andengine.b.b.e spin;
	private int hitsLeft;
	private final int hits;

	public Projectile(int typeId, TrackedSprite entity, int hits,
			org.anddev.andengine.b.g.a bounds, int[][] hitEdges, int[] shadowOffset) 
	{
		super(typeId, entity, bounds, hitEdges, shadowOffset);
		armed = false;
		flying = false;
		direction = -1;
		hitThisFlight = new Vector();
		this.hits = hits;
		hitsLeft = hits;

		spin = new org.anddev.andengine.b.b.e(10.0f, 0.0f, 1800.0f);
	}
	
	@Override
	public void a(float pSecondsElapsed)
	{
		super.a(pSecondsElapsed);

		// While active and flying, reaching an offsetY of 0 or below clamps the offset
		// and lands the projectile.
		if (!isInactive() && flying)
		{
			if (offsetY <= 0)
			{
				offsetY = 0f;
				snapToGround();
			}
		}
	}
	
	public final void launch(int direction, evnolio.bunny.actor.Enemy owner)
	{
		this.owner = owner;
		// Each launch gets the full hit count again, so a pooled instance spent earlier is whole.
		hitsLeft = hits;

		spin.b();
		
		// Directions 7 and 3 launch sideways at 400 per second, with 7 going negative. Direction
		// -1 falls straight and does not collide with others. Any other value only sets the owner
		// and the hit count and restarts the spin.
		if (direction == 7 || direction == 3)
		{
			this.direction = direction;
			
			collidesWithOthers = true;
			flying = true;
			armed = false;
			
			body.a(spin);
			
			collisionEnabled = true;
			
			if (direction == 7)
				body.setVelocityX(-400.0f);
			else
				body.setVelocityX(400.0f);
			
			body.setVelocityY(150.0f);
		}
		else if (direction == -1)
		{
			this.direction = direction;
			
			collidesWithOthers = false;
			flying = true;
			armed = false;
			
			body.a(spin);
			
			collisionEnabled = true;
			
			body.setVelocityY(150.0f);
		}
	}
	
	@Override
	public void onCollide(BaseEntity collider)
	{
		// The owner and enemies already hit this flight are skipped. A SpecialBunny is not added
		// to hitThisFlight, so it can be hit again on a later contact.
		if (collider != null && !hitThisFlight.contains(collider) && collider != owner)
		{
			if (collider instanceof evnolio.bunny.actor.Enemy)
			{
				evnolio.bunny.actor.Enemy u = (evnolio.bunny.actor.Enemy)collider;
				if (u.tryHit(40, direction, 2))
				{
					hitThisFlight.add(u);
					SoundManager.playSound(0);
					owner.notifyHit(u);
					hitsLeft--;
				}
			}
			else if (collider instanceof SpecialBunny)
			{
				SpecialBunny bunny = (SpecialBunny)collider;
				if (bunny.takeDamage(40))
				{
					SoundManager.playSound(0);
					owner.notifyHit(bunny);
					hitsLeft--;
				}
			}
		}

		// Checked after every contact, including contacts that were filtered out above.
		if (hitsLeft <= 0)
		{
			deactivate();

			SpawnManager.moveById(4,
					body.o(), body.p());
			SoundManager.playSound(6);
		}
	}
	
	@Override
	public final void activate()
	{
		super.activate();

		// Collision stays off from activation until launch turns it on.
		collisionEnabled = false;
	}

	@Override
	public final void updateShadow()
	{
		// during free flight, keep shadow on the ground
		if (flying)
		{
			// The shadow keeps its own y and follows the body's x. offsetY becomes the gap from
			// the body down to the shadow, which a() watches for landing.
			float sX = body.o() + shadowOffset[0];
			float sY = shadow.p();
			shadow.c(sX, sY);
			offsetY = shadow.p() - body.p();
		}
		else
			super.updateShadow();
	}

	protected void snapToGround()
	{
		body.resetVelocity();

		flying = false;
		body.z();

		collidesWithOthers = false;

		// Clearing hitThisFlight and owner lets the pooled instance start its next flight fresh.
		hitThisFlight.clear();
		owner = null;
	}
}
