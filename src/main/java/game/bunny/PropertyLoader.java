/*
 * Copies the properties that tmxTiledMap returns for a tile's global id into a Hashtable. A null
 * tile gives null, while no entry for the id, or an IllegalArgumentException from the lookup,
 * gives an empty table.
 */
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
			final m tmxTile) {
		if (tmxTile == null) {
			return null;
		}

		final Hashtable props = new Hashtable();

		final int globalTileId = tmxTile.a();

		i properties = null;

		try {
			properties = tmxTiledMap.a(globalTileId);
		} catch (IllegalArgumentException e) {

		}

		if (properties == null) {
			return props;
		}

		for (int i = 0; i < properties.size(); i++) {
			final d property = (d) properties.get(i);

			// Each entry is keyed by a() and holds b(), so a repeated key keeps the later value.
			props.put(property.a(), property.b());
		}

		return props;
	}
}
