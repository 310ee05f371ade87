/*
 * Runs the game's main menu and swaps one of three scenes into a static root scene: a menu with an
 * animated bunny, buttons and saved-progress labels, a results screen built after a game returns,
 * and a reset-scores menu. f() builds these from the fonts, sprites, sounds and ScoreDatabase that
 * e() prepares, so e() has to have run first. Start and continue taps launch Game or LoadGame with
 * request code 1, and onActivityResult tells the replies apart by their intent action. The ad view
 * is hidden while results or the reset menu are shown and made visible again whenever the main
 * scene returns.
 */
package game.bunny;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.b.b.i;
import org.anddev.andengine.b.c.b.b.a;
import org.anddev.andengine.b.f.b;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

import evnolio.bunny.actor.Player;
import evnolio.bunny.level.LevelData;
import evnolio.bunny.level.LevelGenerator;
import evnolio.bunny.level.LevelHolder;
import evnolio.bunny.projectile.MissileSpawner;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.trigger.AllEnemiesDefeatedCondition;
import evnolio.bunny.trigger.SetFlagAction;

/**
 * The activity is passed as the listener for both implemented interfaces: mainScene and
 * resultsScene get it through a(this) for touches, and the reset menu gets it for item picks; the
 * two a(...) overloads below answer them.
 */
public class MainMenu extends LayoutGameActivity implements
		org.anddev.andengine.b.c.b_2, org.anddev.andengine.b.c.b.b_2 {

	/**
	 * Created once and reused; buildMenuScene empties and refills it on every call instead of
	 * making a new scene.
	 */
	private org.anddev.andengine.b.c.e mainScene;
	/**
	 * Created lazily on the first "GAME" result; the touch handler compares the root's current
	 * scene against it to decide whether a tap leaves the results screen.
	 */
	private org.anddev.andengine.b.c.e resultsScene;
	/**
	 * Set in d() and later handed to the reset menu in f().
	 */
	private static org.anddev.andengine.f.b.a_2 camera;
	private static org.anddev.andengine.b.c.e rootScene;

	private org.anddev.andengine.b.d.c title;

	private org.anddev.andengine.opengl.d.e titleFont;
	private org.anddev.andengine.opengl.d.e menuFont;
	private org.anddev.andengine.opengl.d.e smallFont;
	private org.anddev.andengine.opengl.a.b.c menuBackground;
	private org.anddev.andengine.b.d.c startButton;
	private org.anddev.andengine.b.d.b helpButton;
	private org.anddev.andengine.b.d.c continueButton;
	private org.anddev.andengine.b.d.c grayOverlay;
	private org.anddev.andengine.b.d.b bunny;
	/**
	 * The five icons are built in e() over successive clones of hudTiles and shown only on the
	 * results screen, with tiles 10 to 14.
	 */
	private org.anddev.andengine.b.d.b killIcon1;
	private org.anddev.andengine.b.d.b killIcon2;
	private org.anddev.andengine.b.d.b killIcon3;
	private org.anddev.andengine.b.d.b killIcon4;
	private org.anddev.andengine.b.d.b killIcon5;
	private org.anddev.andengine.b.d.b backButton;

	/**
	 * Replaced with new objects on every buildMenuScene call, so c() affects whichever labels
	 * exist when it runs.
	 */
	private b scoreLabel;
	private b stagesLabel;

	/**
	 * Its start value -512 matches the x the bunny sprite is created at in e(), and moveYModifier
	 * starts at 180, the bunny's starting y. buildMenuScene calls b() on these modifiers before
	 * attaching them again.
	 */
	private org.anddev.andengine.b.b.c moveXModifier = new org.anddev.andengine.b.b.c(
			-512.0f, -140.0f);
	private org.anddev.andengine.b.b.g 
								moveYModifier = new org.anddev.andengine.b.b.g(
			180.0f, 120.0f);
	private org.anddev.andengine.b.b.e spinModifier = new org.anddev.andengine.b.b.e(
			2.0f, -10.0f, 20.0f);
	private org.anddev.andengine.b.b.g slideModifier = new org.anddev.andengine.b.b.g(
			-350.0f, 0.0f);

	private org.anddev.andengine.d.a.c startSound;
	private org.anddev.andengine.d.a.c buttonSound;
	/**
	 * Opened in e(); the menu labels, the continue check, the reset menu and startStage all read
	 * or change progress through it.
	 */
	private ScoreDatabase saveManager;
	/**
	 * Holds the reset menu built in f(); onMenuItemSelected swaps it into the root scene.
	 */
	private org.anddev.andengine.b.c.b.a_2 optionsMenu;

	/**
	 * Only used for the options menu item. The two ids below are the reset menu's YES and NO items,
	 * matched in a(a).
	 */
	private static final int MENU_RESET = 103;
	protected static final int RESET_YES_ID = 104;
	protected static final int RESET_NO_ID = 105;

	private AdView adView;

	/**
	 * The level data is the same for every call; only the intent extras depend on stage. -1 means
	 * a new game with no extras, and any other value loads that stage's saved record.
	 */
	private void startStage(int stage) {

		Vector conditions = new Vector();
		Vector actions = new Vector();
		conditions.add(new AllEnemiesDefeatedCondition());
		actions.add(new SetFlagAction());
		// Whatever stage is asked for, the level is built from these fixed values: one win
		// condition, one action, seven players and one spawner.
		int[] tilesize = { 15, 25 };
		Vector players = new Vector();
		players.add(new Player(1, 5));
		players.add(new Player(4, 2));
		players.add(new Player(8, 4));
		players.add(new Player(13, 5));
		players.add(new Player(17, 2));
		players.add(new Player(20, 5));
		players.add(new Player(24, 3));

		Vector spawners = new Vector();
		spawners.add(new MissileSpawner());
		LevelHolder.current = new LevelData("First Steps", "tmx/level01.tmx",
				tilesize, conditions, actions, players, spawners);

		Intent gameIntent = new Intent(this, Game.class);
		gameIntent.setAction("GAME");

		// Passes -512, the same starting value the bunny sprite and moveXModifier use.
		bunny.c(-512f, bunny.p());

		// The start button passes -1; the continue path passes the stage LoadGame returned as its
		// result code.
		if (stage != -1) {
			ScoreRecord record = saveManager.findScore(stage);

			gameIntent.putExtra("STAGE", stage);
			gameIntent.putExtra("SCORE", record.score);
			gameIntent.putExtra("HEALTH", record.health);
			gameIntent.putExtra("KILLS", record.details);
		}
		// Request code 1 is shared with LoadGame; onActivityResult ignores it and branches on the
		// returned action instead.
		startActivityForResult(gameIntent, 1);

	}

	/**
	 * Called from f(), after a reset confirm and after each "GAME" result, so it must stay
	 * repeatable: it clears the reused scene and re-adds every item.
	 */
	private void buildMenuScene() {

		if (mainScene == null)
			mainScene = new org.anddev.andengine.b.c.e(2);

		bunny.a(false);

		mainScene.g();
		mainScene.y();
		mainScene.v().w();
		mainScene.u().w();

		bunny.z();
		moveXModifier.b();
		moveYModifier.b();
		spinModifier.b();

		// Only the last record counts: with three records, the labels show the score and stage of
		// the third, and with none both read 0.
		Vector<ScoreRecord> records = saveManager.loadAllScores();

		int score = 0;
		int stages = 0;
		if (records.size() > 0) {
			score = records.get(records.size() - 1).score;
			stages = records.get(records.size() - 1).stage;
		}

		// Each button is added and also registered with mainScene.a, which is how it later arrives
		// as pTouchArea in the touch handler.
		mainScene.v().b(startButton);
		mainScene.a((org.anddev.andengine.b.c.a_2) startButton);

		mainScene.v().b(continueButton);
		mainScene.a((org.anddev.andengine.b.c.a_2) continueButton);

		mainScene.v().b(helpButton);
		mainScene.a((org.anddev.andengine.b.c.a_2) helpButton);

		String label = "Score: " + score;
		scoreLabel = new b(340, 340, smallFont,
				label);
		mainScene.v().b(scoreLabel);

		label = "Stages cleared: " + stages;
		stagesLabel = new b(340, 370,
				smallFont, label);
		mainScene.v().b(stagesLabel);

		mainScene.v().b(title);
		mainScene.u().b(bunny);
		long[] duration = { 5500, 200 };
		bunny.a(duration, 0, 1, true);
		bunny.a(moveXModifier);
		bunny.a(moveYModifier);
		bunny.a(spinModifier);
		bunny.a(true);
		// Without this registration the touch handler would not get mainScene's taps.
		mainScene.a(this);
		mainScene.d();

	}

	@Override
	public boolean a(a pItem) {
		switch (pItem.a()) {
		case RESET_YES_ID:
			// The scores are deleted before the rebuild, so loadAllScores sees what remains and
			// the labels can drop to 0.
			saveManager.deleteAll();
			buildMenuScene();

			adView.setVisibility(View.VISIBLE);
			rootScene.a(mainScene);
			break;
		case RESET_NO_ID:
			adView.setVisibility(View.VISIBLE);
			rootScene.a(mainScene);
			break;
		}
		return true;
	}

	@Override
	public boolean a(org.anddev.andengine.e.a.a_2 pSceneTouchEvent,
			org.anddev.andengine.b.c.a_2 pTouchArea) {

		// Only a touch that ends (ACTION_UP) acts, as in HelpMenu; a tap's down would act once more.
		if (pSceneTouchEvent.e() != MotionEvent.ACTION_UP)
			return false;
		// Areas other than the three menu buttons fall to the last branch; in this code that is
		// the back button on the results scene.
		if (pTouchArea == startButton) {
			startSound.c();
			startStage(-1);		
		} else if (pTouchArea == helpButton) {
			buttonSound.c();
			startActivity(new Intent(this, HelpMenu.class));
		} else if (pTouchArea == continueButton) {
			buttonSound.c();
			// With no saved records the tap only plays its sound and nothing opens.
			Vector<ScoreRecord> records = saveManager.loadAllScores();
			if (records.size() > 0) {
				Intent loadIntent = new Intent(this, LoadGame.class);
				startActivityForResult(loadIntent, 1);
			}
		} else {
			// The check keeps taps on other registered areas from switching scenes unless the
			// results screen is the one showing.
			if (rootScene.c() == resultsScene) {
				SoundManager.playSound(17);
				adView.setVisibility(View.VISIBLE);
				rootScene.a(mainScene);
			}
		}
		return false;
	}

	@Override
	protected void b() {
		super.b();
	}

	@Override
	public void c() {

		title.a(new i(
				1.0f, -.5f, 1.0f));

		startButton.a(new org.anddev.andengine.b.b.c(
				800f, 320f));

		org.anddev.andengine.b.b.g b1 = new org.anddev.andengine.b.b.g(
				480f, 340f);
		scoreLabel.a(b1);
		b1 = new org.anddev.andengine.b.b.g(
				480f, 370f);
		stagesLabel.a(b1);

		continueButton.a(new org.anddev.andengine.b.b.c(
				900f, 320f));

	}

	@Override
	public org.anddev.andengine.f.a_2 d() {
		camera = new org.anddev.andengine.f.b.a_2();

		return new org.anddev.andengine.f.a_2(new org.anddev.andengine.f.a.d(
				org.anddev.andengine.f.a.a_2.LANDSCAPE,
				new org.anddev.andengine.f.a.a.c(), camera));
	}

	@Override
	public void e() {

		org.anddev.andengine.opengl.a.b.d.a("gfx/");
		org.anddev.andengine.opengl.d.b.a("font/");
		org.anddev.andengine.d.a.d.a("sound/");
		
		Vector<org.anddev.andengine.opengl.a.a_2> textures = new Vector<org.anddev.andengine.opengl.a.a_2>();
		
		org.anddev.andengine.opengl.a.a_2 titleFontTexture = new org.anddev.andengine.opengl.a.a_2(512, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		this.titleFont = org.anddev.andengine.opengl.d.b.a(titleFontTexture, this,
				"Plok.ttf", 80);
		textures.add(titleFontTexture);
		
		org.anddev.andengine.opengl.a.a_2 menuFontTexture = new org.anddev.andengine.opengl.a.a_2(512, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		this.menuFont = org.anddev.andengine.opengl.d.b.a(menuFontTexture, this,
				"Plok.ttf", 46);
		textures.add(menuFontTexture);
		
		org.anddev.andengine.opengl.a.a_2 scoreFontTexture = new org.anddev.andengine.opengl.a.a_2(256, 256,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		this.smallFont = org.anddev.andengine.opengl.d.b.a(scoreFontTexture, this,
				"Plok.ttf", 20);
		textures.add(scoreFontTexture);

		
		org.anddev.andengine.opengl.a.a_2 menubackTexture = new org.anddev.andengine.opengl.a.a_2(1024, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		this.menuBackground = org.anddev.andengine.opengl.a.b.d.a(
				menubackTexture, this, "menuback.png", 0);
		textures.add(menubackTexture);
		
		org.anddev.andengine.opengl.a.a_2 bunnyTexture = new org.anddev.andengine.opengl.a.a_2(1024, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.e bunnyTiles = org.anddev.andengine.opengl.a.b.d.a(bunnyTexture, this,
				"bunnybig_tiled01.png", 0, 2, 1);
		textures.add(bunnyTexture);		
		bunny = new org.anddev.andengine.b.d.b(-512, 180, bunnyTiles);

		org.anddev.andengine.opengl.a.a_2 backButtonTexture = new org.anddev.andengine.opengl.a.a_2(512, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.e backButtonTiles = org.anddev.andengine.opengl.a.b.d.a(backButtonTexture, this,
				"HUD_tiled01.png", 0, 5, 5);
		textures.add(backButtonTexture);
		backButton = new org.anddev.andengine.b.d.b(700, 0, backButtonTiles);
		backButton.a(7);
	
		org.anddev.andengine.opengl.a.a_2 titleTexture = new org.anddev.andengine.opengl.a.a_2(256, 256,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.c titleTile = org.anddev.andengine.opengl.a.b.d.a(titleTexture, this,
				"title02.png", 0);
		textures.add(titleTexture);
		title = new org.anddev.andengine.b.d.c(0, 0, titleTile);
		title.h(0.1f);

		org.anddev.andengine.opengl.a.a_2 startbuttonTexture = new org.anddev.andengine.opengl.a.a_2(512, 128,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.c startbuttonTile = org.anddev.andengine.opengl.a.b.d.a(startbuttonTexture, this,
				"startgameBtn.png", 0);
		textures.add(startbuttonTexture);
		startButton = new org.anddev.andengine.b.d.c(820, 120, startbuttonTile);
		
		org.anddev.andengine.opengl.a.a_2 continuebuttonTexture = new org.anddev.andengine.opengl.a.a_2(512, 128,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.c continuebuttonTile = org.anddev.andengine.opengl.a.b.d.a(continuebuttonTexture, this,
				"continueSaveBtn.png", 0);
		textures.add(continuebuttonTexture);
		continueButton = new org.anddev.andengine.b.d.c(900, 250, continuebuttonTile);

		//menu hud items
		org.anddev.andengine.opengl.a.a_2 hudTexture = new org.anddev.andengine.opengl.a.a_2(512, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.e hudTiles = org.anddev.andengine.opengl.a.b.d.a(hudTexture, this,
				"HUD_tiled01.png", 0, 5, 5).clone();
		helpButton = new org.anddev.andengine.b.d.b(700, 0, hudTiles);
		helpButton.a(4);
		
		org.anddev.andengine.opengl.a.b.e killIcon1Tiles = hudTiles.clone();
		textures.add(hudTexture);		
		killIcon1 = new org.anddev.andengine.b.d.b(0,0, killIcon1Tiles);
		
		org.anddev.andengine.opengl.a.b.e killIcon2Tiles = killIcon1Tiles.clone();
		killIcon2 = new org.anddev.andengine.b.d.b(0,0, killIcon2Tiles);	

		org.anddev.andengine.opengl.a.b.e killIcon3Tiles = killIcon2Tiles.clone();
		killIcon3 = new org.anddev.andengine.b.d.b(0,0, killIcon3Tiles);
		
		org.anddev.andengine.opengl.a.b.e killIcon4Tiles = killIcon3Tiles.clone();
		killIcon4 = new org.anddev.andengine.b.d.b(0,0, killIcon4Tiles);
		
		org.anddev.andengine.opengl.a.b.e killIcon5Tiles = killIcon4Tiles.clone();
		killIcon5 = new org.anddev.andengine.b.d.b(0,0, killIcon5Tiles);
		
		org.anddev.andengine.opengl.a.a_2 graybackTexture = new org.anddev.andengine.opengl.a.a_2(1024, 512,
				org.anddev.andengine.opengl.a.d.a, (byte) 0);
		org.anddev.andengine.opengl.a.b.c grayback = org.anddev.andengine.opengl.a.b.d.a(
				graybackTexture, this, "grayback.png", 0);
		grayOverlay = new org.anddev.andengine.b.d.c(0, 0, grayback);
		grayOverlay.i(0.65f);
		textures.add(graybackTexture);
		
		//load everything into engine
		for (int i = 0 ; i < textures.size(); i++) {
			// The fonts' textures go through this loop too; the fonts themselves are registered
			// separately just below.
			this.a_3.g().a(textures.get(i));
		}
		this.a_3.h().a(this.titleFont);
		this.a_3.h().a(this.menuFont);
		this.a_3.h().a(this.smallFont);

		
		// Must be open before f() runs buildMenuScene, which calls loadAllScores.
		saveManager = new ScoreDatabase(this);
		saveManager.open();

		org.anddev.andengine.d.a.a bank = new org.anddev.andengine.d.a.a((byte) 0);

		// A failed sound load is only printed; the rest of setup carries on.
		try {
			startSound = org.anddev.andengine.d.a.d.a(bank, this, "startgame.ogg");
			buttonSound = org.anddev.andengine.d.a.d.a(bank, this, "buttonsound.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public org.anddev.andengine.b.c.e f() {

		// Static, like camera. onDestroy kills the process, so neither value outlives the
		// activity.
		rootScene = new org.anddev.andengine.b.c.e(1);

		org.anddev.andengine.b.d.c background = new org.anddev.andengine.b.d.c(0, 0,
				menuBackground);
		org.anddev.andengine.b.c.a.c spriteBackground = new org.anddev.andengine.b.c.a.c(
				background);
		rootScene.a(spriteBackground);

		buildMenuScene();

		org.anddev.andengine.b.c.b.a_2 resetMenu = new org.anddev.andengine.b.c.b.a_2(
				camera, (byte) 0);
		// Id 999 matches neither reset id, so it shows as a heading that does nothing when picked.
		org.anddev.andengine.b.c.b.b.b item = new org.anddev.andengine.b.c.b.b.b(999,
				menuFont, "reset scores?");
		item.d(GL10.GL_SRC_ALPHA);
		resetMenu.a(item);
		item = new org.anddev.andengine.b.c.b.b.b(MainMenu.RESET_YES_ID,
				menuFont, "YES");
		item.d(GL10.GL_SRC_ALPHA);
		resetMenu.a(item);
		item = new org.anddev.andengine.b.c.b.b.b(MainMenu.RESET_NO_ID,
				menuFont, "NO");
		item.d(GL10.GL_SRC_ALPHA);
		resetMenu.a(item);
		resetMenu.b();
		// This is what routes YES and NO picks to a(a).
		resetMenu.a((org.anddev.andengine.b.c.b.b_2) this);

		optionsMenu = resetMenu;

		rootScene.a(mainScene);
		
		// The ad is added to the layout's mainlayout view, anchored bottom right, and an ad
		// request is made at once.
		this.adView = new AdView(this, com.google.ads.g.a, "YOUR_ADMOB_PUBLISHER_ID");
		RelativeLayout layout = this.findViewById(R.id.mainlayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layout.addView(this.adView, params);
		this.adView.a(new com.google.ads.d());
		this.adView.setVisibility(View.VISIBLE);

		return rootScene;
	}

	@Override
	protected int g() {
		return R.layout.mainmenu;
	}

	@Override
	protected int h() {
		return R.id.mainmenu_rendersurfaceview;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (data.getAction().equals("GAME")) {
				// Rebuilt first so the menu labels show any progress saved while the game ran.
				buildMenuScene();

				if (resultsScene == null)
					resultsScene = new org.anddev.andengine.b.c.e(2);

				resultsScene.g();
				resultsScene.y();
				resultsScene.v().w();
				resultsScene.u().w();

				// Score and stage come from static state left by the game; getHitCounts is read
				// only after prepareResults is called.
				int score = GameScene.getScore();
				int stages = LevelGenerator.getInstance().getLevel();
				GameScene.prepareResults();
				int[] kills = GameScene.getHitCounts();
				int ratKills = 0;
				int helmetRatKills = 0;
				int glovedRatKills = 0;
				int karateRatKills = 0;
				int ninjaRatKills = 0;
				// Index 1 is never shown; indices 0, 2, 3, 4 and 5 fill the five counts, so the
				// array needs at least six entries. A null array leaves all counts at 0.
				if (kills != null) {
					 ratKills = kills[0];
					 helmetRatKills = kills[2];
					 glovedRatKills = kills[3];
					 karateRatKills = kills[4];
					 ninjaRatKills =  kills[5];
				}

				// Name labels sit at x 20 and value labels at x 350, on rows 20 and 80.
				String label =  "Score:";
				b nameLabel = new b(20, 20,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				label = Integer.toString(score);
				b valueLabel = new b(350, 20,
						menuFont, label);
				resultsScene.v().b(valueLabel);

				label =  "Stages:";
				nameLabel = new b(20, 80,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				label = Integer.toString(stages);
				valueLabel = new b(350, 80,
						menuFont, label);
				resultsScene.v().b(valueLabel);

				// Each kill count is drawn with its icon to the right: row 150 holds counts at x
				// 20, 270 and 520 with icons at 150, 400 and 650, and row 250 holds two pairs.
				label = Integer.toString(ratKills);
				nameLabel = new b(20, 150,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				killIcon1.c(150, 150);
				killIcon1.a(10);
				resultsScene.v().b(killIcon1);

				label = Integer.toString(helmetRatKills);
				nameLabel = new b(270, 150,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				killIcon2.c(400, 150);
				killIcon2.a(11);
				resultsScene.v().b(killIcon2);
				
				label = Integer.toString(glovedRatKills);
				nameLabel = new b(20, 250,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				killIcon3.c(150, 250);
				killIcon3.a(12);
				resultsScene.v().b(killIcon3);
				
				label = Integer.toString(karateRatKills);
				nameLabel = new b(270, 250,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				killIcon4.c(400, 250);
				killIcon4.a(13);
				resultsScene.v().b(killIcon4);
				
				label = Integer.toString(ninjaRatKills);
				nameLabel = new b(520, 150,
						menuFont, label);
				resultsScene.v().b(nameLabel);

				killIcon5.c(650, 150);
				killIcon5.a(14);
				resultsScene.v().b(killIcon5);

				long[] duration = { 300, 300 };
				backButton.a(duration, 7, 8, true);
				resultsScene.v().b(backButton);
				// Taps on it reach the touch handler's last branch, which returns to the main
				// scene.
				resultsScene.a((org.anddev.andengine.b.c.a_2) backButton);

				resultsScene.a(this);
				resultsScene.d();
				
				resultsScene.u().b(grayOverlay);

				// Hidden here and shown again by the touch handler, onBackPressed or a reset pick.
				adView.setVisibility(View.INVISIBLE);
				rootScene.a(resultsScene);
			}
			else if (data.getAction().equals("LOAD"))
				startStage(resultCode);

		}

	}

	@Override
	public void onBackPressed() {
		if (rootScene.c() != mainScene) {
			adView.setVisibility(View.VISIBLE);
			rootScene.a(mainScene);
		} else
			super.onBackPressed();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, MENU_RESET, Menu.NONE, "Reset Progress");
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	protected void onDestroy() {

		// The superclass runs its own onDestroy before the process is killed.
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case MENU_RESET:
			adView.setVisibility(View.INVISIBLE);
			rootScene.a(this.optionsMenu);
			return true;
		}

		return super.onMenuItemSelected(featureId, item);
	}

}
