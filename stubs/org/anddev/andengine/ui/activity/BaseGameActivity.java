/*
 * Stand-in for the game engine (see README): the activity that runs a game. onCreate makes the
 * engine and the content view; the first onResume loads the resources and the scene, shows it and
 * starts the engine; onPause stops it; a later onResume starts it again.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
	protected org.anddev.andengine.f.a_2 a_3;
	private boolean loaded;

	public abstract org.anddev.andengine.f.a_2 d();

	public abstract void e();

	public abstract org.anddev.andengine.b.c.e f();

	public abstract void c();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.a_3 = d();
		b();
	}

	/** A full-window render view. */
	protected void b() {
		final RenderSurfaceView view = new RenderSurfaceView(this);
		view.setEngine(this.a_3);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.loaded) {
			this.loaded = true;
			e();
			this.a_3.setScene(f());
			c();
		}
		this.a_3.b();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.a_3.c();
		a();
	}

	/** Called when the game pauses. */
	public void a() {
	}

	public org.anddev.andengine.f.a_2 getEngine() {
		return this.a_3;
	}
}
