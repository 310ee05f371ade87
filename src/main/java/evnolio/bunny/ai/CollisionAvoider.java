package evnolio.bunny.ai;

import java.util.Random;

import game.bunny.GameScene;
import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.Enemy;
import evnolio.bunny.actor.Unit;

/**
 * Drives an Enemy toward the player one axis at a time, stops once in range, then after a
 * short wait starts one of two attacks, with a cooldown between attacks.
 */
public final class CollisionAvoider extends Behavior implements EntityListener {
    private boolean dodging, timing;
    private long cooldownStart, dodgeStart, timingStart;
    private Random random = new Random();
    private int timingLimit = 600, cooldownMillis = 2800;

    @Override
    public final void reset() {
        dodging = false;
        dodgeStart = -1;
        cooldownStart = -1;
        timing = false;
        timingStart = -1;
    }

    @Override
    public final void update(Unit unit) {
        Enemy enemy = (Enemy) unit;
        // Dead enemies and enemies with an active aura get no movement or state change this frame.
        if (!enemy.isAlive() || enemy.isAuraActive()) return;

        long currentTime = System.currentTimeMillis();
        GameScene.getInstance();
        Enemy player = GameScene.getPlayer();

        // While the target is dead, the enemy only stops and does nothing else.
        if (!player.isAlive()) {
            enemy.move(-1);
            return;
        }

        // check whether the player is in reach
        Unit target = enemy.findNextTarget();
        // Only the player (type id -1) counts; a null result means not in reach.
        boolean playerInReach = target != null && target.getTypeId() == -1;

        // check if player is attacking
        if (playerInReach && (player.getState() == 2 || player.getState() == 3 || player.getState() == 11)) {
            enemy.move(-1);
            // Entering state 12 makes the early return below fire on later frames, for as long as
            // the player stays in reach.
            enemy.setState(12, 400);
            enemy.raiseGuard();
            return;
        }

        // already blocking
        if (playerInReach && enemy.getState() == 12) return;

        // heights
        float targetY = player.getY();
        float enemyY = enemy.getY();
        // The vertical tolerance is 5 and the horizontal one is 100, so a gap of 80 across and 3
        // down counts as in range. Both flags are false while the player is in reach.
        boolean needsVertical = !playerInReach && Math.abs(targetY - enemyY) > 5f;

        // horizontal distance
        float targetX = player.getX();
        float enemyX = enemy.getX();
        boolean needsHorizontal = !playerInReach && Math.abs(targetX - enemyX) > 100f;

        // face the target
        if (targetX > enemyX) {
            enemy.setDirection(3);
        } else if (targetX < enemyX) {
            enemy.setDirection(7);
        }

        // chase the player
        if (needsHorizontal || needsVertical) {
            // Leaving range clears the wait, so the 600 ms wait restarts on the next arrival.
            timing = false;
            timingStart = -1;

            if (needsVertical && !needsHorizontal) {
                moveVertically(enemy, targetY, enemyY);
                dodging = false;
            } else if (needsHorizontal && !needsVertical) {
                moveHorizontally(enemy, targetX, enemyX);
                dodging = false;
            } else if (needsHorizontal && needsVertical) {
                // When both axes are off, one axis is picked at random and held for 2000 ms. After
                // that, a fresh pick is made on the following frame.
                if (!dodging) {
                    if (random.nextBoolean()) {
                        moveVertically(enemy, targetY, enemyY);
                    } else {
                        moveHorizontally(enemy, targetX, enemyX);
                    }
                    dodging = true;
                    dodgeStart = currentTime;
                } else {
                    if (dodgeStart != -1 && currentTime - dodgeStart > 2000) {
                        dodging = false;
                        dodgeStart = -1;
                    }
                }
            }
        } else {
            // in range, stop moving
            dodging = false;
            enemy.move(-1);

            if (!timing) {
                timing = true;
                timingStart = currentTime;
            }

            boolean ready = false;
            if (timingStart == -1) {
                ready = true;
            } else if (currentTime - timingStart > timingLimit) {
                ready = true;
            }

            // ready to attack player
            if (ready) {
                // A cooldownStart of -1 means an attack may start. After an attack it must stay
                // set for more than 2800 ms before it is cleared, so the next attack comes a frame
                // later at the earliest.
                if (cooldownStart == -1) {
                    cooldownStart = currentTime;

                    if (random.nextBoolean()) {
                        enemy.setState(2, 150);
                        enemy.startStun(150);
                        enemy.scheduleAttack(2, 10, 200, 0);
                    } else {
                        enemy.setState(3, 500);
                        enemy.startStun(500);
                        enemy.scheduleAttack(3, 20, 400, 0);
                    }
                } else {
                    if (currentTime - cooldownStart > cooldownMillis) {
                        cooldownStart = -1;
                    }
                }
            }
        }
    }

    private static void moveHorizontally(Unit unit, float targetX, float unitX) {
        if (targetX > unitX) {
            unit.move(3);
        } else {
            unit.move(7);
        }
    }

    private static void moveVertically(Unit unit, float targetY, float unitY) {
        if (targetY > unitY) {
            unit.move(5);
        } else {
            unit.move(1);
        }
    }

    @Override
    public final void onEntityEvent(Unit unit, int eventType, Object data) {
        switch (eventType) {
            case 1:
                // Event 1 restarts the cooldown, which delays the next attack by a full
                // cooldownMillis.
                cooldownStart = System.currentTimeMillis();
                break;
        }
    }
}
