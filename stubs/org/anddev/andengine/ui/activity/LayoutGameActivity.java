/* Stand-in for the game engine (see README): a game activity whose render view sits in a layout. */
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int g();

	protected abstract int h();

	@Override
	protected void b() {
		setContentView(g());
		((RenderSurfaceView) findViewById(h())).setEngine(this.a_3);
	}
}
