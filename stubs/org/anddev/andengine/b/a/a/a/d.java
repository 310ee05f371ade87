/* Stand-in for the game engine (see README): one property of a TMX tile. */
package org.anddev.andengine.b.a.a.a;

public class d {
	private final String name;
	private final String value;

	public d(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	public String a() {
		return this.name;
	}

	public String b() {
		return this.value;
	}
}
