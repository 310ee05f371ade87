/* Stand-in for the game engine (see README): its logger. */
package org.anddev.andengine.c;

import android.util.Log;

public final class b_2 {
	private b_2() {
	}

	public static void a(final Throwable t) {
		Log.e("AndEngine", t.getMessage() == null ? t.toString() : t.getMessage(), t);
	}
}
