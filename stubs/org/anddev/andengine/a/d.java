/* Stand-in for the game engine (see README): collision tests. */
package org.anddev.andengine.a;

public final class d {
	private d() {
	}

	/** True when the two rectangles overlap. */
	public static boolean a(final org.anddev.andengine.b.g.a r1, final org.anddev.andengine.b.g.a r2) {
		return r1.o() < r2.o() + r2.c() && r2.o() < r1.o() + r1.c()
				&& r1.p() < r2.p() + r2.d() && r2.p() < r1.p() + r1.d();
	}
}
