package evnolio.bunny.level;

/**
 * Holds level data.
 */
public final class LevelHolder {
    /**
     * Data for current level.
     */
    public static LevelData current;
}
