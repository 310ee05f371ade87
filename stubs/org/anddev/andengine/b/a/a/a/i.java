/* Stand-in for the game engine (see README): the properties of a TMX tile. */
package org.anddev.andengine.b.a.a.a;

import java.util.ArrayList;

public class i extends ArrayList<d> {
}
