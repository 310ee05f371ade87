/* Stand-in for the game engine (see README): told where an on-screen control points. */
package org.anddev.andengine.f.b.a.a;

public interface b {
	void a(float x, float y);
}
