/* Stand-in for the game engine (see README): a touch area of a scene. */
package org.anddev.andengine.b.c;

public interface a_2 {
	boolean a(org.anddev.andengine.e.a.a_2 event, float localX, float localY);
}
