/*
 * Drives MainMenu and the activities it starts (Game, LoadGame and HelpMenu) through taps on its
 * engine sprites, menu items and back presses, checking what each shows, plays and starts. Saves
 * are written beforehand with ScoreDatabase on the application context, and the menu's labels,
 * CONTINUE and LoadGame's buttons all reflect them. Each started activity is taken from the menu's
 * shadow, and its result is handed back with receiveResult, which is how the menu learns that a
 * save was chosen or a game ended. Scenes are compared by identity to tell whether the menu
 * swapped its child scene or restored the same one.
 */
package game.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.b.Entity;
import org.anddev.andengine.b.c.e;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import evnolio.bunny.level.LevelHolder;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startsWithItsMenuReadFromTheSavesAndTheAd() {
		final MainMenu menu = Play.menu();

		assertEquals(11, menu.getEngine().g().loaded().size());
		assertEquals(3, menu.getEngine().h().loaded().size());
		assertEquals("sound/startgame.ogg", Play.<Object>field(menu, "startSound").toString());
		assertEquals("sound/buttonsound.ogg", Play.<Object>field(menu, "buttonSound").toString());

		final org.anddev.andengine.b.c.e shown = menu.getEngine().getScene().c();
		// The top layer lists START, CONTINUE, the star icon, both labels and the title, in that
		// order; with no saves both labels read zero.
		assertEquals(Arrays.asList("gfx/startgameBtn.png", "gfx/continueSaveBtn.png", "gfx/HUD_tiled01.png",
				"Score: 0", "Stages cleared: 0", "gfx/title02.png"), Play.shown(shown.v()));
		assertEquals(Arrays.asList("gfx/bunnybig_tiled01.png"), Play.shown(shown.u()));

		final RelativeLayout layout = menu.findViewById(R.id.mainlayout);
		// The ad is the layout's last child, it is visible, and it has already been given a
		// request.
		final View ad = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(ad instanceof AdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertNotNull(((AdView) ad).getLastRequest());
	}

	/**
	 * Opens the database on the application context; saves written here are what the menu's labels
	 * and CONTINUE show.
	 */
	private static ScoreDatabase saves() {
		return new ScoreDatabase(RuntimeEnvironment.getApplication()).open();
	}

	/** A tap on a sprite. */
	private static void touch(final MainMenu menu, final String sprite) {
		Play.tap(menu, Play.<Entity>field(menu, sprite));
	}

	/**
	 * Returns the first entity whose text matches; when none does, an AssertionError names the
	 * text, so a failed lookup reads as a test failure.
	 */
	private static Entity shownAs(final org.anddev.andengine.b.c.Layer layer, final String shown) {
		for (final Entity e : layer.entities())
			if (e.toString().equals(shown))
				return e;
		throw new AssertionError(shown);
	}

	/**
	 * Strict on both sides, so a value already at either bound fails.
	 */
	private static void between(final float low, final float value, final float high) {
		assertTrue(low + " < " + value + " < " + high, low < value && value < high);
	}

	@Test
	public void startPlaysItsSoundSetsTheFirstLevelAndStartsGame() {
		final MainMenu menu = Play.menu();
		// Cleared first, so the assertions show that the tap itself loads level01 with its seven
		// tiles.
		LevelHolder.current = null;
		touch(menu, "startButton");

		assertTrue(Play.played(Play.field(menu, "startSound")));
		assertEquals("tmx/level01.tmx", LevelHolder.current.mapAsset);
		assertEquals(7, LevelHolder.current.tiles.size());
		final IntentForResult game = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Game.class.getName(), game.intent.getComponent().getClassName());
		assertEquals("GAME", game.intent.getAction());
		// A new game carries no extras, unlike a game resumed from a save, and uses request code
		// 1.
		assertNull(game.intent.getExtras());
		assertEquals(1, game.requestCode);
		// A second query finds nothing, so one tap started exactly one activity.
		assertNull("one tap, one game", shadowOf(menu).getNextStartedActivityForResult());
	}

	@Test
	public void continueOpensLoadGameOnlyWithSavesAndAChosenSaveStartsGame() {
		final MainMenu menu = Play.menu();
		// With no saves, CONTINUE plays its sound but starts nothing.
		touch(menu, "continueButton");
		assertTrue(Play.played(Play.field(menu, "buttonSound")));
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// Stages are stored zero-based and health out of 400: (0, 300) reads "Stage: 1 Health: 75
		// %" and (2, 200) reads "Stage: 3 Health: 50 %".
		saves().insertScore(0, 500, 300, new int[] { 1, 0, 0, 0, 0, 0 });
		saves().insertScore(2, 1500, 200, new int[] { 3, 1, 4, 1, 5, 9 });
		touch(menu, "continueButton");
		final IntentForResult load = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(LoadGame.class.getName(), load.intent.getComponent().getClassName());
		assertEquals(1, load.requestCode);

		final LoadGame back = Robolectric.buildActivity(LoadGame.class, load.intent).setup().get();
		// Back finishes LoadGame without a result intent; handing its code to the menu with null
		// data starts nothing and leaves the menu open.
		back.onBackPressed();
		assertTrue(back.isFinishing());
		assertNull(shadowOf(back).getResultIntent());
		shadowOf(menu).receiveResult(load.intent, shadowOf(back).getResultCode(), null);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertFalse(menu.isFinishing());

		final LoadGame loader = Robolectric.buildActivity(LoadGame.class, load.intent).setup().get();
		final LinearLayout buttons = loader.findViewById(R.id.loadButtonsLayout);
		assertEquals(2, buttons.getChildCount());
		assertEquals("Stage: 1 Health: 75 %", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("Stage: 3 Health: 50 %", ((Button) buttons.getChildAt(1)).getText().toString());
		// Picking the second save finishes LoadGame with action LOAD and result code 2.
		buttons.getChildAt(1).performClick();
		assertTrue(loader.isFinishing());
		assertEquals("LOAD", shadowOf(loader).getResultIntent().getAction());
		assertEquals(2, shadowOf(loader).getResultCode());

		// From the chosen row the menu builds a Game intent with STAGE, SCORE and HEALTH extras,
		// and with KILLS as the counts joined by semicolons.
		shadowOf(menu).receiveResult(load.intent, 2, shadowOf(loader).getResultIntent());
		final Intent game = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		assertEquals("GAME", game.getAction());
		assertEquals(2, game.getIntExtra("STAGE", -1));
		assertEquals(1500, game.getIntExtra("SCORE", -1));
		assertEquals(200, game.getIntExtra("HEALTH", -1));
		assertEquals("3;1;4;1;5;9", game.getStringExtra("KILLS"));
	}

	@Test
	public void helpStartsHelpMenuWhoseStarStepsThroughTheTutorialOnEndedTouches() {
		final MainMenu menu = Play.menu();
		touch(menu, "helpButton");
		assertTrue(Play.played(Play.field(menu, "buttonSound")));
		final Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(HelpMenu.class.getName(), started.getComponent().getClassName());

		final HelpMenu help = Robolectric.buildActivity(HelpMenu.class, started).setup().get();
		final e scene = help.getEngine().getScene();
		final Entity star = shownAs(scene.v(), "gfx/HUD_tiled01.png");
		assertEquals(Arrays.asList("gfx/tutMove.png"), Play.shown(scene.u()));
		// A DOWN alone on the star's centre does not advance the pages; only a completed tap does.
		Play.touch(help, MotionEvent.ACTION_DOWN, star.o() + star.c() / 2, star.p() + star.d() / 2);
		assertEquals(Arrays.asList("gfx/tutMove.png"), Play.shown(scene.u()));
		// Four taps step through four more pages after tutMove, and a fifth tap finishes HelpMenu.
		for (final String next : Arrays.asList("tutButtons", "tutFastKick", "tutKick", "tutCharge")) {
			Play.tap(help, star);
			assertEquals(Arrays.asList("gfx/" + next + ".png"), Play.shown(scene.u()));
		}
		assertFalse(help.isFinishing());
		Play.tap(help, star);
		assertTrue(help.isFinishing());
	}

	@Test
	public void labelsReadTheLastSaveAndTheIntroMovesTheMenuIn() {
		// The labels show the stage-4 save even though it was inserted before the stage-0 one.
		saves().insertScore(4, 2600, 100, new int[] { 0 });
		saves().insertScore(0, 500, 400, new int[] { 0 });
		final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		final e scene = menu.getEngine().getScene().c();
		final List<Entity> top = scene.v().entities();
		final Entity bunny = scene.u().entities().get(0);
		assertEquals(Arrays.asList("Score: 2600", "Stages cleared: 4"), Play.shown(scene.v()).subList(3, 5));

		// At 500 frames each value lies strictly between its bounds; after 2000 more frames every
		// value sits exactly at its listed end.
		Play.frames(500);
		between(320, top.get(0).o(), 800);
		between(320, top.get(1).o(), 900);
		between(340, top.get(3).p(), 480);
		between(370, top.get(4).p(), 480);
		between(-0.5f, top.get(5).getScale(), 1);
		between(-512, bunny.o(), -140);
		between(120, bunny.p(), 180);
		between(-10, bunny.getRotation(), 20);

		Play.frames(2000);
		final float[] end = { top.get(0).o(), top.get(0).p(), top.get(1).o(), top.get(1).p(), top.get(3).p(),
				top.get(4).p(), top.get(5).getScale(), bunny.o(), bunny.p(), bunny.getRotation() };
		assertEquals(Arrays.toString(new float[] { 320, 120, 320, 250, 340, 370, 1, -140, 120, 20 }), Arrays.toString(end));
	}

	@Test
	public void resetMenuDeletesTheSavesOnYesAndGoesBackOnNoOrBack() {
		saves().insertScore(3, 900, 200, new int[] { 0 });
		final MainMenu menu = Play.menu();
		final e root = menu.getEngine().getScene();
		final e main = root.c();
		final View ad = Play.field(menu, "adView");

		// Menu item 103 opens the reset prompt and hides the ad.
		shadowOf(menu).clickMenuItem(103);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertEquals(Arrays.asList("reset scores?", "YES", "NO"), Play.shown(root.c().v()));
		// NO restores the same main scene object, shows the ad again and keeps the save.
		Play.tap(menu, shownAs(root.c().v(), "NO"));
		assertSame(main, root.c());
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(1, saves().loadAllScores().size());

		shadowOf(menu).clickMenuItem(103);
		// Back from the prompt has the same effect as NO.
		menu.onBackPressed();
		assertSame(main, root.c());
		assertEquals(View.VISIBLE, ad.getVisibility());

		shadowOf(menu).clickMenuItem(103);
		// YES deletes every save, both labels drop to zero, and the menu stays open.
		Play.tap(menu, shownAs(root.c().v(), "YES"));
		assertEquals(0, saves().loadAllScores().size());
		assertSame(main, root.c());
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(Arrays.asList("Score: 0", "Stages cleared: 0"), Play.shown(main.v()).subList(3, 5));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void aGameResultRebuildsTheMenuAndShowsTheResultsUntilTheStarOrBack() {
		saves().insertScore(2, 1500, 200, new int[] { 3, 1, 4, 1, 5, 9 });
		final MainMenu menu = Play.menu();
		final e root = menu.getEngine().getScene();
		final e main = root.c();
		final View ad = Play.field(menu, "adView");
		touch(menu, "continueButton");
		final Intent load = shadowOf(menu).getNextStartedActivityForResult().intent;
		final LoadGame loader = Robolectric.buildActivity(LoadGame.class, load).setup().get();
		((LinearLayout) loader.findViewById(R.id.loadButtonsLayout)).getChildAt(0).performClick();
		shadowOf(menu).receiveResult(load, shadowOf(loader).getResultCode(), shadowOf(loader).getResultIntent());
		final Intent start = shadowOf(menu).getNextStartedActivityForResult().intent;
		final Game game = Robolectric.buildActivity(Game.class, start).setup().get();
		// The menu key and then a tap at (750, 50) end Game with result code 2.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Play.tap(game, 750, 50);
		assertEquals(2, shadowOf(game).getResultCode());
		shadowOf(menu).receiveResult(start, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());

		final e results = root.c();
		final String icon = "gfx/HUD_tiled01.png";
		// The results scene shows the save's score and stage, then numbers each followed by the
		// shared icon. Its first five tiled sprites show tiles 10 to 14, and the ad is hidden
		// while it is up.
		assertEquals(Arrays.asList("Score:", "1500", "Stages:", "2", "3", icon, "4", icon, "1", icon, "5", icon, "9",
				icon, icon), Play.shown(results.v()));
		final List<Integer> tiles = new ArrayList<Integer>();
		for (final Entity e : results.v().entities())
			if (e instanceof org.anddev.andengine.b.d.b)
				tiles.add(((org.anddev.andengine.b.d.b) e).getTile());
		assertEquals(Arrays.asList(10, 11, 12, 13, 14), tiles.subList(0, 5));
		assertEquals(View.INVISIBLE, ad.getVisibility());

		// Drains the activities started so far, so the later null check sees only what the
		// backButton tap causes.
		while (shadowOf(menu).getNextStartedActivity() != null)
			continue;
		// backButton restores the same main scene and shows the ad again. After 1500 frames the
		// bunny's o() is back at -140, the intro's end value.
		touch(menu, "backButton");
		assertSame(main, root.c());
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertNull("the tap ends on the menu's help star, which stays put", shadowOf(menu).getNextStartedActivity());
		Play.frames(1500);
		assertEquals(-140, main.u().entities().get(0).o(), 0.01);

		// A second result shows the same results scene object again. Back returns to the main
		// scene, and a second back, made on the main scene, finishes the menu.
		shadowOf(menu).receiveResult(start, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		assertSame(results, root.c());
		menu.onBackPressed();
		assertSame(main, root.c());
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}
}
