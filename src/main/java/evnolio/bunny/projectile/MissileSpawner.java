/*
 * Drops projectiles from the pool at random times. startSpawning sets a count, and the next update
 * drops one; each drop then schedules the next one within 0 to 15 seconds until the count reaches
 * 0.
 */
package evnolio.bunny.projectile;

import java.util.Random;

import org.anddev.andengine.f.c.a_2;

import game.bunny.Game;

public final class MissileSpawner implements a_2 {
    private long nextSpawn = -1;
    private Random random = new Random();
    private int remaining = 0;

    @Override
    public final void a(float pSecondsElapsed) {
        if (nextSpawn != -1 && System.currentTimeMillis() > nextSpawn) {
            // Random type 0 or 1, a column below the level's a() value and a row from 2 to 5.
            Projectile projectile = (Projectile) EnemyPool.obtainProjectile(random.nextInt(2),
                    random.nextInt(Game.tmxLevel.a()),
                    random.nextInt(4) + 2);
            if (projectile != null) {
                // Lifted 400 up with an offsetY of 400, then launched with direction -1 so it
                // falls straight down.
                projectile.setPosition(projectile.getX(), projectile.getY() - 400);
                projectile.setOffsetY(400);
                projectile.launch(-1, null);
                projectile.activate();
            }
            // The count drops even when the pool returned null.
            --remaining;
            if (remaining > 0)
                nextSpawn = System.currentTimeMillis() + random.nextInt(15000);
            else
                nextSpawn = -1;
        }
    }

    public final void startSpawning(int amount) {
        // The first drop happens on the next update; an amount of 0 drops nothing.
        nextSpawn = amount > 0 ? System.currentTimeMillis() : -1;
        remaining = amount;
    }

    @Override
    public final void f() {
    }
}
