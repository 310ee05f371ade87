package game.bunny;

import java.util.Hashtable;

import org.anddev.andengine.b.a.a.a.b;
import org.anddev.andengine.b.a.a.a.d;
import org.anddev.andengine.b.a.a.a.i;
import org.anddev.andengine.b.a.a.a.m;

/**
 * This class helps load properties from tiled maps.
 */
public final class PropertyLoader {
	public static Hashtable loadProperties(final b tmxTiledMap,
			final m tmxProperties) {
		// A null argument gives null. A lookup that throws or returns null gives an empty table
		// instead.
		if (tmxProperties == null) {
			return null;
		}

		final Hashtable props = new Hashtable();

		final int numProperties = tmxProperties.a();

		i list = null;

		try {
			list = tmxTiledMap.a(numProperties);
		} catch (IllegalArgumentException e) {

		}

		if (list == null) {
			return props;
		}

		for (int i = 0; i < list.size(); i++) {
			final d property = (d) list.get(i);

			// Hashtable rejects null keys and values. A repeated key keeps the last value.
			props.put(property.a(), property.b());
		}

		return props;
	}
}
