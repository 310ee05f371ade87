/* Stand-in for the game engine (see README): a scene's background of one colour. */
package org.anddev.andengine.b.c.a;

public class b {
	private final float red;
	private final float green;
	private final float blue;

	public b(final float red, final float green, final float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public float[] getColor() {
		return new float[] { this.red, this.green, this.blue };
	}
}
