/* Stand-in for the game engine (see README): what the device's touch screen can do. */
package org.anddev.andengine.g.a.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a {
	private a() {
	}

	public static boolean a(final Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	public static boolean b(final Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
	}
}
