/*
 * Loads a fixed set of OGG sound files once and plays them by numeric index. playSound only acts
 * after loadSounds has succeeded, because it checks the loaded flag and otherwise returns without
 * doing anything. All state is static: the sound container, the loaded flag and the Random used to
 * choose between the jab and punch variants.
 */
package evnolio.bunny.sound;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.d.a.a;
import org.anddev.andengine.d.a.b;
import org.anddev.andengine.d.a.c;
import org.anddev.andengine.d.a.d;

import game.bunny.Game;

public final class SoundManager {

	/** Loaded sounds, keyed by index */
	private static b sounds;

	private static Random random = new Random();

	/**
	 * Set only after every file has loaded. An IOException leaves it false, so the next loadSounds
	 * call repeats the whole load with a new container.
	 */
	private static boolean loaded = false;

	public final static void loadSounds() {
		if (!loaded) {
			a soundFactory = new a((byte) 0);
			d.a("sound/");
			sounds = new b();
			try {
				c sound = d.a(soundFactory,
						Game.instance, "jab01.ogg");
				sounds.a(0, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "jab02.ogg");
				sounds.a(1, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "punch01.ogg");
				sounds.a(2, sound);

				sound = d.a(soundFactory,
						Game.instance, "punch02.ogg");
				sounds.a(3, sound);

				sound = d.a(soundFactory,
						Game.instance, "miss01.ogg");
				sounds.a(4, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "explo01.ogg");
				sounds.a(5, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "barrelhit.ogg");
				sounds.a(6, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "block.ogg");
				sounds.a(7, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "pigspawn.ogg");
				sounds.a(8, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "karatespawn.ogg");
				sounds.a(9, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "ko_01.ogg");
				sounds.a(10, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "ko_02.ogg");
				sounds.a(11, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "mousespawn.ogg");
				sounds.a(12, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "mousespawn02.ogg");
				sounds.a(13, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "grassrustle.ogg");
				sounds.a(14, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "startgame.ogg");
				sounds.a(15, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "knockout.ogg");
				sounds.a(16, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "buttonsound.ogg");
				sounds.a(17, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "pig_die.ogg");
				sounds.a(18, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "stagecleared.ogg");
				sounds.a(19, sound);
				sound.e();

				sound = d.a(soundFactory,
						Game.instance, "dust_swosh.ogg");
				sounds.a(20, sound);
				sound.e();

				loaded = true;

			} catch (final IOException e) {
				// Loading stops at the first failed file. Entries stored before it stay in the
				// container, but playSound ignores them because loaded stays false.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Plays a singular sound
	 * 
	 * @param index index of the sound; 0 and 2 pick one of two variants at random
	 */
	public final static void playSound(final int index) {
		if (loaded) {
			int i = index;
			// Index 0 maps to 0 or 1 (jab01/jab02) with equal odds, and index 2 maps to 2 or 3
			// (punch01/punch02). Passing 1 or 3 still picks a variant directly.
			if (index == 0) {
				i = random.nextInt(2);
			} else if (index == 2) {
				// nextInt(2) gives 0 or 1, so adding 2 gives 2 or 3.
				i = random.nextInt(2) + 2;
			}
			// Other indices are used as given; loadSounds fills indices 0 through 20.
			sounds.c(i).c();
		}
	}
}
