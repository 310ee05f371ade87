package evnolio.bunny.level;

import java.util.Random;
import java.util.Vector;

import game.bunny.Game;
import game.bunny.GameScene;
import evnolio.bunny.actor.EntityFactory;
import evnolio.bunny.actor.Player;
import evnolio.bunny.projectile.MissileSpawner;
import evnolio.bunny.sound.SoundManager;

/**
 * Generates levels.
 */
public final class LevelGenerator {
    /**
     * Singleton instance.
     */
    private static LevelGenerator instance;

    /**
     * Round patterns.
     */
    private static final int[][] ROUND_PATTERNS = new int[][] {
        new int[] {1},
        new int[] {2},
        new int[] {2, 0, 1},
        new int[] {3, 0, 2},
        new int[] {0, 0, 0, 1},
        new int[] {5, 1, 1},
        new int[] {5, 0, 2},
        new int[] {9},
        new int[] {5, 0, 1, 4},
        new int[] {2, 0, 0, 0, 1},
        new int[] {8, 3},
        new int[] {0, 2, 0, 0, 1},
        new int[] {0, 0, 0, 2, 1},
        new int[] {3, 0, 3, 0, 1},
        new int[] {0, 1, 0, 0, 0, 1},
        new int[] {10, 3, 3, 2},
        new int[] {5, 0, 4, 3, 1},
        new int[] {0, 0, 6, 5},
        new int[] {0, 1, 5, 5, 1},
        new int[] {15, 0, 0, 0, 0, 1},
        new int[] {0, 5, 0, 0, 0, 1},
        new int[] {5, 1, 4, 3},
        new int[] {0, 2, 0, 2, 0, 1},
        new int[] {6, 1, 1, 3},
        new int[] {6, 2, 3},
        new int[] {3, 5, 1, 0, 0, 1},
        new int[] {4, 2, 0, 5},
        new int[] {2, 1, 5, 5},
        new int[] {2, 3, 0, 0, 2},
        new int[] {8, 0, 1, 0, 2},
        new int[] {8, 1, 2, 0, 2},
        new int[] {12, 3, 3, 3},
        new int[] {12, 2, 3, 3, 1},
        new int[] {8, 2, 1, 1, 0, 1},
        new int[] {0, 0, 0, 0, 0, 2},
        new int[] {1, 0, 0, 0, 0, 3},
        new int[] {20}
    };

    /**
     * Random.
     */
    private Random random;

    /**
     * Tiles.
     */
    private Vector tiles;

    /**
     * Missile spawners.
     */
    private Vector missileSpawners;

    /**
     * Current level.
     */
    private int level;

    /**
     * Creates a new level generator.
     */
    private LevelGenerator() {
        random = new Random();
    }

    /**
     * Retrieves the instance.
     * @return the instance
     */
    public static LevelGenerator getInstance() {
        if (instance == null) {
            instance = new LevelGenerator();
        }

        return instance;
    }

    /**
     * Retrieves the tiles.
     * @return the tiles
     */
    public Vector getTiles() {
        return tiles;
    }

    /**
     * Sets the level.
     * @param index   The index
     */
    public void setLevel(final int index) {
        // generateNextLevel() increments before reading, so setting n makes the next generated
        // level n + 1.
        level = index;
    }

    /**
     * Sets the entities.
     * @param playerEntities   The tiles
     * @param missileSpawners  The missile spawners
     */
    public void setEntities(final Vector playerEntities, final Vector missileSpawners) {
        // Both vectors are kept by reference, not copied. This must be called before
        // generateNextLevel() or findNearestTile().
        this.tiles = playerEntities;
        this.missileSpawners = missileSpawners;
    }

    /**
     * Generates next level.
     * @param inbetween   True if in between levels
     */
    public void generateNextLevel(final boolean inbetween) {
        // Increments first. With level starting at 0, the first call reads ROUND_PATTERNS[1], and
        // ROUND_PATTERNS[0] is used only after setLevel(-1).
        level++;

        int[] composition;
        if (level < ROUND_PATTERNS.length) {
            // The row is copied because the counts are decremented below. Using the row itself
            // would empty the pattern table for later rounds.
            composition = new int[ROUND_PATTERNS[level].length];
            System.arraycopy(ROUND_PATTERNS[level], 0,
                composition, 0, ROUND_PATTERNS[level].length);
        // fixed composition past the last pattern
        } else {
            // Every level from 37 (the table length) on gets this composition, 18 in total.
            composition = new int[] {8, 2, 3, 2, 2, 1};
        }

        // The total must be summed before the loop below counts the entries down to zero. For
        // example, {8, 3} gives 11.
        int total = 0;
        for (int i = 0; i < composition.length; i++) {
            total += composition[i];
        }

        for (int i = 0; i < composition.length; i++) {
            // Each pass picks a random tile. A tile that already holds this type accepts only when
            // nextInt(5) returns 4 (1 in 5), which spreads the counts across tiles. Tiles must not
            // be empty, and each tile's spawnsLeft array needs as many entries as the composition.
            while (composition[i] > 0) {
                int index = random.nextInt(tiles.size());
                boolean assign = (((Player) tiles.get(index)).
                    getSpawnsLeft()[i] > 0 ? random.nextInt(5) > 3 : true);
                if (assign) {
                    // assign one more of this type to the tile
                    ((Player) tiles.get(index)).getSpawnsLeft()[i]++;
                    // we already know composition[i] > 0 before decrement
                    composition[i]--;
                }
            }
        }

        // Every tile, including tiles that received nothing, takes the new level as power and is
        // reset.
        for (int i = 0; i < tiles.size(); i++) {
            // increase power
            Player tile = ((Player) tiles.get(i));
            tile.setPower(level);
            // reset timers
            tile.reset();
            tile.scheduleNext();
        }

        // Integer division: totals under 5 give 0, and the fallback total of 18 gives 3.
        for (int i = 0; i < missileSpawners.size(); i++) {
            // start missile spawns
            ((MissileSpawner) missileSpawners.get(i)).startSpawning(total / 5);
        }

        if (inbetween) {
            SoundManager.playSound(19);
            Game.showBanner(1);
            Game.instance.recordScore();
        }

        GameScene.getInstance().updateStageText();

        // Runs on levels 0, 7, 14 and so on.
        if (level % 7 == 0) {
            EntityFactory.increaseAllSpeeds();
        }
    }

    /**
     * Finds nearest tile.
     * @return the tile
     */
    public Player findNearestTile() {
        // Ties keep the earlier tile. Tiles 9999 or more away are never chosen; if none is closer,
        // null is returned.
        float minimum = 9999;
        int closestIndex = -1;
        int playerX = (int) GameScene.getInstance().getPlayer().getX();
        int playerY = (int) GameScene.getInstance().getPlayer().getY();

        for (int i = 0; i < tiles.size(); i ++) {
            int tileX = ((Player) tiles.get(i)).getTileX()
                * Game.tmxLevel.c();
            int tileY = ((Player) tiles.get(i)).getTileY()
                * Game.tmxLevel.d();
            // Manhattan distance, not Euclidean.
            float newDist = Math.abs(tileX - playerX) + Math.abs(tileY - playerY);
            if (newDist < minimum) {
                minimum = newDist;
                closestIndex = i;
            }
        }

        if (closestIndex != -1) {
            return (Player) tiles.get(closestIndex);
        }

        return null;
    }

    public int getLevel() {
        return level;
    }
}
