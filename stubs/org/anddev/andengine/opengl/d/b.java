/* Stand-in for the game engine (see README): makes fonts from font assets; a missing asset throws. */
package org.anddev.andengine.opengl.d;

import java.io.IOException;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

public final class b {
	private static String basePath = "";

	private b() {
	}

	public static void a(final String path) {
		basePath = path;
	}

	public static e a(final org.anddev.andengine.opengl.a.a_2 texture, final Context context, final String asset,
			final float size) {
		try {
			context.getAssets().open(basePath + asset).close();
		} catch (final IOException ex) {
			throw new IllegalArgumentException("Missing font asset " + basePath + asset, ex);
		}
		return new e(texture, Typeface.createFromAsset(context.getAssets(), basePath + asset), size, Color.WHITE);
	}
}
