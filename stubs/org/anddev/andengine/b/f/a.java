/* Stand-in for the game engine (see README): a text that can change. */
package org.anddev.andengine.b.f;

public class a extends b {
	public a(final org.anddev.andengine.opengl.d.e font, final String text) {
		super(0, 0, font, text);
	}

	public a(final float x, final float y, final org.anddev.andengine.opengl.d.e font, final String text,
			final int maxLength) {
		super(x, y, font, text);
	}

	public void a(final String text) {
		setText(text);
	}
}
