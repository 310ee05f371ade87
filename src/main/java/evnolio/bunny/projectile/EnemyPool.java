package evnolio.bunny.projectile;

import java.util.Vector;

import game.bunny.Game;
import game.bunny.GameResources;
import evnolio.bunny.movement.TrackedSprite;

/**
 * Fixed pool of 20 type-0 Projectiles and 20 type-1 ExplosiveProjectiles. obtainProjectile only
 * reuses them and never creates new ones.
 */
public final class EnemyPool
{
	private static Vector pool;

	static
	{
		pool = new Vector();
	}

	/**
	 * Each instance gets its own cloned region, set to tile 0 or 1. An unknown typeId adds nothing
	 * and returns null.
	 */
	private static PooledProjectile createProjectile(int typeId)
	{
		PooledProjectile created = null;
		
		Projectile projectile;
		org.anddev.andengine.opengl.a.b.e region;
		
		TrackedSprite sprite;
		org.anddev.andengine.b.g.a bounds;
		int edges[][];
		int shadowOffset[];
		
		switch (typeId)
		{
		case 0:
			region = GameResources.atlas.b(30).clone();
			sprite = new TrackedSprite(0, 0, region);
			sprite.a(0);
									
			bounds = new org.anddev.andengine.b.g.a(10, 45, 60, 25);
			edges = new int[][]
			{
				{40, 10, 1},
				{70, 40, 3},
				{40, 70, 5},
				{10, 40, 7}
			};
		
			shadowOffset = new int[]{ -10, -10 };
			projectile = new Projectile(typeId, sprite, 4, bounds, edges, shadowOffset);
			pool.add(projectile);
			created = projectile;
		 break;
		
		case 1:
			region = GameResources.atlas.b(30).clone();
			sprite = new TrackedSprite(0, 0, region);
			sprite.a(1);
									
			bounds = new org.anddev.andengine.b.g.a(10, 45, 60, 25);
			edges = new int[][]
			{
				{40, 10, 1},
				{70, 40, 3},
				{40, 70, 5},
				{10, 40, 7}
			};
		
			shadowOffset = new int[]{ -10, -10 };
			projectile = new ExplosiveProjectile(typeId, sprite, bounds, edges, shadowOffset);
			pool.add(projectile);
			created = projectile;
		 break;
		}
		
		return created;
	}
	
	/**
	 * Returns the first inactive instance of the type, or null if none match. It
	 * is placed at x = c() * col and y = d() * row, so c() of 32 and col 3 give x 96.
	 */
	public static PooledProjectile obtainProjectile(int type, final int col, final int row)
	{
		PooledProjectile candidate;
		PooledProjectile unused = null;

		for (int i = 0; i < pool.size(); i++)
		{
			candidate = (PooledProjectile) pool.get(i);
			
			if (candidate.isInactive() && candidate.getType() == type)
			{		
				unused = candidate;
				break;
			}
		}
		
		if (unused != null)
			unused.setPosition(Game.tmxLevel.c() * col, Game.tmxLevel.d() * row);

		return unused;
	}
	
	public static void initPool()
	{
		// Clearing first keeps the pool at 40 across repeated calls and drops the earlier
		// instances.
		pool.clear();
		
		int i;
		
		for (i = 0; i < 20; i++)
			createProjectile(0);
		for (i = 0; i < 20; i++)
			createProjectile(1);
	}

	/**
	 * Callers receive the pool's own Vector.
	 */
	public synchronized static Vector getPool() {
		return pool;
	}
}
