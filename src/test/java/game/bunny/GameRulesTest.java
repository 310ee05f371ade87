/*
 * Checks Game's rules by calling GameScene, Enemy, LevelGenerator, EnemyPool and ScoreDatabase
 * directly, instead of going through touches. Each test starts with a game begun from a fresh
 * menu's START, and keeps the GameScene instance that exists once that game is up. Private fields
 * are read through Play.field, and Play.realTime advances time wherever a rule depends on elapsed
 * milliseconds. The tests share static state such as LevelHolder.current and the pools. For that
 * reason several of them zero the spawn counts first, or measure a change against a count taken
 * beforehand.
 */
package game.bunny;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.anddev.andengine.b.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evnolio.bunny.actor.Enemy;
import evnolio.bunny.actor.EntityFactory;
import evnolio.bunny.actor.Player;
import evnolio.bunny.actor.Unit;
import evnolio.bunny.level.LevelGenerator;
import evnolio.bunny.level.LevelHolder;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.projectile.EnemyPool;
import evnolio.bunny.projectile.Projectile;

/** The rules a stage of Game rests on, in a Game started from MainMenu's START. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private Game game;
	private GameScene scene;

	/**
	 * Runs before every test; GameScene.getInstance() is read only after startGame, so scene is
	 * the instance of the game just started.
	 */
	@Before
	public void startAGame() {
		game = Play.startGame(Play.menu()).get();
		scene = GameScene.getInstance();
	}

	/**
	 * Returns the velocity of the player's private body sprite as {x, y}, the same layout as the
	 * moves table.
	 */
	private static float[] velocity() {
		final TrackedSprite body = Play.field(GameScene.getPlayer(), "body");
		return new float[] { body.getVelocityX(), body.getVelocityY() };
	}

	private int gesture(final String name) {
		return Play.<Integer>field(scene, name);
	}

	@Test
	public void thePadsDirectionsAndGestures() {
		// Nine pad offsets run clockwise from straight up, with screen y growing downward, and end
		// with the centre; pad[i] pairs with moves[i]. In the gesture loops below, a direction
		// number n maps to pad[(n + 7) % 8], so 1 is up, 3 is right and 7 is left.
		final float[][] pad = { { 0, -.35f }, { .35f, -.35f }, { .35f, 0 }, { .35f, .35f }, { 0, .35f }, { -.35f, .35f },
				{ -.35f, 0 }, { -.35f, -.35f }, { 0, 0 } };
		// The per-axis speed on a diagonal is 0.7 × 140 = 98, so a diagonal move is 98 on each
		// axis, a straight move is 140, and the centre stops the player.
		final float d = 0.7f * 140;
		final float[][] moves = { { 0, -140 }, { d, -d }, { 140, 0 }, { d, d }, { 0, 140 }, { -d, d }, { -140, 0 },
				{ -d, -d }, { 0, 0 } };
		for (int i = 0; i < pad.length; i++) {
			scene.a(pad[i][0], pad[i][1]);
			// The 0.01 tolerance absorbs float rounding in 0.7f * 140.
			assertArrayEquals(moves[i], velocity(), 0.01f);
		}

		// Right then left, in two consecutive calls, is the swing; the phase is read from
		// GameScene's private gesturePhase.
		scene.a(.35f, 0);
		scene.a(-.35f, 0);
		assertEquals("a left-right swing arms special one", 1, gesture("gesturePhase"));
		// 600 ms is past the 500 ms during which the phase stays armed, so gesturePhase falls back
		// to -1.
		Play.realTime(600);
		assertEquals("for 500 ms", -1, gesture("gesturePhase"));

		// Directions 3, 2, 1, 0, 7, 6 become pad indices 2, 1, 0, 7, 6, 5: right, up-right, up,
		// up-left, left, down-left. That is a six-step turn over the top from right to left.
		for (final int direction : new int[] { 3, 2, 1, 0, 7, 6 })
			scene.a(pad[(direction + 7) % 8][0], pad[(direction + 7) % 8][1]);
		assertEquals("a counter-clockwise circle arms special two", 2, gesture("gesturePhase"));
		assertEquals(1, gesture("gestureStep"));

		// Centring first ends the previous circle, so the next count starts fresh.
		scene.a(0, 0);
		// Directions 7, 0, 1, 2 give left, up-left, up, up-right; after these four calls
		// matchCount reads 2.
		for (final int direction : new int[] { 7, 0, 1, 2 })
			scene.a(pad[(direction + 7) % 8][0], pad[(direction + 7) % 8][1]);
		assertEquals(2, gesture("matchCount"));
		// pad[3] is down-right and skips right (pad[2]), which drops matchCount to 0 and
		// gestureStep to -1.
		scene.a(pad[3][0], pad[3][1]);
		assertEquals("a skipped direction breaks the circle", 0, gesture("matchCount"));
		assertEquals(-1, gesture("gestureStep"));
	}

	@Test
	public void theComboCountsHitsLessThan800msApartUpToFive() {
		final Unit rat = EntityFactory.acquireIdle(10, 3, 0);
		int expected = 0;
		// Event 2 scores 100 times the combo count, and the count stops at 5. Totals run 100, 300,
		// 600, 1000, 1500, and then 2000, because the sixth hit again adds 500.
		for (final int combo : new int[] { 1, 2, 3, 4, 5, 5 }) {
			scene.onEntityEvent(rat, 2, rat);
			expected += combo * 100;
			assertEquals(expected, GameScene.getScore());
		}
		// 850 ms exceeds the 800 ms gap, so the combo restarts; event 3 at a count of 1 adds 200,
		// giving 2200.
		Play.realTime(850);
		scene.onEntityEvent(rat, 3, rat);
		assertEquals("a heavy hit after a pause starts again at 200", expected + 200, GameScene.getScore());
		assertTrue(Play.shown(Game.hudScene.v()).contains("SCORE: " + (expected + 200)));
	}

	@Test
	public void anEnemyParriesLowerAttacksAndTakesHeavyHitsFromHigherOnes() {
		final Enemy rat = (Enemy) EntityFactory.acquireIdle(10, 3, 0);
		// With the guard raised, a first attack whose last argument is 0 is parried: health stays
		// at 100 and the enemy turns to direction 7.
		rat.raiseGuard();
		assertFalse("parried", rat.tryHit(10, 3, 0));
		assertEquals(100, rat.getHealth());
		assertEquals("turned to the attacker", 7, rat.getDirection());

		// A last argument of 1 gets through the guard (state 4). Two more accepted hits with last
		// argument 0 leave it in state 5, one more moves it to state 6, and in state 6 the next
		// hit is refused.
		assertTrue(rat.tryHit(10, 3, 1));
		assertEquals(4, rat.getState());
		assertTrue(rat.tryHit(10, 3, 0));
		assertTrue(rat.tryHit(10, 3, 0));
		assertEquals("staggered after its two light hits", 5, rat.getState());
		assertTrue(rat.tryHit(10, 3, 0));
		assertEquals("a hit while staggered is heavy", 6, rat.getState());
		assertFalse("knocked back: not hittable", rat.tryHit(10, 3, 2));
		// Four accepted hits with a first argument of 10 take health from 100 to 60; the parried
		// and refused attacks cost nothing.
		assertEquals(60, rat.getHealth());

		final Enemy other = (Enemy) EntityFactory.acquireIdle(12, 3, 0);
		other.raiseGuard();
		// A first argument of 100 with last argument 2 passes the raised guard and kills, and the
		// enemy still ends in state 6.
		assertTrue(other.tryHit(100, 7, 2));
		assertFalse(other.isAlive());
		assertEquals(6, other.getState());
	}

	@Test
	public void eachRoundDealsItsCompositionAndEverySeventhSpeedsTheEnemiesUp() {
		// The per-round table is read from LevelGenerator; the loop runs one round past its end to
		// check the fallback composition {8, 2, 3, 2, 2, 1}.
		final int[][] rounds = Play.field(LevelGenerator.class, "ROUND_PATTERNS");
		// Speed is read from the first pooled entity before and after each generation.
		final Unit rat = (Unit) EntityFactory.getEntities().get(0);
		for (int round = 0; round <= rounds.length; round++) {
			final int[] expected = round < rounds.length ? rounds[round] : new int[] { 8, 2, 3, 2, 2, 1 };
			final int speed = Play.<Integer>field(rat, "speed");
			final int[] dealt = new int[6];
			// Spawn counts are zeroed first, so the sums below hold only what this generation
			// dealt.
			for (final Object o : LevelHolder.current.tiles)
				java.util.Arrays.fill(((Player) o).getSpawnsLeft(), 0);
			// setLevel(round - 1) followed by generateNextLevel moves to level round, the one
			// whose composition is compared.
			LevelGenerator.getInstance().setLevel(round - 1);
			LevelGenerator.getInstance().generateNextLevel(false);
			for (final Object o : LevelHolder.current.tiles)
				for (int slot = 0; slot < 6; slot++)
					dealt[slot] += ((Player) o).getSpawnsLeft()[slot];
			// copyOf pads shorter table rows with zeros up to six slots.
			assertArrayEquals(java.util.Arrays.copyOf(expected, 6), dealt);
			// When round is a multiple of 7, including round 0, the expected speed is (int)(speed
			// * 1.05f), truncated; in every other round it must stay unchanged.
			assertEquals(round % 7 == 0 ? (int) (speed * 1.05f) : speed, (int) Play.<Integer>field(rat, "speed"));
		}
		// The HUD is one-based: the last generated level, rounds.length, shows as rounds.length +
		// 1.
		assertTrue(Play.shown(Game.hudScene.v()).contains("STAGE: " + (rounds.length + 1)));
	}

	/**
	 * Collects the pooled projectiles that are currently active, so a caller can count the barrels
	 * a generation adds as a difference.
	 */
	private static List<Projectile> barrelsInPlay() {
		final List<Projectile> inPlay = new ArrayList<Projectile>();
		for (final Object o : EnemyPool.getPool())
			if (!((Projectile) o).isInactive())
				inPlay.add((Projectile) o);
		return inPlay;
	}

	@Test
	public void aRoundDropsABarrelForEveryFiveEnemiesItDeals() {
		Play.realTime(50);
		for (final int round : new int[] { 0, 3 }) {
			final int before = barrelsInPlay().size();
			LevelGenerator.getInstance().setLevel(round - 1);
			LevelGenerator.getInstance().generateNextLevel(false);
			Play.realTime(50);
			// One barrel per five dealt enemies, rounded down. Round 0 deals 1 enemy (1 / 5 = 0
			// barrels) and round 3 deals 5 (one barrel), which round / 3 yields for exactly these
			// two rounds.
			assertEquals("round " + round + " deals " + (round == 0 ? 1 : 5), round / 3, barrelsInPlay().size() - before);
		}
		// The last active barrel in pool order must move to a larger y within 300 ms.
		final Projectile barrel = barrelsInPlay().get(barrelsInPlay().size() - 1);
		final float y = barrel.getY();
		Play.realTime(300);
		assertTrue("it falls", barrel.getY() > y);
	}

	@Test
	public void aBarrelIsSpentByFourHitsAndWholeAgainForItsNextThrow() {
		final Enemy player = GameScene.getPlayer();
		// The barrel is activated and launched with the player as thrower before each use.
		final Projectile barrel = (Projectile) EnemyPool.obtainProjectile(0, 6, 4);
		barrel.activate();
		barrel.launch(3, player);
		// Collisions with four different units spend it, and it stays active until the fourth.
		for (int type = 0; type < 4; type++) {
			assertFalse(barrel.isInactive());
			barrel.onCollide(EntityFactory.acquireIdle(10, 3, type));
		}
		assertTrue("spent", barrel.isInactive());

		// The pool hands back the same spent instance, and activate plus launch make it whole
		// again, so one touch no longer spends it.
		assertSame(barrel, EnemyPool.obtainProjectile(0, 6, 4));
		barrel.activate();
		barrel.launch(3, player);
		// A collision with its own thrower leaves it active.
		barrel.onCollide(player);
		assertFalse("its thrower's touch does not spend it", barrel.isInactive());
	}

	@Test
	public void aLevelWithOneSpawnPointSpawnsItsOwnEnemies() {
		for (final Object o : LevelHolder.current.tiles)
			java.util.Arrays.fill(((Player) o).getSpawnsLeft(), 0);
		// Only the first tile stays a spawn point; the missile spawners are passed through
		// unchanged.
		final Player only = (Player) LevelHolder.current.tiles.get(0);
		LevelGenerator.getInstance().setEntities(new Vector<Object>(java.util.Arrays.asList(only)), LevelHolder.current.missileSpawners);
		// One pending spawn is put in slot 2, and scheduleNext is called for it.
		only.getSpawnsLeft()[2] = 1;
		only.scheduleNext();
		final int before = Play.activeUnits().size();
		// Within 1700 ms the slot empties and exactly one more unit is active.
		Play.realTime(1700);
		assertEquals(0, only.getSpawnsLeft()[2]);
		assertEquals(before + 1, Play.activeUnits().size());
	}

	@Test
	public void aClearedStageKeepsItsBetterRun() {
		final Enemy player = GameScene.getPlayer();
		LevelGenerator.getInstance().setLevel(3);
		// Each run is (health, score), saved in turn for stage 3. A run replaces the kept one only
		// with more health, or with equal health and a higher score. So 100/900 and 200/400 lose
		// to 200/500, 200/800 wins on score, and 300/100 wins on health despite its low score.
		final int[][] runs = { { 200, 500 }, { 100, 900 }, { 200, 400 }, { 200, 800 }, { 300, 100 } };
		final List<String> kept = new ArrayList<String>();
		for (final int[] run : runs) {
			player.setHealth(run[0]);
			GameScene.setScore(run[1]);
			game.recordScore();
			// One record per stage: after every save the database holds exactly one row.
			final Vector<ScoreRecord> saves = new ScoreDatabase(game).open().loadAllScores();
			assertEquals(1, saves.size());
			kept.add(saves.get(0).stage + ":" + saves.get(0).health + "/" + saves.get(0).score);
		}
		assertEquals("[3:200/500, 3:200/500, 3:200/500, 3:200/800, 3:300/100]", kept.toString());
	}

	@Test
	public void theCameraStaysOnTheMap() {
		// Each row is (input x, input y, expected h(), expected centre y). The expected values are
		// the inputs held within [400, 1648] and [240, 272], where 1648 = 2048 − 400 and 272 = 512
		// − 240 for the 2048 × 512 map asserted in GameTest.
		final float[][] centres = { { 100, 100, 400, 240 }, { 1000, 250, 1000, 250 }, { 2040, 500, 1648, 272 } };
		for (final float[] c : centres) {
			Game.centerCamera(c[0], c[1]);
			assertEquals(c[2], Game.camera.h(), 0);
			assertEquals(c[3], Game.camera.getCenterY(), 0);
		}
		// After the last centring, h() is 1648 yet the sky entity's o() reads 400.
		final Entity left = Play.field(Game.class, "backgroundLeft");
		assertEquals("the sky follows", 400, left.o(), 0);
	}
}
