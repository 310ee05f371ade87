/* Stand-in for the game engine (see README): a menu item. */
package org.anddev.andengine.b.c.b.b;

public interface a extends org.anddev.andengine.f.c.a_2, org.anddev.andengine.b.c.a_2 {
	int a();
}
