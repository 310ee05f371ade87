/* Stand-in for the game engine (see README): a text, as big as its font measures it. */
package org.anddev.andengine.b.f;

public class b extends org.anddev.andengine.b.Entity {
	private final org.anddev.andengine.opengl.d.e font;
	private String text;

	public b(final float x, final float y, final org.anddev.andengine.opengl.d.e font, final String text) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	protected final void setText(final String text) {
		this.text = text;
		float widest = 0;
		final String[] lines = text.split("\n", -1);
		for (final String line : lines)
			widest = Math.max(widest, this.font.measure(line));
		this.width = widest;
		this.height = lines.length * this.font.lineHeight();
	}

	/** The text it shows. */
	@Override
	public String toString() {
		return this.text;
	}
}
