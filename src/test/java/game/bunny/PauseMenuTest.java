/*
 * Drives a Game started from MainMenu's START through its pause menu, with keys sent to the
 * activity and taps to the render view. The tests then check the stage's layers, the HUD, the
 * activity's result and the music volume. assertPaused ends by tapping continue, which leaves the
 * game running for the next key press.
 */
package game.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.b.Entity;
import org.anddev.andengine.b.c.e;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evnolio.bunny.button.DirectionPad;

/** Game's pause menu, in a Game that MainMenu's START started. */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	private final MainMenu menu = Play.menu();
	private final ActivityController<Game> controller = Play.startGame(menu);
	private final Game game = controller.get();
	private final e stage = game.getEngine().getScene();

	/** Where these entities of the stage are and which tiles they show. */
	private static String state(final List<Entity> entities) {
		final StringBuilder state = new StringBuilder();
		// The entity list and its order are the same for both snapshots, so no separator is
		// needed; entities that are not org.anddev.andengine.b.d.b add 0 as their tile.
		for (final Entity entity : entities)
			state.append(entity.o()).append(',').append(entity.p()).append(',').append(
					entity instanceof org.anddev.andengine.b.d.b ? ((org.anddev.andengine.b.d.b) entity).getTile() : 0);
		return state.toString();
	}

	/**
	 * Whether what the stage shows moves or animates over two seconds of frames. (Its engine-level
	 * spawners run on, so what it does not show yet is left out.)
	 */
	private boolean stagePlays() {
		// The same entity objects are read before and after the frames, so a change in the x, y or
		// tile of any of them shows.
		final List<Entity> entities = new ArrayList<Entity>();
		for (int i = 0; i < 5; i++)
			for (final Entity entity : stage.c(i).entities())
				if (entity.m())
					entities.add(entity);
		final String before = state(entities);
		Play.frames(2000);
		return !before.equals(state(entities));
	}

	private void key(final int code) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** Holds the pad to the left. */
	private void walkLeft() {
		Play.touch(game, android.view.MotionEvent.ACTION_DOWN, 4, 416);
	}

	private void assertPaused() {
		assertEquals(Arrays.asList("gfx/grayback.png"), Play.shown(stage.c().u()));
		// The first five items of the second layer are four HUD_tiled01 images with continue in
		// the middle.
		assertEquals(Arrays.asList("gfx/HUD_tiled01.png", "gfx/HUD_tiled01.png", "gfx/continue_tiled01.png",
				"gfx/HUD_tiled01.png", "gfx/HUD_tiled01.png"), Play.shown(stage.c().v()).subList(0, 5));
		assertFalse(game.getEngine().getCamera().getHud().isVisible());
		assertFalse("the walking player stops", stagePlays());
		// The menu takes the touches: its continue button resumes.
		Play.tap(game, 400, 240);
		assertTrue(stage.c() instanceof DirectionPad);
	}

	@Test
	public void menuKeyBackKeyAndPausingShowThePauseMenu() {
		walkLeft();
		key(KeyEvent.KEYCODE_MENU);
		assertPaused();
		// BACK must pause rather than finish the activity; it can bring the menu again only
		// because the previous assertPaused resumed the game.
		key(KeyEvent.KEYCODE_BACK);
		assertPaused();
		assertFalse(game.isFinishing());
		controller.pause();
		controller.resume();
		assertPaused();
	}

	@Test
	public void continueResumesTheGame() {
		// Kept so the identity check below shows that the same pad object comes back, not a new
		// one.
		final e pad = stage.c();
		key(KeyEvent.KEYCODE_MENU);
		Play.tap(game, 400, 240);

		assertSame(pad, stage.c());
		assertTrue(game.getEngine().getCamera().getHud().isVisible());
		walkLeft();
		assertTrue("the pad walks the player again", stagePlays());
	}

	@Test
	public void quitFinishesGameWithItsStageAndMainMenuShowsTheResults() {
		key(KeyEvent.KEYCODE_MENU);
		// Camera points of this menu: (750, 50) quit, (650, 50) help, (50, 50) volume up, (50,
		// 420) volume down.
		Play.tap(game, 750, 50);

		assertTrue(game.isFinishing());
		final Intent result = shadowOf(game).getResultIntent();
		assertEquals("GAME", result.getAction());
		assertEquals(0, shadowOf(game).getResultCode());
		shadowOf(menu).receiveResult(game.getIntent(), shadowOf(game).getResultCode(), result);
		assertEquals(Arrays.asList("Stages:", "0"), Play.shown(menu.getEngine().getScene().c().v()).subList(2, 4));
	}

	@Test
	public void helpStartsHelpMenu() {
		key(KeyEvent.KEYCODE_MENU);
		Play.tap(game, 650, 50);

		// startGame already took the HelpMenu that a first run starts off the queue, so this is
		// the activity the help tap started.
		assertEquals(HelpMenu.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void volumeButtonsStepTheMusicByAFifthWithinItsRangeAndTheBarFollows() {
		final AudioManager audio = game.getSystemService(AudioManager.class);
		// With Robolectric's default music maximum of 15, a fifth is 3: 14 + 3 is held at 15, and
		// 15 - 3 gives 12.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);
		final Entity bar = Play.field(game, "volumeBar");
		key(KeyEvent.KEYCODE_MENU);

		Play.tap(game, 50, 50);
		assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The bar's height is 250 * volume / 15 (250, then 200) and its top is 360 minus that
		// height (110, then 160), so its bottom stays at 360.
		assertEquals(250, bar.d(), 0.01);
		assertEquals(110, bar.p(), 0.01);
		Play.tap(game, 50, 420);
		assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(200, bar.d(), 0.01);
		assertEquals(160, bar.p(), 0.01);
		// From 12, four steps reach 0 and the fifth must leave it there.
		for (int i = 0; i < 5; i++)
			Play.tap(game, 50, 420);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, bar.d(), 0.01);
		assertEquals(360, bar.p(), 0.01);
	}
}
