/*
 * Keeps an int array and a same-sized companion buffer, and feeds that buffer into a GL buffer
 * object. b generates the buffer name. a binds the buffer and, after i has marked the data
 * changed, uploads it once with static-draw usage. c deletes the buffer and resets the name to -1.
 */
package org.anddev.andengine.opengl.e;

import javax.microedition.khronos.opengles.GL11;

public abstract class a {
	private static final int[] b = new int[1];
	private boolean f; // Set once a GL buffer has been generated

    private int e = -1; // GL buffer name, -1 while none is generated
    private boolean g = true; // Data has to be uploaded on the next bind

	private final int c = GL11.GL_STATIC_DRAW;

    protected final int[] a_3;
	private final org.anddev.andengine.opengl.c.b d;

	public a(final int size) {
		this.a_3 = new int[size];
		this.d = new org.anddev.andengine.opengl.c.b(size);
	}

	public final void a(final GL11 gl) {
        // Until b has generated a name, nothing is bound or uploaded, and the dirty flag stays
        // set.
        if (this.e != -1) {
            org.anddev.andengine.opengl.c.a.a(gl, this.e);

            if (this.g) {
                this.g = false;
                synchronized (this) {
                    org.anddev.andengine.opengl.c.a.a(gl, d.a, c);
                }
            }
        }
	}

	public final void b(final GL11 gl) {
		gl.glGenBuffers(1, b, 0);
		this.e = b[0];
		this.f = true;
	}

	public final void c(final GL11 gl) {
		org.anddev.andengine.opengl.c.a.b(gl, this.e);
		this.e = -1;
		this.f = false;
	}

    public final org.anddev.andengine.opengl.c.b f() {
		return this.d;
	}

	public final boolean g() {
		return this.f;
	}

	final void h() {
		this.f = false;
	}

	public final void i() {
		this.g = true;
	}
}
