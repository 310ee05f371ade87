/* Stand-in for the game engine (see README): a buffer of floats in native order for GL. */
package org.anddev.andengine.opengl.c;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class b {
	public final ByteBuffer a;

	public b(final int capacity) {
		this.a = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
	}
}
