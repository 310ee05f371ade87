/* Stand-in for the game engine (see README): its GL buffer calls. */
package org.anddev.andengine.opengl.c;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class a {
	private a() {
	}

	public static void a(final GL11 gl, final int bufferId) {
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
	}

	public static void a(final GL11 gl, final ByteBuffer data, final int usage) {
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, data.capacity(), data, usage);
	}

	public static void b(final GL11 gl, final int bufferId) {
		gl.glDeleteBuffers(1, new int[] { bufferId }, 0);
	}
}
