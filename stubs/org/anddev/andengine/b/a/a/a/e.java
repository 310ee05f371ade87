/*
 * Stand-in for the game engine (see README): loads a TMX map from the assets: an orthogonal map
 * with its tilesets' tile properties and its layers in CSV. No tileset image is kept.
 */
package org.anddev.andengine.b.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.content.Context;
import android.util.Xml;

public class e {
	/**
	 * The arguments are dropped: AndEngine's TMXLoader keeps its context, texture manager and
	 * texture options to load each tileset's image into a texture, while this stub reads only the
	 * map's structure in a(...).
	 */
	public e(final Context context, final org.anddev.andengine.opengl.a.TextureManager textures,
			final org.anddev.andengine.opengl.a.d options, final byte unused) {
	}

	public b a(final Context context, final String asset) throws org.anddev.andengine.b.a.a.a.a.a.a {
		try (InputStream in = context.getAssets().open(asset)) {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			b map = null;
			int firstGlobalId = 1;
			i tileProperties = null;
			r layer = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.END_TAG && parser.getName().equals("tile")) {
					tileProperties = null;
				} else if (event == XmlPullParser.START_TAG) {
					final String tag = parser.getName();
					if (tag.equals("map")) {
						map = new b(number(parser, "width"), number(parser, "height"), number(parser, "tilewidth"),
								number(parser, "tileheight"));
					} else if (tag.equals("tileset")) {
						firstGlobalId = number(parser, "firstgid");
					} else if (tag.equals("tile")) {
						tileProperties = new i();
						map.put(firstGlobalId + number(parser, "id"), tileProperties);
					} else if (tag.equals("property") && tileProperties != null) {
						tileProperties.add(new d(parser.getAttributeValue(null, "name"),
								parser.getAttributeValue(null, "value")));
					} else if (tag.equals("layer")) {
						layer = new r(parser.getAttributeValue(null, "name"), number(parser, "width"),
								number(parser, "height"), map.c(), map.d());
						map.g().add(layer);
					} else if (tag.equals("data")) {
						if (!"csv".equals(parser.getAttributeValue(null, "encoding")))
							throw new IllegalArgumentException("Only CSV tile data is read");
						readCsv(layer, map.a(), map.b(), parser.nextText());
					}
				}
			}
			if (map == null)
				throw new IllegalArgumentException("No map element");
			return map;
		} catch (final IOException | XmlPullParserException | RuntimeException ex) {
			throw new org.anddev.andengine.b.a.a.a.a.a.a("Could not load " + asset, ex);
		}
	}

	private static int number(final XmlPullParser parser, final String attribute) {
		return Integer.parseInt(parser.getAttributeValue(null, attribute));
	}

	private static void readCsv(final r layer, final int columns, final int rows, final String csv) {
		final String[] cells = csv.trim().split("\\s*,\\s*");
		if (cells.length != columns * rows)
			throw new IllegalArgumentException("Layer " + layer.a() + " has " + cells.length + " tiles, not "
					+ columns * rows);
		for (int index = 0; index < cells.length; index++)
			layer.set(index % columns, index / columns, Integer.parseInt(cells[index]));
	}
}
