/*
 * Stand-in for the game engine (see README): loads sounds from assets; a missing asset throws. The
 * SoundPool is given the asset's path, by which Robolectric's SoundPool records loads and plays.
 */
package org.anddev.andengine.d.a;

import java.io.IOException;

import android.content.Context;

public final class d {
	private static String basePath = "";

	private d() {
	}

	public static void a(final String path) {
		basePath = path;
	}

	public static c a(final a manager, final Context context, final String asset) throws IOException {
		final String path = basePath + asset;
		context.getAssets().open(path).close();
		return new c(manager, manager.getPool().load(path, 1), path);
	}
}
