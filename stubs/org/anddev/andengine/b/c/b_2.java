/* Stand-in for the game engine (see README): told of touches on a scene's touch areas. */
package org.anddev.andengine.b.c;

public interface b_2 {
	boolean a(org.anddev.andengine.e.a.a_2 event, a_2 area);
}
