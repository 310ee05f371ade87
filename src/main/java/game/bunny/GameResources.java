package game.bunny;

import org.anddev.andengine.opengl.a.b.b;
import org.anddev.andengine.opengl.d.e;

/**
 * Shared texture and font resources.
 */
public final class GameResources {

    /** The atlas. */
    public static b atlas;

    /** The bunny region. */
    public static e bunnyRegion;

    /** The heart region one. */
    public static e heartRegionOne;

    /** The heart region two. */
    public static e heartRegionTwo;

    /** The heart region three. */
    public static e heartRegionThree;

}
