package game.bunny;

import org.anddev.andengine.b.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

/**
 * Starts the program: MainMenu, the launcher, under Robolectric, its host here, and lets the
 * engine run its frames for a while (-Dseconds, 10 by default), printing what the menu shows.
 * The README's start command runs it; the test suite does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void mainMenu() {
		final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		final long seconds = Long.getLong("seconds", 10);
		for (long s = 1; s <= seconds; s++) {
			Play.frames(1000);
			System.out.println("MainMenu after " + s + " s:");
			final org.anddev.andengine.b.c.e scene = menu.getEngine().getScene().c();
			for (final org.anddev.andengine.b.c.Layer layer : new org.anddev.andengine.b.c.Layer[] { scene.u(), scene.v() })
				for (final Entity e : layer.entities())
					System.out.println(String.format("  %-22s at (%6.1f, %6.1f) %5.0f x %-4.0f turned %5.1f scaled %.2f%s",
							e, e.o(), e.p(), e.c(), e.d(), e.getRotation(), e.getScale(), e.m() ? "" : " hidden"));
		}
		final android.view.ViewGroup layout = menu.findViewById(R.id.mainlayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View view = layout.getChildAt(i);
			System.out.println("Layout holds " + view.getClass().getName() + " " + view.getWidth() + " x "
					+ view.getHeight() + (view.getVisibility() == View.VISIBLE ? ", shown" : ", hidden"));
		}
	}
}
