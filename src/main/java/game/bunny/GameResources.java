package game.bunny;

import org.anddev.andengine.opengl.a.b.b;
import org.anddev.andengine.opengl.d.e;

/**
 * Shared texture and font resources.
 */
public final class GameResources {

    /** The atlas. */
    public static b atlas;

    /** The font of the score and stage texts. */
    public static e hudFont;

    /** The font of the stage cleared banner. */
    public static e bannerFont;

    /** The font of the points that pop up on a hit. */
    public static e pointsFont;

    /** A smaller points font. */
    public static e smallPointsFont;

}
