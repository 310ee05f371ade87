/*
 * Stand-in for the game engine (see README). While started it runs a frame about every 16 ms on
 * the main Looper: its own update handlers, then the scene, then the camera's HUD. A touch goes to
 * the HUD first, then to the scene. It draws nothing.
 */
package org.anddev.andengine.f;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class a_2 {
	private static final long FRAME_MILLIS = 16;

	private final org.anddev.andengine.f.a.d options;
	private final List<org.anddev.andengine.f.c.a_2> handlers = new ArrayList<org.anddev.andengine.f.c.a_2>();
	private final org.anddev.andengine.opengl.a.TextureManager textures = new org.anddev.andengine.opengl.a.TextureManager();
	private final org.anddev.andengine.opengl.d.FontManager fonts = new org.anddev.andengine.opengl.d.FontManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private org.anddev.andengine.b.c.e scene;
	private org.anddev.andengine.g.a.a.a.b touchController;
	private boolean running;
	private long lastFrame;

	/**
	 * The engine runs its updates on a thread of its own; here each frame runs on the main thread,
	 * with elapsed time measured from the previous run.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!a_2.this.running)
				return;
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - a_2.this.lastFrame) / 1000f;
			a_2.this.lastFrame = now;
			a_2.this.handler.postDelayed(this, FRAME_MILLIS);
			onUpdate(seconds);
		}
	};

	public a_2(final org.anddev.andengine.f.a.d options) {
		this.options = options;
	}

	public boolean a() {
		return this.running;
	}

	public void b() {
		if (this.running)
			return;
		this.running = true;
		this.lastFrame = SystemClock.uptimeMillis();
		this.handler.postDelayed(this.frame, FRAME_MILLIS);
	}

	public void c() {
		this.running = false;
		this.handler.removeCallbacks(this.frame);
	}

	public org.anddev.andengine.opengl.a.TextureManager g() {
		return this.textures;
	}

	public org.anddev.andengine.opengl.d.FontManager h() {
		return this.fonts;
	}

	public void a(final org.anddev.andengine.g.a.a.a.b touchController) {
		this.touchController = touchController;
	}

	public void a(final org.anddev.andengine.f.c.a_2 handler) {
		this.handlers.add(handler);
	}

	public org.anddev.andengine.f.b.a_2 getCamera() {
		return this.options.getCamera();
	}

	public void setScene(final org.anddev.andengine.b.c.e scene) {
		this.scene = scene;
	}

	public org.anddev.andengine.b.c.e getScene() {
		return this.scene;
	}

	public void onUpdate(final float secondsElapsed) {
		for (final org.anddev.andengine.f.c.a_2 h : new ArrayList<org.anddev.andengine.f.c.a_2>(this.handlers))
			h.a(secondsElapsed);
		if (this.scene != null)
			this.scene.update(secondsElapsed);
		final org.anddev.andengine.f.b.a.a_2 hud = getCamera().getHud();
		if (hud != null)
			hud.update(secondsElapsed);
	}

	/** A touch at a point of the camera; true when something handled it. */
	public boolean onTouch(final int action, final float x, final float y) {
		final org.anddev.andengine.f.b.a_2 camera = getCamera();
		final org.anddev.andengine.f.b.a.a_2 hud = camera.getHud();
		if (hud != null && hud.touch(action, x, y, camera))
			return true;
		return this.scene != null && this.scene.touch(action, x, y, camera);
	}
}
