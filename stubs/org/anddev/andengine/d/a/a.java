/* Stand-in for the game engine (see README): the sound manager, which holds a SoundPool. */
package org.anddev.andengine.d.a;

import android.media.AudioManager;
import android.media.SoundPool;

public class a {
	@SuppressWarnings("deprecation")
	private final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	public a(final byte unused) {
	}

	public SoundPool getPool() {
		return this.pool;
	}
}
