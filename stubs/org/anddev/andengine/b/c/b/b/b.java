/* Stand-in for the game engine (see README): a menu item showing a text. */
package org.anddev.andengine.b.c.b.b;

public class b extends org.anddev.andengine.b.f.b implements a {
	private final int id;

	public b(final int id, final org.anddev.andengine.opengl.d.e font, final String text) {
		super(0, 0, font, text);
		this.id = id;
	}

	@Override
	public int a() {
		return this.id;
	}
}
