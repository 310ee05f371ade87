package evnolio.bunny.ai;

import java.util.Random;

import game.bunny.GameScene;
import evnolio.bunny.actor.Enemy;
import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.Unit;
import evnolio.bunny.sound.SoundManager;

/**
 * Skittish enemy behavior.
 */
public final class SkittishBehavior extends Behavior implements EntityListener {
    /**
     * Is dodging.
     */
    private boolean dodging;

    /**
     * Dodge start.
     */
    private long dodgeStart;

    /**
     * Cooldown start.
     */
    private long cooldownStart;

    /**
     * Random.
     */
    private Random random;

    /**
     * Creates a new skittish behavior.
     */
    public SkittishBehavior() {
        random = new Random();
    }

    /**
     * Direction is horizontal (left or right).
     * @param u       The unit
     * @param theirX  Their X
     * @param ourX    Our X
     */
    private static void moveHorizontally(final Unit u, final float theirX, final float ourX) {
        // Equal x chooses 7.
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
        // Equal y chooses 1.
        if (theirY > ourY) {
            u.move(5);
        } else {
            u.move(1);
        }
    }

    @Override
    public void reset() {
        // There are no idle fields: this behavior attacks as soon as it is aligned and off
        // cooldown.
        dodging = false;
        dodgeStart = -1;
        cooldownStart = -1;
    }

    @Override
    public void update(final Unit unit) {
        Enemy enemy = (Enemy) unit;
        if (!enemy.isAlive() || enemy.isAuraActive()) {
            return;
        }

        // reference player
        Unit player = GameScene.getInstance().getPlayer();
        if (!player.isAlive()) {
            enemy.move(-1);
            return;
        }

        // Returns before any timer check, so the cooldown does not expire while the enemy cannot
        // move.
        if (!enemy.canMove()) {
            return;
        }

        long now = System.currentTimeMillis();
        // autonomous
        enemy.setCollidesWithPlayer(false);
        if (cooldownStart == -1) {
            // With no cooldown running, each frame has a 1 in 5 chance (nextInt(5) returns 4) to
            // try a lunge.
            if (random.nextInt(5) > 3) {
                // examine surroundings
                float distX = Math.abs((player.getX() + 75.0F)
                    - ((enemy.getX()) + 75.0F));
                float distY = Math.abs((player.getY() + 100.0F)
                    - ((enemy.getY()) + 100.0F));

                // The lunge window is an x gap strictly between 60 and 160 and a y gap under 60.
                // For example, 100 on x and 20 on y qualifies.
                if (distX < 160 && distX > 60 && distY < 60) {
                    // in range, go for the player
                    enemy.setCollidesWithPlayer(true);
                    enemy.setState(11, 700);
                    // The stun lasts 20 ms longer than the 700 ms state.
                    enemy.startStun(720);
                    SoundManager.playSound(4);
                    enemy.charge();
                    // The lunge and the attack share cooldownStart, so neither can follow within
                    // 1600 ms.
                    cooldownStart = now;
                    return;
                }
            }
        } else {
            // check cooldown
            if (now - cooldownStart > 1600) {
                // reset
                cooldownStart = -1;
            }
        }

        Unit target = enemy.findNextTarget();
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


        if (!needsHorizontal && !needsVertical) {
            // attack
            dodging = false;
            enemy.move(-1);
            // An aligned enemy attacks and returns only when no cooldown is running. Otherwise it
            // just stands.
            if (cooldownStart == -1) {
                cooldownStart = now;
                // enter an attack mode
                // 50/50 switch between quick and slow attacks
                if (random.nextBoolean()) {
                    enemy.setState(2, 150);
                    enemy.startStun(150);
                    enemy.scheduleAttack(2, 10, 200, 0);
                } else {
                    enemy.setState(3, 500);
                    enemy.startStun(500);
                    enemy.scheduleAttack(3, 20, 400, 0);
                }
                return;
            }
        // can't align with the player specifically
        } else if (needsVertical && !needsHorizontal) {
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
                    if (now - dodgeStart > 2000L) {
                        // already dodging more than 2 seconds
                        dodging = false;
                        dodgeStart = -1;
                    }
                }
            }
        }

        // Repeats the 1600 ms check. With cooldownStart at -1, now minus -1 exceeds 1600, so it
        // stays -1.
        if (now - cooldownStart > 1600) {
            // reset cooldown
            cooldownStart = -1;
        }
    }

    @Override
    public void onEntityEvent(final Unit unit, final int eventId, final Object data) {
        switch (eventId) {
            case 1:
                // restart the cooldown
                cooldownStart = System.currentTimeMillis();
            break;
            default:
            break;
        }
    }
}
