package game.bunny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.b.Entity;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

import evnolio.bunny.actor.EntityFactory;
import evnolio.bunny.actor.Unit;

/** What a player does and sees, for the tests: frames, real time, touches on the render view. */
final class Play {
	private Play() {
	}

	/** MainMenu, started as the launcher, once its intro has played. */
	static MainMenu menu() {
		final MainMenu menu = org.robolectric.Robolectric.buildActivity(MainMenu.class).setup().get();
		frames(1500);
		return menu;
	}

	/** Runs the engine's frames for this much of the looper's time. */
	static void frames(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Lets real time pass (the game's timers read the real clock), running the frames of the same
	 * span of the looper's time meanwhile.
	 */
	static void realTime(final long millis) {
		long last = System.currentTimeMillis();
		final long end = last + millis;
		while (last < end) {
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				throw new AssertionError(e);
			}
			final long now = System.currentTimeMillis();
			frames(now - last);
			last = now;
		}
	}

	/** A touch at a point of the 800 x 480 camera, sent to the activity's render view. */
	static void touch(final Activity activity, final int action, final float x, final float y) {
		final View view = renderView(activity.getWindow().getDecorView());
		final float sx = view.getWidth() > 0 ? x * view.getWidth() / 800f : x;
		final float sy = view.getHeight() > 0 ? y * view.getHeight() / 480f : y;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frames(20);
	}

	static void tap(final Activity activity, final float x, final float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of an entity that sits on a screen-fixed scene. */
	static void tap(final Activity activity, final Entity entity) {
		tap(activity, entity.o() + entity.c() / 2, entity.p() + entity.d() / 2);
	}

	private static View renderView(final View view) {
		if (view instanceof RenderSurfaceView)
			return view;
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				final View found = renderView(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** What a layer shows: texts by their words, sprites by their images. */
	static List<String> shown(final org.anddev.andengine.b.c.Layer layer) {
		final List<String> shown = new ArrayList<String>();
		for (final Entity e : layer.entities())
			if (e.m())
				shown.add(e.toString());
		return shown;
	}

	/** The game's units in play. */
	static List<Unit> activeUnits() {
		final List<Unit> active = new ArrayList<Unit>();
		for (final Object o : EntityFactory.getEntities())
			if (!((Unit) o).isInactive())
				active.add((Unit) o);
		return active;
	}

	/** Whether a sound went to its SoundPool. */
	static boolean played(final org.anddev.andengine.d.a.c sound) {
		return shadowOf(sound.getManager().getPool()).wasPathPlayed(sound.toString());
	}

	/** Taps MainMenu's START and builds the Game it started, dropping the HelpMenu a first run starts. */
	static org.robolectric.android.controller.ActivityController<Game> startGame(final MainMenu menu) {
		tap(menu, Play.<Entity>field(menu, "startButton"));
		final org.robolectric.android.controller.ActivityController<Game> game = org.robolectric.Robolectric
				.buildActivity(Game.class, shadowOf(menu).getNextStartedActivityForResult().intent).setup();
		shadowOf(game.get()).getNextStartedActivity();
		return game;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object owner, final String name) {
		try {
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			while (true) {
				try {
					final Field f = type.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner instanceof Class ? null : owner);
				} catch (final NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null)
						throw e;
				}
			}
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
