/* Stand-in for the game engine (see README): anything that runs once a frame. */
package org.anddev.andengine.f.c;

public interface a_2 {
	void a(float secondsElapsed);

	void f();
}
