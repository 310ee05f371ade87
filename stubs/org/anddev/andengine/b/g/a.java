/* Stand-in for the game engine (see README): a filled rectangle. */
package org.anddev.andengine.b.g;

public class a extends org.anddev.andengine.b.Entity {
	private float red = 1;
	private float green = 1;

	public a(final float x, final float y, final float width, final float height) {
		super(x, y, width, height);
	}

	public void b(final float width) {
		this.width = width;
	}

	public void c(final float height) {
		this.height = height;
	}

	/** Its red and green ("?" in the stand-in's notes: callers pass red and green parts). */
	public void e(final float red, final float green) {
		this.red = red;
		this.green = green;
	}

	public float[] getColor() {
		return new float[] { this.red, this.green };
	}
}
