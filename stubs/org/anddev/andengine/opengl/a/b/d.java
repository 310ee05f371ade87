/*
 * Stand-in for the game engine (see README): makes texture regions from image assets. It reads
 * each image's size from the asset, and throws when the asset is missing or does not fit its
 * texture at the given position.
 */
package org.anddev.andengine.opengl.a.b;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class d {
	private static String basePath = "";

	private d() {
	}

	public static void a(final String path) {
		basePath = path;
	}

	public static c a(final org.anddev.andengine.opengl.a.a_2 texture, final Context context, final String asset,
			final int position) {
		final int[] size = size(texture, context, asset, position);
		return new c(basePath + asset, size[0], size[1]);
	}

	public static e a(final org.anddev.andengine.opengl.a.a_2 texture, final Context context, final String asset,
			final int position, final int columns, final int rows) {
		final int[] size = size(texture, context, asset, position);
		return new e(basePath + asset, size[0], size[1], columns, rows);
	}

	private static int[] size(final org.anddev.andengine.opengl.a.a_2 texture, final Context context,
			final String asset, final int position) {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(basePath + asset)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing image asset " + basePath + asset, e);
		}
		if (bounds.outWidth <= 0 || position + bounds.outWidth > texture.getWidth()
				|| bounds.outHeight > texture.getHeight())
			throw new IllegalArgumentException(basePath + asset + " (" + bounds.outWidth + "x" + bounds.outHeight
					+ ") does not fit its texture at " + position);
		return new int[] { bounds.outWidth, bounds.outHeight };
	}
}
