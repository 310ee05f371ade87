/*
 * Runs the game screen as an Android activity. onCreate keeps any stage, score, health and kills
 * passed in the launching intent, and d() builds the camera and engine and checks multi-touch
 * support. e() loads every texture and font into GameResources.atlas under numeric keys and opens
 * the score database. f() builds the main scene, the pause overlay, the HUD buttons, the direction
 * pad and the map layers from LevelHolder.current, reading atlas keys e() stored and the camera
 * d() made; c() then centres the camera on the player and either restores the kept progress or
 * starts a fresh level.
 */
package game.bunny;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.b.a.a.a.b;
import org.anddev.andengine.b.a.a.a.r;
import org.anddev.andengine.b.b.i;
import org.anddev.andengine.b.c.d;
import org.anddev.andengine.b.c.e;
import org.anddev.andengine.b.d.c;
import org.anddev.andengine.b.g.a;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

import evnolio.bunny.actor.EntityFactory;
import evnolio.bunny.actor.Unit;
import evnolio.bunny.button.DirectionPad;
import evnolio.bunny.button.MenuButton;
import evnolio.bunny.button.TileButton;
import evnolio.bunny.button.TimedPopup;
import evnolio.bunny.level.LevelData;
import evnolio.bunny.level.LevelGenerator;
import evnolio.bunny.level.LevelHolder;
import evnolio.bunny.projectile.EnemyPool;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.SpawnManager;
import evnolio.bunny.trigger.TriggerManager;

/**
 * The static fields outlive any one Game instance, so f() reassigns instance and resets the layer
 * fields each time it builds a scene. The static methods centerCamera and showBanner work only
 * after e() and f() have filled the fields they use.
 */
public class Game extends LayoutGameActivity {
	public static e scene;
	public static org.anddev.andengine.f.b.a_2 camera;
	public static org.anddev.andengine.f.b.a.a_2 hudScene;
	public static b tmxLevel;
	public static r entityLayer;
	/**
	 * Map size in pixels that centerCamera clamps against; both stay 0 until f() sets them from
	 * the loaded map.
	 */
	public static int mapWidth   = 0;
	public static int mapHeight  = 0;
	/**
	 * Assigned at the start of f(). loadLevelMap builds its loader from it, so it needs f() to
	 * have set it first.
	 */
	public static Game instance;
	
	private static r foregroundLayer;
	private static r backgroundLayer;
	private static TimedPopup stageClearedText;
	private static c koSprite;
	private static c backgroundLeft;
	private static c backgroundRight;
	private static Toast loadingToast;
	
	private static i koZoom = new i(2f, 0.3f, 1f);
	/**
	 * Slot numbers for the two background tiles, each placed at its slot times 1024. Both change
	 * only by 2, so leftTileSlot stays even and rightTileSlot stays odd, and the two tiles never
	 * take the same offset.
	 */
	private static int leftTileSlot = 0;
	private static int rightTileSlot = 1;
	
	private d pauseScene;
	private DirectionPad directionPad;
	private ScoreDatabase scoreDatabase;
	private a volumeBar;
	/**
	 * Set by showPauseMenu, cleared by hidePauseMenu and read through isPaused.
	 */
	private boolean paused = false;
	
	/**
	 * Null unless onCreate got intent extras. It then holds stage, score, health and kills in that
	 * order, and c() reads them back by index.
	 */
	private Object[] savedState = null;
	
	/**
	 * Loads level.mapAsset through a loader built on instance and a_3.g(). If loading throws the
	 * caught exception, it is passed to org.anddev.andengine.c.b_2.a and null is returned.
	 */
	private static b loadLevelMap(LevelData level) {
		b tmxLevel = null;
		try {
			org.anddev.andengine.b.a.a.a.e tmxLoader = new org.anddev.andengine.b.a.a.a.e(instance, instance.a_3.g(),
					org.anddev.andengine.opengl.a.d.a, (byte) 0);
			tmxLevel = tmxLoader.a(instance, level.mapAsset);
		} catch (final org.anddev.andengine.b.a.a.a.a.a.a e) {
			org.anddev.andengine.c.b_2.a(e);
		}
		return tmxLevel;
	}

	public static void centerCamera(float x, float y) {
		// Treats the view as 800 by 480: ix and iy are the left and top edges if the view were
		// centred on (x, y), and the point is pulled in so those edges stay inside the map. With
		// mapWidth 2000 and x 1800, ix is 1400, and 1400 + 800 passes 2000, so xx becomes 1600;
		// with x 100, ix is negative and xx becomes 400. The low-side test runs first, so on a map
		// narrower than 800 xx stays 400.
		float ix = x - 400;
		float iy = y - 240;
		float xx, yy;
		if (ix < 0)
			xx = 400;
		else if (ix + 800 > mapWidth)
			xx = mapWidth - 400;
		else
			xx = x;
		if (iy < 0)
			yy = 240;
		else if (iy + 480 > mapHeight)
			yy = mapHeight - 240;
		else
			yy = y;
		// The clamped point goes to the camera. Both background tiles are then placed at half of
		// camera.a() plus their slot times 1024.
		camera.a(xx, yy);
		float cameraWidth = camera.a();
		float halfCameraWidth = cameraWidth / 2;
		backgroundLeft.c(halfCameraWidth + leftTileSlot * 1024, 0);
		backgroundRight.c(halfCameraWidth + rightTileSlot * 1024, 0);
		// When a tile's value drifts more than 1024 past the camera width in either direction, its
		// slot moves two places, 2048, the other way. The positions were already set above, so the
		// new slot is used on the next call.
		float cameraLeft  = backgroundLeft.o()  - cameraWidth;
		float cameraRight = backgroundRight.o() - cameraWidth;
		if (cameraLeft < -1024)
			leftTileSlot += 2;
		else if (cameraLeft > 1024)
			leftTileSlot -= 2;
		if (cameraRight < -1024)
			rightTileSlot += 2;
		else if (cameraRight > 1024)
			rightTileSlot -= 2;
	}

	/**
	 * Shows the KO sign (0) or the stage cleared banner (1); any other banner does nothing.
	 */
	public static void showBanner(int banner) {
		// Case 0 restarts koZoom and hands it back to koSprite before passing true. koSprite is
		// created in e(), so this case needs e() to have run.
		switch (banner) {
		case 0:
			koSprite.z();
			koSprite.z();
			koZoom.b();
			koSprite.a(koZoom);
			koSprite.a(true);
			break;
		case 1:
			stageClearedText.show();
			break;
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public final void c() {
		System.gc();
		Unit player = GameScene.getInstance().getPlayer();
		// The point given to centerCamera is the player position plus half of getSpriteWidth() on
		// each axis.
		float cX = player.getX() + player.getSpriteWidth() / 2.0f;
		float cY = player.getY() + player.getSpriteWidth() / 2.0f;
		centerCamera(cX, cY);
		
		// The "firstrun" flag defaults to true, so only a launch with no stored flag in these
		// activity-private preferences opens HelpMenu. The flag is written false and committed
		// before the help screen starts, so later calls find false.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		boolean firstrun = settings.getBoolean("firstrun", true);
		if (firstrun) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstrun", false);

			editor.commit();
			
			/* Start help menu since it's the first time we've played */
			startActivity(new Intent(this, HelpMenu.class));
		}
		
		// The savedState indices match the array built in onCreate. An intent with extras but no
		// STAGE gives stage 0, so setLevel receives -1, the same value a fresh game uses.
		if (savedState != null) {
			int gameStage     = (Integer) savedState[0];
			int gameScore     = (Integer) savedState[1];
			int gameHealth    = (Integer) savedState[2];
			String gameKills  = (String)  savedState[3];

			GameScene.getInstance().getPlayer().setHealth(gameHealth);
			GameScene.getInstance().onEntityEvent(null, 1, null);
			GameScene.getInstance().setScore(gameScore);
			GameScene.getInstance().loadHitCounts(gameKills);
			
			// Both branches call setLevel and then generateNextLevel(false). Restoring stage 3
			// passes 2, one below the stage, just as a fresh game passes -1.
			LevelGenerator.getInstance().setLevel(gameStage - 1);
			LevelGenerator.getInstance().generateNextLevel(false);
		} else {
			LevelGenerator.getInstance().setLevel(-1);
			LevelGenerator.getInstance().generateNextLevel(false);
		}
	}

	@Override
	public final void e() {
		org.anddev.andengine.opengl.a.b.d.a("gfx/");
		GameResources.atlas = new org.anddev.andengine.opengl.a.b.b();
		// Every texture created below is added to vec and loaded in one pass at the end through
		// a_3.g(). A new texture must be added to vec too, or it never reaches that call.
		Vector<org.anddev.andengine.opengl.a.a_2> vec = new Vector<org.anddev.andengine.opengl.a.a_2>();

		final org.anddev.andengine.opengl.a.a_2 hudFontTexture = new org.anddev.andengine.opengl.a.a_2(
				256, 256, org.anddev.andengine.opengl.a.d.a, (byte) 0);
		GameResources.hudFont = new org.anddev.andengine.opengl.d.e(
				hudFontTexture, Typeface.create(Typeface.DEFAULT,
						Typeface.BOLD), 32, -256);
		vec.add(hudFontTexture);
		final org.anddev.andengine.opengl.a.a_2 bannerFontTexture = new org.anddev.andengine.opengl.a.a_2(
				256, 256, org.anddev.andengine.opengl.a.d.a, (byte) 0);
		GameResources.bannerFont = new org.anddev.andengine.opengl.d.e(
				bannerFontTexture, Typeface.create(Typeface.DEFAULT,
						Typeface.BOLD), 64, -256);
		vec.add(bannerFontTexture);
		final org.anddev.andengine.opengl.a.a_2 pointsFontTexture = new org.anddev.andengine.opengl.a.a_2(
				256, 256, org.anddev.andengine.opengl.a.d.a, (byte) 0);
		GameResources.pointsFont = new org.anddev.andengine.opengl.d.e(
				pointsFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				24, Color.GREEN);
		vec.add(pointsFontTexture);
		final org.anddev.andengine.opengl.a.a_2 smallPointsFontTexture = new org.anddev.andengine.opengl.a.a_2(
				256, 256, org.anddev.andengine.opengl.a.d.a, (byte) 0);
		GameResources.smallPointsFont = new org.anddev.andengine.opengl.d.e(
				smallPointsFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				18, Color.GREEN);
		vec.add(smallPointsFontTexture);

		final org.anddev.andengine.opengl.a.a_2 controlTexture = new org.anddev.andengine.opengl.a.a_2(
				256, 128, org.anddev.andengine.opengl.a.d.a, (byte) 0);
		final org.anddev.andengine.opengl.a.b.c controlBaseRegion = org.anddev.andengine.opengl.a.b.d.a(
				controlTexture, this, "onscreen_control_base.png", 0);
		// Atlas keys are looked up by number elsewhere: 0 and 1 for the pad, 4 and 5 for the menu
		// and tile buttons, 6 for koSprite, 23 for the background tiles and 31 for the pause
		// overlay. Changing a key means changing its lookup too.
		GameResources.atlas.a(0, controlBaseRegion);
		// The knob goes into the same controlTexture as the base, with 128 where the base has 0.
		final org.anddev.andengine.opengl.a.b.c controlKnobRegion = org.anddev.andengine.opengl.a.b.d.a(
				controlTexture, this, "onscreen_control_knob.png", 128);
		GameResources.atlas.a(1, controlKnobRegion);
		vec.add(controlTexture);

		// Each character sheet gets its own 1024 by 1024 texture and key: 10 for the player, 40
		// and 42 to 45 for the rats, and 41 for the pig further down. Nothing in this class reads
		// those keys.
		final org.anddev.andengine.opengl.a.a_2 playerTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 1024, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e playerRegion = org.anddev.andengine.opengl.a.b.d.a(
				playerTexture, this, "playerbunny_tiled01.png", 0, 6, 6);
		GameResources.atlas.a(10, playerRegion);
		vec.add(playerTexture);
		final org.anddev.andengine.opengl.a.a_2 ratTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 1024, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e ratRegion = org.anddev.andengine.opengl.a.b.d.a(ratTexture,
				this, "rat_tiled01.png", 0, 6, 6);
		GameResources.atlas.a(40, ratRegion);
		vec.add(ratTexture);
		final org.anddev.andengine.opengl.a.a_2 ratHelmetTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 1024, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e ratHelmetRegion = org.anddev.andengine.opengl.a.b.d.a(
				ratHelmetTexture, this, "rathelmet_tiled01.png", 0, 6, 6);
		GameResources.atlas.a(42, ratHelmetRegion);
		vec.add(ratHelmetTexture);
		final org.anddev.andengine.opengl.a.a_2 ratHelmetGlovesTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 1024, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e ratHelmetGlovesRegion = org.anddev.andengine.opengl.a.b.d.a(
				ratHelmetGlovesTexture, this, "rathelmetgloves_tiled01.png", 0, 6, 6);
		GameResources.atlas.a(43, ratHelmetGlovesRegion);
		vec.add(ratHelmetGlovesTexture);
		final org.anddev.andengine.opengl.a.a_2 ratKarateTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 1024, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e ratKarateRegion = org.anddev.andengine.opengl.a.b.d.a(
				ratKarateTexture, this, "ratkarate_tiled01.png", 0, 6, 6);
		GameResources.atlas.a(44, ratKarateRegion);
		vec.add(ratKarateTexture);
		final org.anddev.andengine.opengl.a.a_2 ratNinjaTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 1024, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e ratNinjaRegion = org.anddev.andengine.opengl.a.b.d.a(
				ratNinjaTexture, this, "ratninja_tiled01.png", 0, 6, 6);
		GameResources.atlas.a(45, ratNinjaRegion);
		vec.add(ratNinjaTexture);

		final org.anddev.andengine.opengl.a.a_2 hudTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 512, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		// The HUD and fist HUD images share hudTexture, given 0 and 400, and are stored under keys
		// 4 and 26. Key 4 is cloned for every menu and tile button in f().
		final org.anddev.andengine.opengl.a.b.e hudRegion = org.anddev.andengine.opengl.a.b.d.a(hudTexture,
				this, "HUD_tiled01.png", 0, 5, 5);
		GameResources.atlas.a(4, hudRegion);
		final org.anddev.andengine.opengl.a.b.e fistHudRegion = org.anddev.andengine.opengl.a.b.d.a(
				hudTexture, this, "fistHUD_tiled01.png", 400, 2, 2);
		GameResources.atlas.a(26, fistHudRegion);
		vec.add(hudTexture);
		final org.anddev.andengine.opengl.a.a_2 itemTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 512, org.anddev.andengine.opengl.a.d.b,
				(byte) 0);
		final org.anddev.andengine.opengl.a.b.e itemRegion = org.anddev.andengine.opengl.a.b.d.a(itemTexture,
				this, "items8080_tiled01.png", 0, 5, 5);
		GameResources.atlas.a(30, itemRegion);
		vec.add(itemTexture);
		final org.anddev.andengine.opengl.a.a_2 pigTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 512, org.anddev.andengine.opengl.a.d.b,
				(byte) 0);
		final org.anddev.andengine.opengl.a.b.e pigRegion = org.anddev.andengine.opengl.a.b.d.a(pigTexture,
				this, "pig_tiled01.png", 0, 3, 3);
		GameResources.atlas.a(41, pigRegion);
		vec.add(pigTexture);
		final org.anddev.andengine.opengl.a.a_2 hitOneTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 512, org.anddev.andengine.opengl.a.d.b,
				(byte) 0);
		final org.anddev.andengine.opengl.a.b.e hitOneRegion = org.anddev.andengine.opengl.a.b.d.a(
				hitOneTexture, this, "effects_tiled01.png", 0, 5, 5);
		GameResources.atlas.a(20, hitOneRegion);
		vec.add(hitOneTexture);
		final org.anddev.andengine.opengl.a.a_2 redTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 512, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.c redRegion = org.anddev.andengine.opengl.a.b.d.a(redTexture,
				this, "redflash.png", 0);
		GameResources.atlas.a(21, redRegion);
		vec.add(redTexture);
		final org.anddev.andengine.opengl.a.a_2 backedTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 64, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.c backedRegion = org.anddev.andengine.opengl.a.b.d.a(
				backedTexture, this, "healthback.png", 0);
		GameResources.atlas.a(22, backedRegion);
		vec.add(backedTexture);
		final org.anddev.andengine.opengl.a.a_2 backTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 256, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.c backRegion = org.anddev.andengine.opengl.a.b.d.a(backTexture,
				this, "background.png", 0);
		GameResources.atlas.a(23, backRegion);
		vec.add(backTexture);
		final org.anddev.andengine.opengl.a.a_2 big8080Texture = new org.anddev.andengine.opengl.a.a_2(
				512, 512, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e big8080Region = org.anddev.andengine.opengl.a.b.d.a(
				big8080Texture, this, "bigstuff_tiled.png", 0, 2, 2);
		GameResources.atlas.a(24, big8080Region);
		vec.add(big8080Texture);
		final org.anddev.andengine.opengl.a.a_2 effects200Texture = new org.anddev.andengine.opengl.a.a_2(
				1024, 512, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e effects200Region = org.anddev.andengine.opengl.a.b.d.a(
				effects200Texture, this, "effects200.png", 0, 5, 2);
		GameResources.atlas.a(25, effects200Region);
		vec.add(effects200Texture);
		final org.anddev.andengine.opengl.a.a_2 pausedTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 256, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.e pausedRegion = org.anddev.andengine.opengl.a.b.d.a(
				pausedTexture, this, "continue_tiled01.png", 0, 2, 1);
		GameResources.atlas.a(5, pausedRegion);
		vec.add(pausedTexture);
		final org.anddev.andengine.opengl.a.a_2 koTexture = new org.anddev.andengine.opengl.a.a_2(
				512, 256, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.c koRegion = org.anddev.andengine.opengl.a.b.d.a(koTexture,
				this, "ko.png", 0);
		GameResources.atlas.a(6, koRegion);
		vec.add(koTexture);
		final org.anddev.andengine.opengl.a.a_2 grayTexture = new org.anddev.andengine.opengl.a.a_2(
				1024, 512, org.anddev.andengine.opengl.a.d.b, (byte) 0);
		final org.anddev.andengine.opengl.a.b.c grayRegion = org.anddev.andengine.opengl.a.b.d.a(
				grayTexture, this, "grayback.png", 0);
		GameResources.atlas.a(31, grayRegion);
		vec.add(grayTexture);
		final org.anddev.andengine.opengl.a.a_2 emarkerTexture = new org.anddev.andengine.opengl.a.a_2(
				256, 256, org.anddev.andengine.opengl.a.d.b,
				(byte) 0);
		final org.anddev.andengine.opengl.a.b.e emarkerRegion = org.anddev.andengine.opengl.a.b.d.a(
				emarkerTexture, this, "emarker_tiled01.png", 0, 2, 2);
		GameResources.atlas.a(32, emarkerRegion);
		vec.add(emarkerTexture);


		// Loads every collected texture; the fonts are registered through a_3.h() after this.
		for (int i = 0; i < vec.size(); i++)
			a_3.g().a(vec.get(i));
		
		a_3.h().a(GameResources.hudFont);
		a_3.h().a(GameResources.bannerFont);
		
		a_3.h().a(GameResources.pointsFont);
		// 144 and 112 equal (800 - 512) / 2 and (480 - 256) / 2, koTexture's size centred in the
		// 800 by 480 area that centerCamera assumes. koSprite starts with koZoom attached and
		// false passed to a(), and showBanner(0) later reuses both.
		koSprite = new c(144, 112, GameResources.atlas.c(6));
		koSprite.g(-25);
		koSprite.a(koZoom);
		koSprite.a(false);
		koSprite.h(0.5f);
		
		// Opened here and closed in finish(); recordScore reads and writes it in between.
		scoreDatabase = new ScoreDatabase(this);
		scoreDatabase.open();
	}

	@SuppressWarnings("static-access")
	@Override
	public final org.anddev.andengine.f.a_2 d() {
		// A Toast is shown while the engine and scene are built.
		loadingToast = Toast.makeText(this, "Loading level...",
				3);
		loadingToast.show();

		camera = new org.anddev.andengine.f.b.a_2();

		final org.anddev.andengine.f.a_2 engine = new org.anddev.andengine.f.a_2(
				new org.anddev.andengine.f.a.d(
						org.anddev.andengine.f.a.a_2.LANDSCAPE,
						new org.anddev.andengine.f.a.a.c(),
						camera));
		
		// noMultiTouch ends true in three cases: the first check fails, the second check fails
		// after engine.a has been given the new object, or either check throws. Any of these shows
		// the long warning Toast before the engine is returned.
		boolean noMultiTouch = false;
		
		try {
			if (!org.anddev.andengine.g.a.a.a.a.a(this))
				noMultiTouch = true;
			else {
				engine.a(new org.anddev.andengine.g.a.a.a.b());
				if (!org.anddev.andengine.g.a.a.a.a.b(this))
					noMultiTouch = true;
			}
		} catch (final org.anddev.andengine.g.a.a.b.a ex) {
			noMultiTouch = true;
		}

		if (noMultiTouch)
			Toast.makeText(
					this,
					"Your device does NOT support MultiTouch with distinct finger IDs!\nYou can only walk OR attack at the same time!",
					Toast.LENGTH_LONG).show();
		
		return engine;
	}

	@Override
	public final e f() {
		// Assigned first because loadLevelMap, called further down, builds its loader from
		// instance.
		instance = this;

		a_3.a(TriggerManager.getInstance());
		a_3.a(SplashScene.getInstance());
		scene = new e(5);
		scene.a(new org.anddev.andengine.b.c.a.b(0.09804f, 0.6274f, 0.8784f));
		
		// pauseScene gets a gray sprite from key 31 and five MenuButtons. Four buttons use clones
		// of key 4; the one at (272, 112), which equal (800 - 256) / 2 and (480 - 256) / 2, uses
		// key 5.
		pauseScene = new d(2, camera); // Scene to display when game is paused

		org.anddev.andengine.opengl.a.b.c grayRegion = GameResources.atlas
				.c(31);
		
		c graySprite = new c(0, 0, grayRegion);
		graySprite.i(0.6f);
		pauseScene.u().b(graySprite);
		
		org.anddev.andengine.b.d.b menuButton;
		org.anddev.andengine.opengl.a.b.e buttonRegion;
		
		buttonRegion = GameResources.atlas.b(4).clone();
		menuButton = new MenuButton(700, 0, buttonRegion, 0);
		menuButton.a(6);
		pauseScene.v().b(menuButton);
		// Each button is both attached and registered with pauseScene; the last constructor
		// argument differs per button (0, 2, 1, 3, 4).
		pauseScene.a((org.anddev.andengine.b.c.a_2) menuButton);
		
		buttonRegion = GameResources.atlas.b(4).clone();
		menuButton = new MenuButton(600, 0, buttonRegion, 2);
		menuButton.a(4);
		pauseScene.v().b(menuButton);
		pauseScene.a((org.anddev.andengine.b.c.a_2) menuButton);
		
		buttonRegion = GameResources.atlas.b(5).clone();
		menuButton = new MenuButton(272, 112, buttonRegion, 1);
		pauseScene.v().b(menuButton);
		pauseScene.a((org.anddev.andengine.b.c.a_2) menuButton);
		
		menuButton.h();
		
		buttonRegion = GameResources.atlas.b(4).clone();
		menuButton = new MenuButton(0, 0, buttonRegion, 3);
		menuButton.a(15);
		pauseScene.v().b(menuButton);
		pauseScene.a((org.anddev.andengine.b.c.a_2) menuButton);
		
		buttonRegion = GameResources.atlas.b(4).clone();
		menuButton = new MenuButton(0, 370, buttonRegion, 4);
		menuButton.a(16);
		pauseScene.v().b(menuButton);
		pauseScene.a((org.anddev.andengine.b.c.a_2) menuButton);
		
		/* Adjust volume bar */
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The music volume ratio times 250 goes to volumeBar; with 7 of 15 that is about 116.7.
		// The y formula 110 + (250 - volumeBar.d()) also appears in adjustVolume, and the two must
		// stay alike.
		float maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume = volume / maxVolume;
		
		volumeBar = new a(35, 110, 30, 250);
		volumeBar.e(0, 240);
		volumeBar.c(volume * 250);
		volumeBar.c(35, 110 + (250 - volumeBar.d()));
		
		pauseScene.v().b(volumeBar);
		
		pauseScene.d();

		// hudScene is handed to the camera and later receives stageClearedText and koSprite, so
		// showBanner's sprites live on it.
		hudScene = new org.anddev.andengine.f.b.a.a_2(2);
		camera.a(hudScene); // Used as a HUD
		final org.anddev.andengine.opengl.a.b.c controlBaseRegion = GameResources.atlas
				.c(0);
		final org.anddev.andengine.opengl.a.b.c controlKnobRegion = GameResources.atlas
				.c(1);
		GameScene gs = GameScene.getInstance();

		// directionPad gets GameScene as its last argument. After its two parts are styled, it is
		// set as scene's child here, and hidePauseMenu sets it as the child again when the pause
		// menu closes.
		this.directionPad = new DirectionPad(480 - controlBaseRegion.c(),
				camera, controlBaseRegion, controlKnobRegion, gs);
		this.directionPad.c_().d(GL10.GL_SRC_ALPHA);
		this.directionPad.c_().i(0.5F);
		this.directionPad.c_().t();
		this.directionPad.c_().h(1.5F);
		this.directionPad.b().h(1.5F);
		this.directionPad.d_();

		scene.a(directionPad);

		LevelData level = LevelHolder.current;
		// mapWidth and mapHeight, which centerCamera clamps against, are each the product of two
		// values read from the loaded map.
		tmxLevel = loadLevelMap(level);
		mapWidth = (tmxLevel.a() * tmxLevel.c());
		mapHeight = (tmxLevel.b() * tmxLevel.d());

		TriggerManager.getInstance().setTriggers(level.conditions, level.actions);
		// These fields are static, so they are cleared before the scan; otherwise a map without
		// one of the named layers would keep the layer from the previous level. Names other than
		// "foreground", "entity" and "background" are ignored, and if a name repeats, the last
		// layer with it wins.
		foregroundLayer = null;
		backgroundLayer = null;
		entityLayer = null;

		ArrayList<r> layers = tmxLevel.g();
		for (int i = 0; i < layers.size(); i++) {
			r layer = layers.get(i);
			String layerName = layer.a();
			if (layerName.equals("foreground")) {
				foregroundLayer = layer;
			} else if (layerName.equals("entity")) {
				entityLayer = layer;
			} else if (layerName.equals("background")) {
				backgroundLayer = layer;
			}
		}

		// Both background sprites share key 23's region and start at (0, 0); centerCamera moves
		// them into their slots on each call.
		final org.anddev.andengine.opengl.a.b.c backRegion = GameResources.atlas
				.c(23);
		backgroundLeft = new c(0, 0, backRegion);
		backgroundRight = new c(0, 0, backRegion);
		
		scene.c(0).b(backgroundLeft);
		scene.c(0).b(backgroundRight);
		scene.c(0).b(backgroundLayer);
		scene.c(1).b(foregroundLayer);
		
		gs.setUp(level);
		scene.a(gs);

		// hudLayer holds two TileButtons cloned from key 4. It is passed to directionPad rather
		// than attached to scene directly.
		e hudLayer = new d(1, camera);
		org.anddev.andengine.opengl.a.b.e toggleRegion = GameResources.atlas.b(4).clone();

		TileButton toggleButton = new TileButton(370, toggleRegion, 0, 0);
		hudLayer.v().b(toggleButton);
		hudLayer.a((org.anddev.andengine.b.c.a_2) toggleButton);

		toggleRegion = GameResources.atlas.b(4).clone();
		toggleButton = new TileButton(270, toggleRegion, 1, 2);
		hudLayer.v().b(toggleButton);
		hudLayer.a((org.anddev.andengine.b.c.a_2) toggleButton);

		hudLayer.c(true);
		hudLayer.d();

		directionPad.a(hudLayer);

		// Pools, sounds and entities are prepared before the level's tiles and missile spawners
		// are handed to LevelGenerator and registered with a_3.
		SpawnManager.populate();
		EnemyPool.initPool();
		SoundManager.loadSounds();
		EntityFactory.populateLevel();

		LevelGenerator.getInstance().setEntities(level.tiles, level.missileSpawners);

		// Each element of level.tiles and level.missileSpawners must be an
		// org.anddev.andengine.f.c.a_2, or the cast throws ClassCastException.
		for (int i = 0; i < level.tiles.size(); i++) {
			org.anddev.andengine.f.c.a_2 entity = (org.anddev.andengine.f.c.a_2) level.tiles.get(i);
			a_3.a(entity);
		}

		for (int i = 0; i < level.missileSpawners.size(); i++) {
			org.anddev.andengine.f.c.a_2 entity = (org.anddev.andengine.f.c.a_2) level.missileSpawners.get(i);
			a_3.a(entity);
		}

		// The banner text is registered with scene and attached to hudScene; showBanner(1) calls
		// show() on it.
		stageClearedText = new TimedPopup(GameResources.bannerFont, "");
		stageClearedText.a("STAGE CLEARED!");
		stageClearedText.a(false);
		scene.a((org.anddev.andengine.f.c.a_2) stageClearedText);
		hudScene.v().b(stageClearedText);

		hudScene.v().b(koSprite);

		return scene;
	}
	
	@Override
	public void finish() {
		// Closes the score database that e() opened, after the activity is finished.
		super.finish();
		
		scoreDatabase.close();
	}
	
	/**
	 * Layout resource id for this activity; h() gives the id of the view inside it.
	 */
	protected final int g() {
		return R.layout.gamelayout;
	}

	protected final int h() {
		return R.id.game_rendersurfaceview;
	}

	public final boolean isPaused() {
		return paused;
	}
	
	@Override
	public final void a() {
		showPauseMenu();
	}
	
	public final void finishWithResult() {
		// The current level number is sent back as the result code, so a caller reads the stage
		// reached from resultCode; level 4 returns 4. A level of 0 equals
		// Activity.RESULT_CANCELED, and -1 equals RESULT_OK.
		Intent resultIntent = new Intent("GAME");

		/* Send the result and finish the game activity */
		setResult(LevelGenerator.getInstance().getLevel(), resultIntent);
		finish();
	}
	
	public final void togglePause() {
		// Calls a_3.c() when a_3.a() is true and a_3.b() otherwise.
		if (a_3.a())
			a_3.c();
		else
			a_3.b();
	}
	
	public final void hidePauseMenu() {
		// System.gc() runs before the HUD is switched back on, and isPaused() reports false from
		// here on.
		System.gc();
		hudScene.a(true);
		hudScene.c(true);
		paused = false;

		scene.a();
		scene.a(directionPad, false, false, false);
	}
	
	/**
	 * Mirror of hidePauseMenu: sets hudScene's two flags to false, makes pauseScene the child scene
	 * and sets paused; hidePauseMenu sets them back and makes directionPad the child.
	 */
	private void showPauseMenu() {
		hudScene.a(false);
		hudScene.c(false);

		scene.a();
		scene.a(pauseScene, false, true, true);
		paused = true;
	}
	
	@SuppressWarnings("static-access")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// MENU on any action, or BACK on key down, calls showPauseMenu, which makes pauseScene the
		// child scene. Returning true consumes the key, so BACK does not reach the default
		// handling that finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_MENU
				|| (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN))
			showPauseMenu();
		else
			return super.onKeyDown(keyCode, event);

		return true;
	}
	
	@SuppressWarnings("static-access")
	public final void recordScore() {
		int recordLevelNumber;
		int recordScore;
		int recordHealth;

		int currentLevelNumber;
		int currentHealth;
		int currentScore;
		int currentKills[];
		boolean foundRecord = false;
		
		// Values for the current stage, compared against the stored records below.
		currentLevelNumber = LevelGenerator.getInstance().getLevel();
		currentHealth = GameScene.getInstance().getPlayer().getHealth();
		currentScore = GameScene.getScore();
		currentKills = GameScene.getInstance().getHitCounts();
		
		Vector<ScoreRecord> records = scoreDatabase.loadAllScores();
		
		// Only the first record whose stage matches is examined, because of the break. For
		// example, with stored health 50 and score 900, current health 50 and score 1000 replaces
		// it. Current health 40 and score 5000 does not, since health is compared first.
		for (int i = 0; i < records.size(); i++) {
			ScoreRecord record = records.get(i);
			recordLevelNumber = record.stage;
			recordScore       = record.score;
			recordHealth      = record.health;
			
			// Does a record for this stage already exist?
			if (recordLevelNumber == currentLevelNumber) {
				foundRecord = true;
	
				// Only replace if the health is higher, or equal with a higher score
				if (recordHealth < currentHealth || (recordHealth == currentHealth && recordScore < currentScore))
					scoreDatabase.updateScore(currentLevelNumber, currentScore, currentHealth, currentKills);
				
				break;
			}
		}
		
		// Runs when no record matched, including when loadAllScores returns an empty Vector.
		if (! foundRecord)
			scoreDatabase.insertScore(currentLevelNumber, currentScore, currentHealth, currentKills);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getInt returns 0 and getString returns null for a missing key, so partial extras still
		// build savedState. Without extras, savedState stays null and c() starts a fresh game.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int gameStage     = extras.getInt("STAGE");
			int gameScore     = extras.getInt("SCORE");
			int gameHealth    = extras.getInt("HEALTH");
			String gameKills  = extras.getString("KILLS");
			
			savedState = new Object[] { gameStage, gameScore, gameHealth, gameKills };
		}
	}

	public final void adjustVolume(boolean louder) {
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		float maxVolume    = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume       = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// The step is a fifth of the maximum. With a maximum of 15, louder from 7 gives min(15,
		// 10) = 10, and quieter from 2 gives max(0, -1) = 0. The (int) cast drops any fraction
		// before the stream volume is set, and flag 0 requests no system volume UI.
		maxVolume = maxVolume / 5.0f;
		
		if (louder) {
			volume = Math.min(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume + maxVolume);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int)volume, 0);
		} else {
			volume = Math.max(0, volume - maxVolume);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int)volume, 0);
		}
		
		// The bar is recomputed from the new volume over the maximum, using the same formula f()
		// uses.
		volume = volume / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeBar.c(volume * 250);
		volumeBar.c(35, 110 + (250 - volumeBar.d()));
	}
}
