/* Stand-in for the ads SDK (see README): an ad size in dp. */
package com.google.ads;

public class g {
	/** The standard banner. */
	public static final g a = new g(320, 50);

	private final int width;
	private final int height;

	private g(final int width, final int height) {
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
