/* Stand-in for the game engine (see README): a buffer of floats in native order for GL. */
package org.anddev.andengine.opengl.c;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class b {
	public final ByteBuffer a;
	private final FloatBuffer floats;

	public b(final int capacity) {
		this.a = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		this.floats = this.a.asFloatBuffer();
	}

	public FloatBuffer getFloats() {
		return this.floats;
	}
}
