/*
 * Base pooled entity that keeps the type id EnemyPool matches on and otherwise delegates to
 * BaseEntity. Its onCollide does nothing, so subclasses supply collision handling.
 */
package evnolio.bunny.projectile;

import evnolio.bunny.actor.BaseEntity;
import evnolio.bunny.movement.TrackedSprite;

public class PooledProjectile extends BaseEntity 
{
	/**
	 * Fixed at construction and read through getType.
	 */
	private int typeId;
	
	public PooledProjectile(int typeId, TrackedSprite entity, org.anddev.andengine.b.g.a bounds, int[][] hitEdges, int[] shadowOffset)
	{
		super(entity, shadowOffset, false, false, bounds, hitEdges, 60);
		
		this.typeId = typeId;
	}

	@Override
	public void onCollide(BaseEntity collider) { }

	@Override
	public void activate() 
	{
		super.activate();
	}

	public final int getType()
	{
		return typeId;
	}
	
	@Override
	protected final void deactivate() 
	{
		super.deactivate();
	}

	@Override
	public final void f() { }
}
