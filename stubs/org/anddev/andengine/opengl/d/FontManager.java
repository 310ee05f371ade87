/* Stand-in for the game engine (see README): the fonts loaded into the engine. */
package org.anddev.andengine.opengl.d;

import java.util.ArrayList;
import java.util.List;

public final class FontManager {
	private final List<e> fonts = new ArrayList<e>();

	public void a(final e font) {
		this.fonts.add(font);
	}

	public List<e> loaded() {
		return new ArrayList<e>(this.fonts);
	}
}
