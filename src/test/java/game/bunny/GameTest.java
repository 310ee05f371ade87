/*
 * Plays a stage end to end through the Android activities. MainMenu's START, or CONTINUE through
 * LoadGame, starts Game with the intent the menu recorded. The tests then drive the player with
 * touches on the pad and on the hit and kick spots, advancing frames or real time. start and
 * resume both end in play, which pauses any previous Game controller before building the next one;
 * untilHurt and enemyInReach poll real time until the stage's first enemy reaches the player.
 * Results are read back through GameScene statics, private fields, the HUD's shown texts and
 * ScoreDatabase, and a finished Game's result is handed to the menu with receiveResult.
 */
package game.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.anddev.andengine.b.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnolio.bunny.actor.Boss;
import evnolio.bunny.actor.EntityFactory;
import evnolio.bunny.actor.HunterEnemy;
import evnolio.bunny.actor.Player;
import evnolio.bunny.actor.Unit;
import evnolio.bunny.level.LevelGenerator;
import evnolio.bunny.level.LevelHolder;
import evnolio.bunny.projectile.EnemyPool;
import evnolio.bunny.projectile.Projectile;

/** A stage of Game, started the way MainMenu starts it, played through touches on its render view. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Screen points for the hit and kick taps; both use x 750, and the kick spot is 100 px higher.
	 */
	private static final float HIT_X = 750, HIT_Y = 420, KICK_X = 750, KICK_Y = 320;
	/**
	 * Centre of the touch pad; pad() offsets from it, and ±60 is the push used for every
	 * direction.
	 */
	private static final float PAD_X = 64, PAD_Y = 416;

	private MainMenu menu;
	private Game game;
	private Intent gameIntent;
	/**
	 * Kept so the next play() can pause the Game it built before starting another; calling start
	 * twice in one test relies on it.
	 */
	private org.robolectric.android.controller.ActivityController<Game> running;

	private MainMenu menu() {
		return menu = Play.menu();
	}

	/** MainMenu's START, then the Game it asked for. */
	private Game start() {
		Play.tap(menu(), Play.<Entity>field(menu, "startButton"));
		return play();
	}

	private Game play() {
		if (running != null)
			running.pause();
		// Takes the intent the menu recorded for its next activity for result, so play() must
		// follow a tap that started one; otherwise the lookup gives null and .intent fails.
		gameIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
		running = Robolectric.buildActivity(Game.class, gameIntent).setup();
		return game = running.get();
	}

	/** A save, continued through MainMenu and LoadGame. */
	private Game resume(final int stage, final int score, final int health) {
		// menu() runs first, so the menu exists when the save is written, and CONTINUE then finds
		// the save.
		new ScoreDatabase(menu()).open().insertScore(stage, score, health, new int[] { 1, 2, 3, 4, 5, 6 });
		Play.tap(menu, Play.<Entity>field(menu, "continueButton"));
		final Intent loadIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
		final LoadGame load = Robolectric.buildActivity(LoadGame.class, loadIntent).setup().get();
		// Clicks the first save button, which is the row this method just inserted.
		load.<android.view.ViewGroup>findViewById(R.id.loadButtonsLayout).getChildAt(0).performClick();
		// The LoadGame result is handed back to the menu by hand, which makes the menu start Game;
		// play() then picks up that intent.
		shadowOf(menu).receiveResult(loadIntent, shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
		return play();
	}

	private static HunterEnemy player() {
		return (HunterEnemy) GameScene.getPlayer();
	}

	private void pad(final int action, final float dx, final float dy) {
		Play.touch(game, action, PAD_X + dx, PAD_Y + dy);
	}

	private void step(final float dx) {
		// signum makes each step a fixed 60 px push in the direction of dx; a dx of 0 taps the pad
		// centre.
		pad(MotionEvent.ACTION_DOWN, Math.signum(dx) * 60, 0);
		pad(MotionEvent.ACTION_UP, Math.signum(dx) * 60, 0);
	}

	/**
	 * Waits (real time) until the first enemy has come and hurt the player. A rat that stops on his
	 * right stands out of its own reach, so he steps up to it.
	 */
	private void untilHurt() {
		final int health = player().getHealth();
		// Stops after 30 s of real time instead of looping forever, and the caller's assertions
		// then fail.
		for (final long end = System.currentTimeMillis() + 30000; player().getHealth() == health
				&& System.currentTimeMillis() < end;) {
			final List<Unit> units = Play.activeUnits();
			final float dx = units.isEmpty() ? 0 : units.get(0).getX() - player().getX();
			// Steps only when the first active unit is more than 60 and at most 100 px to the
			// right and within 5 px vertically, the stand-off the method comment describes.
			if (dx > 60 && dx <= 100 && Math.abs(units.get(0).getY() - player().getY()) <= 5)
				step(dx);
			Play.realTime(15);
		}
	}

	/**
	 * Waits for the first enemy to hurt the player, which starts its cooldown, then steps up to it
	 * until he faces it within reach.
	 */
	private Unit enemyInReach() {
		untilHurt();
		Play.realTime(300);
		final Unit enemy = Play.activeUnits().get(0);
		// Takes up to 40 steps. It returns the enemy once the player faces it (direction 3 when
		// the enemy is to the right, 7 when it is to the left) and findNextTarget picks it, and
		// returns null after the 40th step.
		for (int i = 0; i < 40; i++) {
			final float dx = enemy.getX() - player().getX();
			if (player().getDirection() == (dx > 0 ? 3 : 7) && player().findNextTarget() == enemy)
				return enemy;
			step(dx);
		}
		return null;
	}

	/**
	 * Sums the spawns still pending over all tiles of the current level; right after a generation
	 * this equals the stage's dealt composition.
	 */
	private static int spawnsLeft() {
		int left = 0;
		for (final Object o : LevelHolder.current.tiles)
			for (final int count : ((Player) o).getSpawnsLeft())
				left += count;
		return left;
	}

	/** Lets real time pass until the condition holds (at most the given time); when it did. */
	private static long untilMillis(final long most, final java.util.function.BooleanSupplier condition) {
		// Polls every 10 ms of real time. The assertion fails the test if the deadline passes
		// first, and otherwise the method returns the wall-clock time at which the condition held.
		for (final long end = System.currentTimeMillis() + most; !condition.getAsBoolean()
				&& System.currentTimeMillis() < end;)
			Play.realTime(10);
		assertTrue(condition.getAsBoolean());
		return System.currentTimeMillis();
	}

	/** The activities started since the last look. */
	private List<String> started() {
		final List<String> names = new ArrayList<String>();
		// Drains the shadow's queue, so a second call returns only activities started after the
		// first.
		for (Intent i = shadowOf(game).getNextStartedActivity(); i != null; i = shadowOf(game).getNextStartedActivity())
			names.add(i.getComponent().getClassName());
		return names;
	}

	private static List<String> hud() {
		return Play.shown(Game.hudScene.v());
	}

	@Test
	public void theStageLoadsItsMapPropsHudAndPlayer() {
		start();
		assertEquals(2048, Game.mapWidth);
		assertEquals(512, Game.mapHeight);
		assertEquals("background", ((org.anddev.andengine.b.a.a.a.r) Game.scene.c(0).entities().get(2)).a());
		assertEquals("foreground", ((org.anddev.andengine.b.a.a.a.r) Game.scene.c(1).entities().get(0)).a());
		final List<Integer> props = new ArrayList<Integer>();
		for (final Entity e : Game.scene.c(3).entities())
			if (e.toString().equals("gfx/bigstuff_tiled.png"))
				props.add(((org.anddev.andengine.b.d.b) e).getTile());
		// The tiles are sorted, so the order of the layer's entities does not matter.
		Collections.sort(props);
		assertEquals("hay twice, the animated cow twice, a scarecrow", Arrays.asList(0, 0, 2, 2, 3), props);

		// The score label is padded with spaces, and the stage number is one-based.
		assertTrue(hud().containsAll(Arrays.asList("SCORE: 0         ", "STAGE: 1", "gfx/fistHUD_tiled01.png")));
		// healthBar's c() reads 300 at full health, and 300 × health / 400 below it, e.g. 225 at a
		// health of 300.
		assertEquals(300, Play.<Entity>field(GameScene.class, "healthBar").c(), 0);
		assertEquals(320, player().getX(), 0);
		assertEquals(192, player().getY(), 0);
		assertEquals(400, Game.camera.h(), 0);
		assertEquals(267, Game.camera.getCenterY(), 0);
		assertTrue(started().contains(HelpMenu.class.getName()));

		// A second START in the same test, after the help screen has already been shown once.
		start();
		assertFalse("help opens on the first run only", started().contains(HelpMenu.class.getName()));
	}

	@Test
	public void thePadMovesThePlayerEightWaysWithinTheWalkableArea() {
		start();
		// Nine pushes, including the centre. Each is held for 300 frames and must move x and y by
		// the sign of dx and dy; rounding makes sub-pixel drift count as no move.
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++) {
				final float x = player().getX(), y = player().getY();
				pad(MotionEvent.ACTION_DOWN, dx * 60, dy * 60);
				Play.frames(300);
				pad(MotionEvent.ACTION_UP, dx * 60, dy * 60);
				assertEquals(dx, (int) Math.signum(Math.round(player().getX() - x)));
				assertEquals(dy, (int) Math.signum(Math.round(player().getY() - y)));
			}
		// Holding up-left for 4000 frames keeps y + 100 at or above 177 and x + 40 at or above -3,
		// and the camera ends at 400, 240.
		pad(MotionEvent.ACTION_DOWN, -60, -60);
		Play.frames(4000);
		assertTrue("kept below the top 180 px", player().getY() + 100 >= 177);
		assertTrue("kept on the map", player().getX() + 40 >= -3);
		assertEquals(400, Game.camera.h(), 0);
		assertEquals(240, Game.camera.getCenterY(), 0);
		// A MOVE to the right without lifting; after 3000 frames the camera's h() equals the
		// player's x plus 75, within 3.
		pad(MotionEvent.ACTION_MOVE, 60, 0);
		Play.frames(3000);
		assertEquals("the camera follows", player().getX() + 75, Game.camera.h(), 3);
	}

	@Test
	public void enemiesSpawnComeAtThePlayerAndHurtHim() {
		start();
		// There is no enemy at 1300 ms and one by 1800 ms, so the first spawn comes between the
		// two.
		Play.realTime(1300);
		assertTrue(Play.activeUnits().isEmpty());
		Play.realTime(500);
		assertEquals("one rat, stage 1's composition", 1, Play.activeUnits().size());
		final Unit rat = Play.activeUnits().get(0);
		assertEquals(0, rat.getTypeId());
		final float start = Math.abs(rat.getX() - player().getX());
		// By the time untilHurt returns, the rat must have closed the gap and the bar must match
		// the health that is left.
		untilHurt();
		assertTrue(player().getHealth() < 400);
		assertTrue("the red pulse flashes", Play.<Entity>field(GameScene.getInstance(), "pulse").m());
		assertTrue(Math.abs(rat.getX() - player().getX()) < start);
		assertEquals(300f * player().getHealth() / 400, Play.<Entity>field(GameScene.class, "healthBar").c(), 0.01);
	}

	private void swing(final float from) {
		pad(MotionEvent.ACTION_DOWN, from, 0);
		pad(MotionEvent.ACTION_MOVE, -from, 0);
		pad(MotionEvent.ACTION_UP, -from, 0);
	}

	@Test
	public void hitKickTheComboAndSpecialOneSpendHearts() {
		start();
		// Three hits 250 ms apart. The first two are state 2, and the third becomes the combo,
		// state 13, which spends one heart and leaves 2.
		for (final int state : new int[] { 2, 2, 13 }) {
			Play.tap(game, HIT_X, HIT_Y);
			assertEquals(state, player().getState());
			Play.realTime(250);
		}
		assertEquals("the combo spends one", 2, player().getSpecialCharges());
		// swing(-60) pushes left, moves right and lifts; the kick that follows becomes special one
		// (state 11) and costs the remaining two hearts.
		swing(-60);
		Play.tap(game, KICK_X, KICK_Y);
		assertEquals("special one", 11, player().getState());
		assertEquals(0, player().getSpecialCharges());
		// 800 ms later the same kick is a plain one, state 3.
		Play.realTime(800);
		Play.tap(game, KICK_X, KICK_Y);
		assertEquals("a plain kick", 3, player().getState());
	}

	@Test
	public void specialTwoNeedsThreeHeartsAndTheyComeBackOneEvery3500ms() {
		start();
		// Left, up-left, up, up-right, right, down-right: a six-step turn over the top, the
		// opposite way to GameRulesTest's circle, followed by a kick that gives special two.
		final float[][] circle = { { -60, 0 }, { -60, -60 }, { 0, -60 }, { 60, -60 }, { 60, 0 }, { 60, 60 } };
		pad(MotionEvent.ACTION_DOWN, circle[0][0], circle[0][1]);
		for (final float[] p : circle)
			pad(MotionEvent.ACTION_MOVE, p[0], p[1]);
		pad(MotionEvent.ACTION_UP, 60, 60);
		Play.tap(game, KICK_X, KICK_Y);
		assertEquals("special two", 14, player().getState());
		// All three hearts are spent.
		assertEquals(0, player().getSpecialCharges());

		// Timeline from special two: at 1700 ms the swing and kick are plain for lack of hearts.
		// After 600 ms more come three hits 250 ms apart, none a combo. At about 3050 ms there is
		// still no heart, and by about 4050 ms there is one, consistent with one heart per 3500
		// ms.
		Play.realTime(1700);
		swing(60);
		Play.tap(game, KICK_X, KICK_Y);
		assertEquals("no hearts: a plain kick", 3, player().getState());
		Play.realTime(600);
		for (int tap = 0; tap < 3; tap++) {
			Play.tap(game, HIT_X, HIT_Y);
			assertEquals("no hearts: no combo", 2, player().getState());
			Play.realTime(250);
		}
		assertEquals(0, player().getSpecialCharges());
		Play.realTime(1000);
		assertEquals(1, player().getSpecialCharges());
	}

	@Test
	public void aBarrelIsPickedUpAndThrownAtAnEnemy() {
		start();
		// The barrel is placed by launching it with no thrower (-1, null) and then activating it;
		// the HIT tap then leaves it in getGrabbed().
		final Projectile dropped = (Projectile) EnemyPool.obtainProjectile(0, 6, 4);
		dropped.launch(-1, null);
		dropped.activate();
		Play.tap(game, HIT_X, HIT_Y);
		final Projectile barrel = player().getGrabbed();
		assertTrue(barrel != null);
		final Unit rat = enemyInReach();
		// While carried it sits 35 px to the right of the player, within 5.
		assertEquals("carried", player().getX() + 35, barrel.getX(), 5);
		Play.tap(game, KICK_X, KICK_Y);
		assertNull(player().getGrabbed());
		// 700 ms after the throw the rat has 60 health left and the score is 200.
		Play.realTime(700);
		assertEquals(60, rat.getHealth());
		assertEquals(200, GameScene.getScore());
	}

	@Test
	public void hitsScoreByTheComboAndTheClearedStageIsSavedAndTheNextDealt() {
		start();
		final Unit rat = enemyInReach();
		// Kick scores grow by 200 times the combo count: 200, then +400, +600 and +800, ending at
		// 2000; after the fourth kick the rat is dead.
		final int[] scores = { 200, 600, 1200, 2000 };
		for (final int score : scores) {
			Play.tap(game, KICK_X, KICK_Y);
			Play.realTime(600);
			assertEquals(score, GameScene.getScore());
		}
		assertFalse(rat.isAlive());
		assertTrue(hud().contains("SCORE: 2000"));
		// The scene shows the last hit's points and the combo count.
		assertTrue(Play.shown(Game.scene.v()).containsAll(Arrays.asList("200", "4 X")));

		final Entity cleared = Play.field(Game.class, "stageClearedText");
		// Waits up to 200 × 20 ms = 4 s for the cleared text to show.
		for (int i = 0; i < 200 && !cleared.m(); i++)
			Play.realTime(20);
		assertEquals("STAGE CLEARED!", cleared.toString());
		assertTrue(Play.played(Play.<org.anddev.andengine.d.a.b>field(evnolio.bunny.sound.SoundManager.class, "sounds").c(19)));
		final Vector<ScoreRecord> saves = new ScoreDatabase(game).open().loadAllScores();
		assertEquals(1, saves.size());
		// The save holds stage 1, the score, the remaining health, and the hit counts joined with
		// semicolons, with one count in slot 0, the rat's type id.
		assertEquals(Arrays.asList(1, 2000, player().getHealth(), "1;0;0;0;0;0"),
				Arrays.asList(saves.get(0).stage, saves.get(0).score, saves.get(0).health, saves.get(0).details));
		// The next stage is dealt at once: the HUD shows stage 2 and two spawns are pending.
		assertTrue(hud().contains("STAGE: 2"));
		assertEquals("stage 2 deals two rats", 2, spawnsLeft());
	}

	@Test
	public void aSaveResumesAtItsStageWithItsHealthScoreAndKills() {
		// Stage 12 resumes as level 12, shown one-based as 13. Health 300 gives a bar of 300 × 300
		// / 400 = 225, and the saved hit counts come back in slot order.
		resume(12, 1234, 300);
		assertEquals(12, LevelGenerator.getInstance().getLevel());
		assertTrue(hud().containsAll(Arrays.asList("STAGE: 13", "SCORE: 1234")));
		assertEquals(300, player().getHealth());
		assertEquals(225, Play.<Entity>field(GameScene.class, "healthBar").c(), 0.01);
		assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(GameScene.getHitCounts()));
		assertEquals("stage 13's composition", 3, spawnsLeft());
	}

	@Test
	public void aKnockOutEndsTheGameAndMainMenuShowsTheResults() {
		// Health is only 10, so the first hurt knocks the player out.
		resume(1, 500, 10);
		final Entity ko = Play.field(Game.class, "koSprite");
		untilHurt();
		final long knockOut = System.currentTimeMillis();
		assertFalse(player().isAlive());
		assertTrue("the KO sign shows", ko.m());
		// Game finishes 3000 ± 300 ms after the knockout, with result code 1 and action GAME.
		assertEquals(3000, untilMillis(5000, game::isFinishing) - knockOut, 300);
		assertEquals(1, shadowOf(game).getResultCode());
		assertEquals("GAME", shadowOf(game).getResultIntent().getAction());

		// Handing that result to the menu shows the run's score and its stage.
		shadowOf(menu).receiveResult(gameIntent, 1, shadowOf(game).getResultIntent());
		final List<String> results = Play.shown(menu.getEngine().getScene().c().v());
		assertTrue(results.toString(), results.containsAll(Arrays.asList("Score:", "500", "Stages:", "1")));
	}

	@Test
	public void theBossVanishesAndReturnsBesideThePlayer() {
		start();
		final long spawned = System.currentTimeMillis();
		// The cast requires acquireIdle(24, 3, 5) to return a Boss.
		final Boss boss = (Boss) EntityFactory.acquireIdle(24, 3, 5);
		// The boss hides 3000 ± 300 ms after it appears and cannot be hit while hidden. It returns
		// 2200 ± 300 ms later, 150 ± 40 px from the player.
		final long gone = untilMillis(5000, boss::isHidden);
		assertEquals("after its rest", 3000, gone - spawned, 300);
		assertFalse("it cannot be hit while gone", boss.isHittable());
		assertEquals(2200, untilMillis(5000, () -> !boss.isHidden()) - gone, 300);
		assertEquals(150, Math.abs(boss.getX() - player().getX()), 40);
	}
}
