/* Stand-in for the game engine (see README): told once when a modifier finishes. */
package org.anddev.andengine.c.a;

public interface d {
	void a();
}
