/* Stand-in for the game engine (see README): told when a sprite's animation ends. */
package org.anddev.andengine.b.d;

public interface a {
	void a(b sprite);
}
