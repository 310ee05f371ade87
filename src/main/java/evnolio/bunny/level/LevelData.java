package evnolio.bunny.level;

import java.util.Vector;

/**
 * Level data.
 */
public final class LevelData {
    /**
     * Enemies.
     */
    public Vector enemies;

    /**
     * Decor.
     */
    public Vector decor;

    /**
     * Items.
     */
    public Vector items;

    /**
     * Spawns.
     */
    public Vector spawns;

    /**
     * Counts.
     */
    public int[] counts;

    /**
     * Level title.
     */
    public String title;

    /**
     * Level id.
     */
    private String id;

    /**
     * Level size.
     */
    private int[] sizes;

    /**
     * Creates level data.
     * @param id        The id
     * @param title     The title
     * @param sizes     The sizes
     * @param spawns    The spawns
     * @param decor     The decor
     * @param items     The items
     * @param enemies   The enemies
     */
    public LevelData(final String id, final String title, final int[] sizes,
            final Vector spawns, final Vector decor, final Vector items,
            final Vector enemies) {
        // All vectors are stored by reference, not copied.
        this.enemies = enemies;
        this.id = id;
        this.title = title;
        this.spawns = spawns;
        this.decor = decor;
        this.sizes = sizes;
        this.items = items;

        // Every level starts with the same counts {5, 3}, whatever was passed in.
        counts = new int[] {5, 3};
    }
}
