/* Stand-in for the game engine (see README): the textures loaded into the engine. */
package org.anddev.andengine.opengl.a;

import java.util.ArrayList;
import java.util.List;

public final class TextureManager {
	private final List<a_2> textures = new ArrayList<a_2>();

	public void a(final a_2 texture) {
		this.textures.add(texture);
	}

	public List<a_2> loaded() {
		return new ArrayList<a_2>(this.textures);
	}
}
