/* Stand-in for the game engine (see README): regions kept under number keys. */
package org.anddev.andengine.opengl.a.b;

import java.util.HashMap;
import java.util.Map;

public class b {
	private final Map<Integer, c> regions = new HashMap<Integer, c>();

	public void a(final int key, final c region) {
		this.regions.put(key, region);
	}

	public e b(final int key) {
		return (e) this.regions.get(key);
	}

	public c c(final int key) {
		return this.regions.get(key);
	}
}
