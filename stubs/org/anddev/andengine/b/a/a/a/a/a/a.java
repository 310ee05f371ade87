/* Stand-in for the game engine (see README): a TMX map that could not be read. */
package org.anddev.andengine.b.a.a.a.a.a;

public class a extends Exception {
	public a(final String message, final Throwable cause) {
		super(message, cause);
	}
}
