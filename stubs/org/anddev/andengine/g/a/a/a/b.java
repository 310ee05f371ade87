/* Stand-in for the game engine (see README): the multi-touch controller; the render view passes every finger on. */
package org.anddev.andengine.g.a.a.a;

public class b {
	/** Declared as the engine declares it; the stand-in has nothing to refuse. */
	public b() throws org.anddev.andengine.g.a.a.b.a {
	}
}
