/* Stand-in for the game engine (see README): texture options; only a renderer would use them. */
package org.anddev.andengine.opengl.a;

public class d {
	public static final d a = new d();
	public static final d b = new d();
}
