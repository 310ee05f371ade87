package evnolio.bunny.level;

import java.util.Vector;

/**
 * Level data.
 */
public final class LevelData {
    /**
     * Missile spawners.
     */
    public Vector missileSpawners;

    /**
     * Trigger actions.
     */
    public Vector actions;

    /**
     * Spawn tiles.
     */
    public Vector tiles;

    /**
     * Trigger conditions.
     */
    public Vector conditions;

    /**
     * The player's start tile.
     */
    public int[] startTile;

    /**
     * The TMX map asset.
     */
    public String mapAsset;

    /**
     * Level name.
     */
    private String name;

    /**
     * Level size.
     */
    private int[] sizes;

    /**
     * Creates level data.
     * @param name            The name
     * @param mapAsset        The TMX map asset
     * @param sizes           The sizes
     * @param conditions      The trigger conditions
     * @param actions         The trigger actions
     * @param tiles           The spawn tiles
     * @param missileSpawners The missile spawners
     */
    public LevelData(final String name, final String mapAsset, final int[] sizes,
            final Vector conditions, final Vector actions, final Vector tiles,
            final Vector missileSpawners) {
        // All vectors are stored by reference, not copied.
        this.missileSpawners = missileSpawners;
        this.name = name;
        this.mapAsset = mapAsset;
        this.conditions = conditions;
        this.actions = actions;
        this.sizes = sizes;
        this.tiles = tiles;

        // Every level starts the player at tile (5, 3).
        startTile = new int[] {5, 3};
    }
}
