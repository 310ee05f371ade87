/* Stand-in for the game engine (see README): one tile of a TMX layer. */
package org.anddev.andengine.b.a.a.a;

public class m {
	private final int globalId;

	public m(final int globalId) {
		this.globalId = globalId;
	}

	/** Its global tile id; 0 is no tile. */
	public int a() {
		return this.globalId;
	}
}
