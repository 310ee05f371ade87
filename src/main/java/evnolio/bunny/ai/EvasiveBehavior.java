package evnolio.bunny.ai;

import java.util.Random;

import game.bunny.GameScene;
import evnolio.bunny.actor.Enemy;
import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.Unit;

/**
 * Evasive enemy behavior.
 */
public final class EvasiveBehavior extends Behavior implements EntityListener {
    /**
     * Is dodging.
     */
    private boolean dodging;

    /**
     * Dodge Start.
     */
    private long dodgeStart;

    /**
     * Cooldown start.
     */
    private long cooldownStart;

    /**
     * Is idle.
     */
    private boolean idle;

    /**
     * Idle start time.
     */
    private long idleStart;

    /**
     * Random.
     */
    private Random random;

    /**
     * Threshold of idleness.
     */
    private int idleThreshold;

    /**
     * Cooldown duration in milliseconds.
     */
    private int cooldownMillis;

    /**
     * Creates a new evasive behavior.
     * @param idleThreshold   Threshold for idleness
     * @param cooldownTime    The cooldown time
     */
    public EvasiveBehavior(final int idleThreshold, final int cooldownTime) {
        // create random
        random = new Random();

        // set idle threshold
        this.idleThreshold = idleThreshold;

        // set cooldown
        this.cooldownMillis = cooldownTime;
    }

    /**
     * Direction is horizontal (left or right).
     * @param u       The unit
     * @param theirX  Their X
     * @param ourX    Our X
     */
    private static void moveHorizontally(final Unit u, final float theirX, final float ourX) {
        // Moves 3 when the target is to the right, otherwise 7. Equal x chooses 7.
        if (theirX > ourX) {
            u.move(3);
        } else {
            u.move(7);
        }
    }

    /**
     * Direction is vertical (up or down).
     * @param u       The unit
     * @param theirY  Their Y
     * @param ourY    Our Y
     */
    private static void moveVertically(final Unit u, final float theirY, final float ourY) {
        // Moves 5 when the target is below, otherwise 1. Equal y chooses 1.
        if (theirY > ourY) {
            u.move(5);
        } else {
            u.move(1);
        }
    }

    @Override
    public void reset() {
        // -1 marks each timer as not started.
        dodging = false;
        dodgeStart = -1;
        cooldownStart = -1;
        idle = false;
        idleStart = -1;
    }

    @Override
    public void update(final Unit unit) {
        Enemy enemy = (Enemy) unit;
        // Dead or aura-active enemies skip the whole update and keep their timers as they are.
        if (!enemy.isAlive() || enemy.isAuraActive()) {
            return;
        }

        // reference player
        Unit player = GameScene.getInstance().getPlayer();
        if (!player.isAlive()) {
            enemy.move(-1);
            return;
        }

        // find target
        Unit target = enemy.findNextTarget();
        // True only when a target exists and has type id -1 (the player); a null target leaves it
        // false. When true, needsVertical and needsHorizontal both stay false, so the enemy takes
        // the attack branch.
        boolean playerInReach = target != null && target.getTypeId() == -1;
        // check whether the player is off-axis
        boolean needsVertical, needsHorizontal;
        float playerY = player.getY();
        float enemyY = enemy.getY();
        needsVertical = !playerInReach && Math.abs(playerY - enemyY) > 5.0F;
        float playerX = player.getX();
        float enemyX = enemy.getX();
        needsHorizontal = !playerInReach && Math.abs(playerX - enemyX)
            > 100.0F;

        // always look towards player
        if (playerX > enemyX) {
            enemy.setDirection(3);
        } else if (playerX < enemyX) {
            enemy.setDirection(7);
        }

        long now = System.currentTimeMillis();

        // Aligned means within 100 on x and within 5 on y, or the player in reach.
        if (!needsHorizontal && !needsVertical) {
            // attack
            dodging = false;
            enemy.move(-1);
            if (!idle) {
                idle = true;
                idleStart = now;
            }

            // The attack waits until the enemy has stood aligned for more than idleThreshold ms.
            if (idleStart == -1 || now - idleStart > idleThreshold) {
                if (cooldownStart == -1) {
                    cooldownStart = now;
                    // enter an attack mode
                    // 50/50 switch between quick and slow attacks
                    if (random.nextBoolean()) {
                        // Quick attack: 150 ms state and stun. Slow attack: 500 ms.
                        enemy.setState(2, 150);
                        enemy.startStun(150);
                        enemy.scheduleAttack(2, 10, 200, 0);
                    } else {
                        enemy.setState(3, 500);
                        enemy.startStun(500);
                        enemy.scheduleAttack(3, 20, 400, 0);
                    }
                } else {
                    // The cooldown is checked only while aligned, so it expires on the first
                    // aligned frame more than cooldownMillis after the last attack.
                    if (now - cooldownStart > cooldownMillis) {
                        // reset cooldown
                        cooldownStart = -1;
                    }
                }
            }
        } else {
            // no longer idle
            idle = false;
            // Leaving alignment restarts the wait, so every new approach waits idleThreshold
            // again.
            idleStart = -1;
            // can't align with the player specifically
            if (needsVertical && !needsHorizontal) {
                // move vertically
                moveVertically(enemy, playerY, enemyY);
                dodging = false;
            } else if (needsHorizontal && !needsVertical) {
                // move horizontally
                moveHorizontally(enemy, playerX, enemyX);
                dodging = false;
            } else if (needsHorizontal && needsVertical) {
                // randomly choose vertical lock or horizontal lock
                if (!dodging) {
                    // The chosen escape is held for up to 2000 ms. No move call is made during
                    // that time.
                    if (random.nextBoolean()) {
                        // choose vertical escape
                        moveVertically(enemy, playerY, enemyY);
                    } else {
                        // choose horizontal escape
                        moveHorizontally(enemy, playerX, enemyX);
                    }
                    // record new dodging metadata
                    dodging = true;
                    dodgeStart = now;
                } else {
                    if (dodgeStart != -1) {
                        // After 2 s the dodge is cleared, and the next frame picks a new random
                        // escape.
                        if (now - dodgeStart > 2000L) {
                            // already dodging more than 2 seconds
                            dodging = false;
                            dodgeStart = -1;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEntityEvent(final Unit unit, final int eventId, final Object data) {
        switch (eventId) {
            // Event 1 pushes the next attack back by cooldownMillis from now.
            case 1:
                // restart the cooldown
                cooldownStart = System.currentTimeMillis();
            break;
            default:
            break;
        }
    }
}
