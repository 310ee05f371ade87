/*
 * Projectile that explodes on its first hittable Unit other than its owner. It deactivates, plays
 * a sound, moves spawn 3 to the body position minus 60 on each axis, and then damages every entity
 * whose hitbox overlaps an area that is repositioned from the body each frame while active.
 */
package evnolio.bunny.projectile;

import java.util.Vector;

import evnolio.bunny.actor.BaseEntity;
import evnolio.bunny.actor.EntityFactory;
import evnolio.bunny.actor.SpecialBunny;
import evnolio.bunny.actor.Unit;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.SpawnManager;

public final class ExplosiveProjectile extends Projectile
{
	private org.anddev.andengine.b.g.a area;

	public ExplosiveProjectile(int typeId, TrackedSprite entity,
			org.anddev.andengine.b.g.a bounds, int[][] hitEdges,
			int[] shadowOffset) 
	{
		// Passes 99 as the hit count to Projectile.
		super(typeId, entity, 99, bounds, hitEdges, shadowOffset);
		
		// 160 by 80 blast area, first placed at (-40, 40); update adds the body position and
		// offsetY to it.
		area = new org.anddev.andengine.b.g.a(-40.0f, 40.0f, 160.0f, 80.0f);
	}
	
	@Override
	public final void a(float pSecondsElapsed)
	{
		super.a(pSecondsElapsed);

		if (!isInactive())
		{
			float areaX = area.q() + body.o();
			float areaY = area.r() + body.p() + offsetY;
			area.c(areaX, areaY);
		}
	}
	
	@Override
	public final void onCollide(BaseEntity collider)
	{
		// instanceof is false for null, so the null check adds nothing beyond it.
		if (collider != null && collider instanceof Unit)
		{
			Unit u = (Unit) collider;

			if (u != owner)
			{
				if (u.isHittable())
				{					
					deactivate();
					
					SoundManager.playSound(5);
					SpawnManager.moveById(3,
							body.o() - 60, body.p() - 60);
				
					// Every entity in the list is cast to Unit. Each overlapping Enemy gets
					// tryHit(100, direction, 2), and each SpecialBunny gets takeDamage(100); only
					// successful hits notify the owner.
					final Vector entities = EntityFactory.getEntities();
					for (int i = 0; i < entities.size(); i++)
					{
						u = (Unit) entities.get(i);
						if (org.anddev.andengine.a.d.a(area, u.getHitbox()))
						{
							if (u instanceof evnolio.bunny.actor.Enemy)
							{
								evnolio.bunny.actor.Enemy enemy = (evnolio.bunny.actor.Enemy)u;
								if (enemy.tryHit(100, direction, 2))
									owner.notifyHit(enemy);
							}
							else if (u instanceof SpecialBunny)
							{
								SpecialBunny bunny = (SpecialBunny)u;
								if (bunny.takeDamage(100))
									owner.notifyHit(bunny);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected final void snapToGround()
	{
		super.snapToGround();
	}
}
