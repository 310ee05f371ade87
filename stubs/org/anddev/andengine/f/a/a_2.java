/* Stand-in for the game engine (see README): the screen orientation. */
package org.anddev.andengine.f.a;

public enum a_2 {
	LANDSCAPE
}
