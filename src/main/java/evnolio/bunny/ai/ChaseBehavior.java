package evnolio.bunny.ai;

import java.util.Random;

import game.bunny.Game;
import game.bunny.GameScene;
import evnolio.bunny.actor.Boss;
import evnolio.bunny.actor.Enemy;
import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.Unit;

/**
 * Chase behavior.
 */
public final class ChaseBehavior extends Behavior implements EntityListener {
    /**
     * Vanish duration.
     */
    private static int vanishDuration = 2200;

    /**
     * Rest base.
     */
    private static int restBase = 2000;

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
     * Idle.
     */
    private boolean idle;

    /**
     * Idle start.
     */
    private long idleStart;

    /**
     * Vanish start.
     */
    private long vanishStart;

    /**
     * Rest start.
     */
    private long restStart;

    /**
     * Rest duration.
     */
    private int restDuration;

    /**
     * Where the unit reappears.
     */
    private int reappearMode;
    
    /**
     * Random.
     */
    private Random random;

    /**
     * Idle threshold.
     */
    private int idleThreshold;

    /**
     * Cooldown base.
     */
    private int cooldownMillis;

    /**
     * Creates a new chase behavior.
     */
    public ChaseBehavior() {
        // Every chase behavior uses a fixed 400 ms aligned wait and a fixed 1200 ms attack
        // cooldown.
        random = new Random();
        // set idle threshold
        idleThreshold = 400;
        // set cooldown
        cooldownMillis = 1200;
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
        dodging = false;
        dodgeStart = -1;
        cooldownStart = -1;
        idle = false;
        idleStart = -1;
        vanishStart = -1;
        reappearMode = -1;
        // The first timed vanish comes 3000 ms after reset. Later rests last 2000 to 3999 ms.
        restStart = System.currentTimeMillis();
        restDuration = 3000;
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

        // check vanish timeout
        long now = System.currentTimeMillis();
        // While the unit has vanished, nothing else happens. After vanishDuration (2200 ms) the
        // unit is repositioned and a new rest begins. The casts require the unit to be a Boss.
        if (vanishStart != -1) {
            if (now - vanishStart > vanishDuration) {
                // reposition
                if (reappearMode == 0) {
                    float newX;
                    float newY;
                    // reappearMode 0 (a timed vanish) puts the unit 150 beside the player: +150
                    // when the player faces 7, otherwise -150, at the player's y.
                    if (player.getDirection() == 7) {
                        newY = player.getY();
                        newX = player.getX() + 150;
                    } else {
                        newY = player.getY();
                        newX = player.getX() - 150;
                    }
                    // set position near player
                    unit.setPosition(newX, newY);
                } else if (reappearMode == 1) {
                    // random position
                    unit.setPosition(random.nextInt(Game.mapWidth - 150),
                        random.nextInt(Game.mapHeight - 150 - 180) + 180);
                }
                // Both are cleared so the reposition happens only once.
                reappearMode = -1;
                vanishStart = -1;
                ((Boss) unit).reappear();
                // reset rest
                restStart = now;
                // restBase plus 0 to 1999 gives 2000 to 3999 ms.
                restDuration = restBase + random.nextInt(2000);
            }
            // nothing else while vanished
            return;
        } else {
            // restStart is -1 only between a timed vanish's start and its timeout, so each rest is
            // timed from the end of the previous vanish.
            if (restStart != -1) {
                if (now - restStart > restDuration) {
                    // vanish
                    ((Boss) unit).disappear();
                    vanishStart = now;
                    reappearMode = 0;
                    restStart = -1;
                }
            }
        }

        // Vanish and rest timing above still advance while the unit is hidden.
        if (((Boss) unit).isHidden()) {
            // do nothing while hidden
            return;
        }

        // find target
        Unit target = enemy.findNextTarget();
        boolean playerInReach = target != null && target.getTypeId() == -1;
        // While the player is in reach, restStart keeps moving to now, so no timed vanish can
        // start.
        if (playerInReach) {
            // reassign rest start
            restStart = now;
        }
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
            if (!idle) {
                idle = true;
                idleStart = now;
            }
            // The same aligned wait and attack cooldown logic as the evasive behavior.
            if (idleStart == -1 || now - idleStart > idleThreshold) {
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
                } else {
                    if (now - cooldownStart > cooldownMillis) {
                        // reset cooldown
                        cooldownStart = -1;
                    }
                }
            }
        } else {
            // no longer idle
            idle = false;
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
        }
    }

    @Override
    public void onEntityEvent(final Unit unit, final int eventId, final Object data) {
        long now = System.currentTimeMillis();
        switch (eventId) {
            case 1:
                // restart the cooldown
                cooldownStart = now;
            break;
            case 5:
                // Event 5 starts a random-reposition vanish even when the unit is not alive; event
                // 8 only when it is alive. Either one restarts vanishStart, which extends a vanish
                // already running.
                if (unit instanceof Boss) {
                    ((Boss) unit).disappear();
                    vanishStart = now;
                    reappearMode = 1;
                }
            break;
            case 8:
                if ((unit instanceof Boss) && unit.isAlive()) {
                    ((Boss) unit).disappear();
                    vanishStart = now;
                    reappearMode = 1;
                }
            break;
            default:
            break;
        }
    }
}
