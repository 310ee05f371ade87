/* Stand-in for the game engine (see README): sounds kept under number keys. */
package org.anddev.andengine.d.a;

import java.util.HashMap;
import java.util.Map;

public class b {
	private final Map<Integer, c> sounds = new HashMap<Integer, c>();

	public void a(final int key, final c sound) {
		this.sounds.put(key, sound);
	}

	public c c(final int key) {
		return this.sounds.get(key);
	}
}
