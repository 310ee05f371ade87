/* Stand-in for the game engine (see README): multi-touch is not available. */
package org.anddev.andengine.g.a.a.b;

public class a extends Exception {
	public a(final String message) {
		super(message);
	}
}
