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
     * Grab timeout.
     */
    private static int grabTimeout = 2200;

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
     * Grab start.
     */
    private long grabStart;

    /**
     * Rest start.
     */
    private long restStart;

    /**
     * Rest duration.
     */
    private int restDuration;

    /**
     * Action.
     */
    private int actionType;
    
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
    private static void turnHorizontal(final Unit u, final float theirX, final float ourX) {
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
    private static void turnVertical(final Unit u, final float theirY, final float ourY) {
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
        grabStart = -1;
        actionType = -1;
        // The first timed grab comes 3000 ms after reset. Later rests last 2000 to 3999 ms.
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

        // check grab timeout
        long now = System.currentTimeMillis();
        // While a grab runs, nothing else happens. After grabTimeout (2200 ms) the unit is
        // repositioned and a new rest begins. The casts require the unit to be a Boss.
        if (grabStart != -1) {
            if (now - grabStart > grabTimeout) {
                // reposition
                if (actionType == 0) {
                    float newX;
                    float newY;
                    // actionType 0 (a timed grab) puts the unit 150 beside the player: +150 when
                    // the player faces 7, otherwise -150, at the player's y.
                    if (player.getDirection() == 7) {
                        newY = player.getY();
                        newX = player.getX() + 150;
                    } else {
                        newY = player.getY();
                        newX = player.getX() - 150;
                    }
                    // set position near player
                    unit.setPosition(newX, newY);
                } else if (actionType == 1) {
                    // random position
                    unit.setPosition(random.nextInt(Game.mapWidth - 150),
                        random.nextInt(Game.mapHeight - 150 - 180) + 180);
                }
                // Both are cleared so the reposition happens only once.
                actionType = -1;
                grabStart = -1;
                ((Boss) unit).reappear();
                // reset rest
                restStart = now;
                // restBase plus 0 to 1999 gives 2000 to 3999 ms.
                restDuration = restBase + random.nextInt(2000);
            }
            // nothing else while grabbing
            return;
        } else {
            // restStart is -1 only between a timed grab's start and its timeout, so each rest is
            // timed from the end of the previous grab.
            if (restStart != -1) {
                if (now - restStart > restDuration) {
                    // grab
                    ((Boss) unit).disappear();
                    grabStart = now;
                    actionType = 0;
                    restStart = -1;
                }
            }
        }

        // Grab and rest timing above still advance while the unit is locked.
        if (((Boss) unit).isHidden()) {
            // do nothing while locked
            return;
        }

        // find target
        Unit body = enemy.findNextTarget();
        boolean nullOrFodder = body != null && body.getTypeId() == -1;
        // While the target is fodder, restStart keeps moving to now, so no timed grab can start.
        if (nullOrFodder) {
            // reassign rest start
            restStart = now;
        }
        // check if player is near
        boolean below, left;
        float playerY = player.getY();
        float enemyY = enemy.getY();
        if (below = (!nullOrFodder && Math.abs(playerY - enemyY) > 5.0F)) {
            below = true;
        }
        float playerX = player.getX();
        float enemyX = enemy.getX();
        if (left = (!nullOrFodder && Math.abs(playerX - enemyX)
            > 100.0F)) {
            left = true;
        }

        // always look towards player
        if (playerX > enemyX) {
            enemy.setDirection(3);
        } else if (playerX < enemyX) {
            enemy.setDirection(7);
        }

        if (!left && !below) {
            // attack
            dodging = false;
            enemy.move(-1);
            if (!idle) {
                idle = true;
                idleStart = now;
            }
            // Same aligned wait and attack cooldown as the evasive behavior.
            boolean proceed = idleStart == -1 || now - idleStart > idleThreshold;
            if (proceed) {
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
            if (below && !left) {
                // move vertically
                turnVertical(enemy, playerY, enemyY);
                dodging = false;
            } else if (left && !below) {
                // move horizontally
                turnHorizontal(enemy, playerX, enemyX);
                dodging = false;
            } else if (left && below) {
                // randomly choose vertical lock or horizontal lock
                if (!dodging) {
                    if (random.nextBoolean()) {
                        // choose vertical escape
                        turnVertical(enemy, playerY, enemyY);
                    } else {
                        // choose horizontal escape
                        turnHorizontal(enemy, playerX, enemyX);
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
                // Event 5 starts a random-reposition grab even when the unit is not alive; event 8
                // only when it is alive. Either one restarts grabStart, which extends a grab
                // already running.
                if (unit instanceof Boss) {
                    ((Boss) unit).disappear();
                    grabStart = now;
                    actionType = 1;
                }
            break;
            case 8:
                if ((unit instanceof Boss) && unit.isAlive()) {
                    ((Boss) unit).disappear();
                    grabStart = now;
                    actionType = 1;
                }
            break;
            default:
            break;
        }
    }
}
