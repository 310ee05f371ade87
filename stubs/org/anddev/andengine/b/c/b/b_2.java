/* Stand-in for the game engine (see README): told when a menu item is touched. */
package org.anddev.andengine.b.c.b;

public interface b_2 {
	boolean a(org.anddev.andengine.b.c.b.b.a item);
}
