/*
 * Stand-in for the game engine (see README): the render view. It draws nothing and hands its
 * touches to the engine, mapped onto the camera's 800 x 480 over the view's size (taken as camera
 * points while the view has no size yet).
 */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
	private org.anddev.andengine.f.a_2 engine;

	public RenderSurfaceView(final Context context) {
		super(context);
	}

	public RenderSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEngine(final org.anddev.andengine.f.a_2 engine) {
		this.engine = engine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (this.engine == null)
			return false;
		final int action;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			action = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			action = 1;
			break;
		default:
			action = 2;
		}
		final int pointer = event.getActionIndex();
		final org.anddev.andengine.f.b.a_2 camera = this.engine.getCamera();
		float x = event.getX(pointer);
		float y = event.getY(pointer);
		if (getWidth() > 0 && getHeight() > 0) {
			x = x * camera.a() / getWidth();
			y = y * camera.getHeight() / getHeight();
		}
		this.engine.onTouch(action, x, y);
		return true;
	}
}
