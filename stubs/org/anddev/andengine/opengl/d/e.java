/* Stand-in for the game engine (see README): a font, which measures text with android.graphics.Paint. */
package org.anddev.andengine.opengl.d;

import android.graphics.Paint;
import android.graphics.Typeface;

public class e {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public e(final org.anddev.andengine.opengl.a.a_2 texture, final Typeface typeface, final float size,
			final int colour) {
		this.paint.setTypeface(typeface);
		this.paint.setTextSize(size);
		this.paint.setColor(colour);
	}

	public float measure(final String text) {
		return this.paint.measureText(text);
	}

	public float lineHeight() {
		return this.paint.getFontSpacing();
	}
}
