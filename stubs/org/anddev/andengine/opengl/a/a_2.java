/* Stand-in for the game engine (see README): a texture, the room its regions are placed in. */
package org.anddev.andengine.opengl.a;

public class a_2 {
	private final int width;
	private final int height;

	public a_2(final int width, final int height, final d options, final byte unused) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}
}
