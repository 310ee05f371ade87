package game.bunny;

import java.util.HashMap;

import org.anddev.andengine.b.g.a;
import org.anddev.andengine.f.b.a.a.b;
import org.anddev.andengine.opengl.a.b.e;

import evnolio.bunny.actor.AnimationSpec;
import evnolio.bunny.actor.HunterEnemy;
import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.Enemy;
import evnolio.bunny.actor.Unit;
import evnolio.bunny.level.LevelData;
import evnolio.bunny.level.LevelGenerator;
import evnolio.bunny.movement.TrackedSprite;
import evnolio.bunny.projectile.Projectile;
import evnolio.bunny.sound.SoundManager;
import evnolio.bunny.spawn.SpawnManager;

/**
 * The Class GameScene. Controls the game play
 */
public final class GameScene implements b, org.anddev.andengine.f.c.a_2, EntityListener {

	/** The instance. */
	private static GameScene instance;

	/** The bunny sprite. */
	private static org.anddev.andengine.b.d.b bunnySprite;
	
	/** The heart sprite one. */
	private static org.anddev.andengine.b.d.b heartSpriteOne;
	
	/** The heart sprite two. */
	private static org.anddev.andengine.b.d.b heartSpriteTwo;
	
	/** The heart sprite three. */
	private static org.anddev.andengine.b.d.b heartSpriteThree;
	
	/** The health bar. */
	private static a healthBar;
	
	/** The score text. */
	private static org.anddev.andengine.b.f.a scoreText;
	
	/** The stage text. */
	private static org.anddev.andengine.b.f.a stageText;
	
	/** The score. */
	private static int score;
	
	/**
	 * Gets the score.
	 * 
	 * @return the score
	 */
	public static int getScore() {
		return score;
	}

	/**
	 * Sets the score.
	 * 
	 * @param score
	 *            the new score
	 */
	public static void setScore(final int score) {
		// Setting the score also rewrites the HUD text, so scoreText must already exist; it is
		// only created in setUp.
		GameScene.score = score;
		GameScene.updateScoreText();
	}

	/** The player. */
	private static HunterEnemy player;

	/** The hit counts. */
	private static int[] hitCounts;

	/** The frame durations of a heart's animation. */
	private static final long[] heartFrameDurations = { 150, 150 };

	/**
	 * The pulse that is shown when the player got hit.
	 */
	private org.anddev.andengine.b.d.c pulse;

	/**
	 * The time when the pulse started.
	 */
	private long pulseStart = -1;

	/**
	 * The last time this bunny hit a mouse.
	 */
	private long lastHitTime = -1;

	/**
	 * Tracks the number of consecutive hits for combos.
	 */
	private int comboCount = 1;

	/** The time window in milliseconds for entering combo gestures. */
	private static int comboTimeout = 500;

	/**
	 * Updates the game state each frame.
	 *
	 * Handles timers, camera tracking and the expiry of gestures.
	 */
	@Override
	public void a(final float pSecondsElapsed) {
		/*
		 * In case it's idle for 3 seconds after game over finish this game.
		 */
		final long now = System.currentTimeMillis();

		// idleStart is set only when the player dies (event 0). Resetting it to -1 before
		// finishing makes the 3000 ms timeout fire once.
		if (idleStart != -1 && (now - idleStart) > 3000) {
			idleStart = -1;
			Game.instance.finishWithResult();

		}

		// If the character is still active then track him with the camera
		if (player.isAlive()) {
			Game.centerCamera(player.getX() + player.getSpriteWidth() / 2f,
					player.getY() + player.getSpriteWidth() / 2f);

		}

		// Reset the pulse effect if it has been active too long
		if (pulseStart != -1 && (now - pulseStart > 200)) {
			// The hit pulse stays visible for about 200 ms. A value of -1 means no pulse is
			// running.
			pulseStart = -1;
			pulse.a(false);
		}

		// Reset the gesture start time if a new gesture takes too long
		if (gestureStart != -1 && (now - gestureStart > GameScene.comboTimeout)) {
			// A gesture lapses once comboTimeout (500 ms) has passed since gestureStart. Each
			// plain tap refreshes gestureStart, so taps must come less than 500 ms apart. Rotation
			// tracking (gestureStep, matchCount) is not cleared here.
			gestureStart = -1;
			gesturePhase = -1;
			tapCount = 0;
		}
	}

	// ===========================================================
	// Variables
	// ===========================================================

	/** The time when the wait after game over started. */
	private long idleStart = -1;

	/**
	 * The time when the current gesture started.
	 */
	private long gestureStart = -1;

	/** Phase of the active multi-tap gesture. */
	private int gesturePhase = -1;

	/** The last touch direction. */
	private int lastDirection = -1;

	/** The number of consecutive plain taps for gestures. */
	private int tapCount = 0;

	/** True if this gesture is started. */
	private boolean gestureActive = false;

	/** Current step of the active gesture. */
	private int gestureStep = -1;

	/** Counts the number of matches a specific gesture has seen. */
	private int matchCount = 0;

	/**
	 * Handles a change of the on-screen control's direction.
	 */
	@Override
	public void a(final float pX, final float pY) {
		
		if (player.isAlive()) {
			// Directions are numbered clockwise from up-left (0) to left (7)
			int currentDirection = -1;
			// The zero tests are exact, so an axis counts only when it is exactly 0. Input (0, 0)
			// matches nothing and leaves -1, meaning no direction.
			if (pX == 0 && pY < 0) {
				currentDirection = 1;
			} else if (pX < 0 && pY == 0) {
				currentDirection = 7;
			} else if (pX > 0 && pY == 0) {
				currentDirection = 3;
			} else if (pX == 0 && pY > 0) {
				currentDirection = 5;
			} else if (pX < 0 && pY < 0) {
				currentDirection = 0;
			} else if (pX > 0 && pY < 0) {
				currentDirection = 2;
			} else if (pX < 0 && pY > 0) {
				currentDirection = 6;
			} else if (pX > 0 && pY > 0) {
				currentDirection = 4;
			}

			// Only run if the player is still alive
			if (player.isAlive()) {
				// Ignore if this is a repeat of the previous frame
				if (lastDirection != currentDirection) {
					// A swing between left and right arms the first special gesture
					if ((currentDirection == 7 && lastDirection == 3)
							|| (currentDirection == 3 && lastDirection == 7)) {
						// A direct swing between left (7) and right (3) arms special gesture one
						// for the next comboTimeout window.
						gestureStart = System.currentTimeMillis();
						gesturePhase = 1;
					}
					// -1 skips rotation tracking but is still stored as lastDirection. A release
					// therefore breaks any rotation, because the next move cannot match -1.
					if (currentDirection != -1) {
						
						// Start a counter.
						if (gestureActive == false) {
							// gestureActive is set here, so the check below always passes.
							gestureActive = true;
						}
						if (gestureActive == true) {
							// Coming from the previous direction clockwise is step 0,
							// from the next one counter-clockwise is step 1
							switch (currentDirection) {
							case 0:
								if(gestureStep == -1) {
									if(lastDirection == 7) {
										gestureStep = 0;
									} else if( lastDirection == 1) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 7) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 1) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 1:
								if(gestureStep == -1) {
									if(lastDirection == 0) {
										gestureStep = 0;
									} else if( lastDirection == 2) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 0) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 2) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 2:
								if(gestureStep == -1) {
									if(lastDirection == 1) {
										gestureStep = 0;
									} else if( lastDirection == 3) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 1) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 3) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 3:
								if(gestureStep == -1) {
									if(lastDirection == 2) {
										gestureStep = 0;
									} else if( lastDirection == 4) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 2) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 4) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 4:
								if(gestureStep == -1) {
									if(lastDirection == 3) {
										gestureStep = 0;
									} else if( lastDirection == 5) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 3) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 5) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 5:
								if(gestureStep == -1) {
									if(lastDirection == 4) {
										gestureStep = 0;
									} else if( lastDirection == 6) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 4) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 6) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 6:
								if(gestureStep == -1) {
									if(lastDirection == 5) {
										gestureStep = 0;
									} else if( lastDirection == 7) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 5) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 7) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							case 7:
								if(gestureStep == -1) {
									if(lastDirection == 6) {
										gestureStep = 0;
									} else if( lastDirection == 0) {
										gestureStep = 1;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								} else if(gestureStep == 0) {
									if(lastDirection == 6) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
									
								} else if(gestureStep == 1) {
									if(lastDirection == 0) {
										matchCount++;
									} else {
										gestureActive = false;
										gestureStep = -1;
										matchCount = 0;
									}
								}
								break;
							default:
								break;
							}
							
							// After four matches, each further move in the same sense keeps
							// matchCount above 3. It also refreshes phase 2 and its start time.
							if(matchCount > 3) {
								gesturePhase = 2;
								gestureStart = System.currentTimeMillis();
							}
						}
					}
				}
				// Stored even when unchanged or -1. The move is forwarded on every call, repeats
				// included.
				lastDirection = currentDirection;
				// Forward the direction to the player
				player.move(currentDirection);
			}
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	/** 
	 * Receives the player's events.
	 * 
	 * @param sender who sent the event
	 * @param event the type of event
	 * @param data any data attached with the event
	 */
	@Override
	public void onEntityEvent(final Unit sender, final int event, final Object data) {
		final long now = System.currentTimeMillis();

		// Event 0 starts the idle timer; a(float) turns that into finishing the game after 3000
		// ms.
		if (event == 0) {
			// Dead
			idleStart = now;
			Game.showBanner(0);
			SoundManager.playSound(16);
		} else if (event == 1) {
			// Damaged: display the active pulse effect
			this.pulseStart = now;
			this.pulse.a(true);
			float green, red,healthBarSize;

			// The casts make these float divisions. Example: health 30 of 100 gives green 0.3,
			// red 0.7 and a width of 90, which is 0.3 of the 300 the bar is built with in
			// setUp.
			green = (float) player.getHealth() / player.getMaxHealth();
			red = (float) (player.getMaxHealth() - player.getHealth())
					/ player.getMaxHealth();
			healthBarSize = (float) player.getHealth() / player.getMaxHealth()
					* 300;

			// Same argument order as healthBar.e(0f, 1f) in setUp, where the bar starts full.
			healthBar.e(red, green);

			healthBar.b(healthBarSize);
		} else if (event == 2) {
			// Update the combo counter
			updateCombo(now);
			lastHitTime = now;
			final Unit mouse = (Unit) data;
			// comboCount stays within 1 to 5. A hit is worth 100 to 500 points here and 200 to
			// 1000 for event 3.
			score += comboCount * 100;
			updateScoreText();
			SpawnManager
					.moveById(1, mouse.getX() + 55, mouse.getY() - 20);
			// Second spawn move grabbing the same object for combos
			if (comboCount > 1) {
				// comboCount is at least 2 here, so the id ranges from 102 to 105.
				SpawnManager.moveById(100 + comboCount, mouse.getX() + 60,
						mouse.getY() - 50);
			}
		} else if (event == 3) {
			updateCombo(now);
			lastHitTime = now;
			final Unit mouse = (Unit) data;
			score += comboCount * 200;
			updateScoreText();
			SpawnManager.moveById(2, mouse.getX() + 55, mouse.getY() - 20);
			// Second spawn move grabbing the same object for combos
			if (comboCount > 1) {
				SpawnManager.moveById(100 + comboCount, mouse.getX() + 60,
						mouse.getY() - 50);
			}
		} else if (event == 6
				|| event == 7) {
			boolean chargeGained = event == 6;
			int charges = player.getSpecialCharges();

			// Only 1, 2 and 3 show hearts. Zero, a negative value or anything above 3 hides all
			// three.
			if (charges == 3) {
				heartSpriteOne.a(true);
				heartSpriteTwo.a(true);
				heartSpriteThree.a(true);
			} else if (charges == 2) {
				heartSpriteOne.a(true);
				heartSpriteTwo.a(true);
				heartSpriteThree.a(false);
			} else if (charges == 1) {
				heartSpriteOne.a(true);
				heartSpriteTwo.a(false);
				heartSpriteThree.a(false);
			} else {
				heartSpriteOne.a(false);
				heartSpriteTwo.a(false);
				heartSpriteThree.a(false);
			}

			if (chargeGained) {
				heartSpriteOne.a(heartFrameDurations, 0, 1, false);
			} else {
				heartSpriteOne.a(heartFrameDurations, 2, 3, false);
			}
		}
	}

	/**
	 * Updates the combo count and clears the combo if too much time has
	 * elapsed.
	 *
	 * @param now
	 *            The current time in milliseconds.
	 */
	private void updateCombo(final long now) {
		// lastHitTime starts at -1, so the first hit always resets to 1. Example: hits at 0, 500
		// and 1100 ms give 1, 2, 3. A hit 800 ms or more after the previous one restarts at 1.
		if (now - this.lastHitTime < 800) {
			if (this.comboCount < 5) {
				this.comboCount++;
			}
		} else {
			this.comboCount = 1;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Sets up the game scene.
	 * 
	 * @param levelData
	 *            the level to set up
	 */
	public void setUp(final LevelData levelData) {
		// Every call rebuilds the HUD texts, bar, hearts and player; only pulse carries over
		// between calls.
		final int[] startTile = levelData.startTile;

		// Reset the hit counts for every mouse type
		hitCounts = new int[6];

		// Reset score
		score = 0;
		scoreText = new org.anddev.andengine.b.f.a(
				GameResources.hudFont, "SCORE: 0         ");
		Game.hudScene.v().b(scoreText);

		stageText = new org.anddev.andengine.b.f.a(
				450, 30, GameResources.hudFont, "STAGE:", 10);

		Game.hudScene.v().b(stageText);

		healthBar = new a(110, 11, 300, 18);
		// Starts full and green: red 0, green 1.
		healthBar.e(0f, 1f);

		Game.hudScene.v().b(healthBar);

		// Create the bunny sprite
		final e bunnyTextureRegion = GameResources.atlas.b(4)
						.clone();
		bunnyTextureRegion.a(5);
		bunnySprite = new org.anddev.andengine.b.d.b(0, 0,
				bunnyTextureRegion);

		bunnySprite.a(true);
		Game.hudScene.v().b(bunnySprite);

		e heartRegionTexture = GameResources.atlas
				.b(26);
		heartSpriteOne = new org.anddev.andengine.b.d.b(100,
				50, heartRegionTexture);

		heartSpriteTwo = new org.anddev.andengine.b.d.b(150,
				50, heartRegionTexture);

		heartSpriteThree = new org.anddev.andengine.b.d.b(200,
				50, heartRegionTexture);

		heartSpriteOne.a(1);

		heartSpriteOne.a(true);
		heartSpriteTwo.a(true);
		heartSpriteThree.a(true);

		Game.hudScene.v().b(heartSpriteOne);
		Game.hudScene.v().b(heartSpriteTwo);
		Game.hudScene.v().b(heartSpriteThree);

		final org.anddev.andengine.opengl.a.b.c healthBackRegion = GameResources.atlas
				.c(22);
		final org.anddev.andengine.b.d.c barSprite = new org.anddev.andengine.b.d.c(100,5,
				healthBackRegion);

		Game.hudScene.u().b(barSprite);

		// The pulse is created once for the singleton, and later setUp calls reuse it.
		if (this.pulse == null) {
			final org.anddev.andengine.opengl.a.b.c pulseTextureRegion = GameResources.atlas
					.c(21);
			this.pulse = new org.anddev.andengine.b.d.c(0, 0,
					pulseTextureRegion);
			this.pulse.a(false);
			this.pulse.i(.1f);

			Game.hudScene.u().b(pulse);
		}

		// startTile needs at least two entries. startTile[0] and startTile[1] are both scaled by
		// Game.tmxLevel.c() to get the start position.
		final float realX = startTile[0] * Game.tmxLevel.c();
		final float realY = startTile[1] * Game.tmxLevel.c();
		final TrackedSprite bunny = new TrackedSprite(realX, realY,
				GameResources.atlas.b(10));

		// Animation frames and durations by animation key
		final HashMap<Integer, AnimationSpec> animations = new HashMap<Integer, AnimationSpec>();

		// Each spec's duration array has one entry per frame from first to last index; for
		// example, frames 2 to 3 take {150, 150}. Keep the two in step when editing.
		animations.put(1,
						new AnimationSpec(0, 0, new long[] { 1000 }, false));

		animations.put(0,
						new AnimationSpec(2, 2, new long[] { 1000 }, false));

		animations.put(10,
						new AnimationSpec(2, 3, new long[] { 150, 150 }, true));

		animations.put(11,
						new AnimationSpec(0, 1, new long[] { 150, 150 }, true));

		animations.put(20,
						new AnimationSpec(4, 4, new long[] { 150 }, false));

		animations.put(21,
						new AnimationSpec(5, 5, new long[] { 150 }, false));

		animations.put(40,
						new AnimationSpec(6, 6, new long[] { 200 }, false));

		animations.put(41,
						new AnimationSpec(7, 7, new long[] { 200 }, false));

		animations.put(50,
						new AnimationSpec(8, 8, new long[] { 2000 }, false));

		animations.put(51,
						new AnimationSpec(9, 9, new long[] { 2000 }, false));

		animations.put(60,
						new AnimationSpec(12, 13, new long[] { 600, 600 }, false));

		animations.put(61,
						new AnimationSpec(14, 15, new long[] { 600, 600 }, false));

		animations.put(30,
						new AnimationSpec(18, 19, new long[] { 250, 250 }, false));

		animations.put(31,
						new AnimationSpec(20, 21, new long[] { 250, 250 }, false));

		animations.put(70,
						new AnimationSpec(24, 25, new long[] { 150, 150 }, true));

		animations.put(71,
						new AnimationSpec(26, 27, new long[] { 150, 150 }, true));

		animations.put(72,
						new AnimationSpec(24, 24, new long[] { 1000 }, true));

		animations.put(73,
						new AnimationSpec(26, 26, new long[] { 1000 }, true));

		animations.put(80,
						new AnimationSpec(22, 22, new long[] { 150 }, false));

		animations.put(81,
						new AnimationSpec(23, 23, new long[] { 150 }, false));

		animations.put(90,
						new AnimationSpec(10, 10, new long[] { 700 }, false));

		animations.put(91,
						new AnimationSpec(11, 11, new long[] { 700 }, false));

		animations.put(92,
						new AnimationSpec(16, 16, new long[] { 150 }, false));

		animations.put(93,
						new AnimationSpec(17, 17, new long[] { 150 }, false));

		animations.put(95,
						new AnimationSpec(28, 28, new long[] { 1600 }, false));

		animations.put(94,
						new AnimationSpec(29, 29, new long[] { 1600 }, false));

		// The third value in each row uses the same 1, 3, 5, 7 set as the direction numbers above.
		int[][] walkBoxes = {{60, 100, 1},
				{90, 100, 1},
				{110, 120, 3},
				{90, 140, 5},
				{60, 140, 5},
				{40, 120, 7}};

		a hitbox = new a(30, 110, 90, 40);
		int[] leftOffset = {10,130,50,130};
		int[] rightOffset = {140,130,100,130};

		int[] carryOffset = {35, -20};
		int[] leftRecoil = {10, 30};
		int[] rightRecoil = {60, 30};

		int[] shadowOffset = new int[] {25, 60};
		player = new HunterEnemy(bunny, animations, hitbox,
				walkBoxes, leftOffset, rightOffset, carryOffset, leftRecoil, rightRecoil, shadowOffset);
		// The listener is added before activate, so any event raised while activating already
		// reaches this scene.
		player.addListener(this);
		player.activate();
	}

	/**
	 * Gets the player.
	 *
	 * @return the player
	 */
	public static Enemy getPlayer() {
		return player;
	}

	/**
	 * Load hit counts.
	 *
	 * @param detailScore
	 *            A score containing different values for each mouse hit.
	 */
	public static void loadHitCounts(final String detailScore) {
		// Values are added to the current counts, not replaced. Every field must parse as an
		// integer, and there may be at most six. For example, "3;0;1" adds 3 and 1 to slots 0 and
		// 2. The format matches ScoreDatabase.encodeDetails.
		final String[] counts = detailScore.split(";");
		for (int i = 0; i < counts.length; i++) {
			hitCounts[i] += Integer.valueOf(counts[i]);
		}
	}

	/**
	 * Increment hit count.
	 *
	 * @param id
	 *            the id
	 */
	public static void incrementHitCount(int id) {
		// id must be 0 to 5.
		hitCounts[id]++;
	}

	/**
	 * Gets the hit counts.
	 *
	 * @return the hit counts
	 */
	public static int[] getHitCounts() {
		return hitCounts;
	}

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Instantiates a new game scene.
	 */
	private GameScene() {

	}

	/**
	 * Gets the single instance of GameScene.
	 *
	 * @return single instance of GameScene
	 */
	public static GameScene getInstance() {
		if (instance == null) {
			instance = new GameScene();
		}

		return instance;
	}

	/**
	 * Drops the ended game's instance, so that the next game sets up a fresh one. The static score
	 * and hit counts stay for the results.
	 */
	public static void prepareResults() {
		instance = null;
	}

	/**
	 * Handles a press of one of the action buttons.
	 *
	 * @param button
	 *            the pressed button
	 */
	public void onActionButton(final int button) {
		// Only act if the player can move
		if (player.canMove()) {
			// Stop the player
			player.move(-1);
			switch(button) {
				
			case 0:
				// Branch order sets priority: the tap combo comes before grabbing, grabbing before
				// a plain attack, and throwing happens only when something is held.
				final evnolio.bunny.projectile.PooledProjectile nearbyProjectile = player.findTouchingProjectile();

				// Sets up a check that will trigger the attacks for this phase
				// of the gesture
				if (gesturePhase == 0 && player.getGrabbed() == null && player.getSpecialCharges() > 0) {
					// Each action's stun lasts 20 ms longer than its state: 150/170 here, 500/520,
					// 700/720 and 1600/1620 below.
					player.setState(13, 150);
					player.startStun(170);
					player.scheduleAttack(13, 15, 140, 1);

					player.spendSpecialCharges(1);

					// Clear the gesture for the next one
					gesturePhase = -1;
					gestureStart = -1;
					tapCount = 0;
				} else if (player.getGrabbed() == null && nearbyProjectile != null
						&& nearbyProjectile instanceof Projectile) {
						// Have a free hand? Grab the nearby target
					player.setGrab((Projectile) nearbyProjectile);
					player.setMoveState(7);
					player.setRestState(8);
				} else if (player.getGrabbed() == null) {
						// Empty hand: plain attack, counting taps for the gesture
						player.setState(2, 150);
						player.startStun(170);
						player.scheduleAttack(2,
								10, 140, 0);
						gestureStart = System.currentTimeMillis();

						// Example: the first tap gives tapCount 1; the second gives 2 and sets
						// gesturePhase 0. A third tap within the timeout takes the combo branch
						// above, provided getSpecialCharges() is above 0.
						tapCount++;

						if (tapCount > 1) {
							gesturePhase = 0;
						}
				} else if (player.getGrabbed() != null) {
						// Throw what is held if the action button is tapped
						// by itself
						player.release();
						player.setState(9, 150);
						player.startStun(170);
						player.setMoveState(1);
						player.setRestState(0);
				}

				break;
				
			case 1:
				// Special one needs getSpecialCharges() above 1, special two above 2. Special one
				// leaves tapCount and the rotation state as they are.
				if (gesturePhase == 1 && player.getGrabbed() == null && player.getSpecialCharges() > 1) {
					// Do special gesture one
					player.setState(11, 700);
					player.startStun(720);

					SoundManager.playSound(4);
					player.charge();

					// Invokes the visual
					player.spendSpecialCharges(2);

					// Clear the gesture for the next one
					gesturePhase = -1;
					gestureStart = -1;
				} else if (gesturePhase == 2 && player.getGrabbed() == null && player.getSpecialCharges() > 2) {
					// Do special gesture two
					if (gestureStep == 0) {
						// gestureStep 0 means the rotation ran clockwise and moves right (3). Step
						// 1 means counter-clockwise and moves left (7).
						player.move(3);
					} else if (gestureStep == 1) {
						player.move(7);
					}
					player.setState(14, 1600);
					player.startStun(1620);

					SoundManager.playSound(4);
					player.dash();

					// Maxed out
					player.spendSpecialCharges(3);

					// Clear the gesture for the next one
					gesturePhase = -1;
					gestureStart = -1;

					// Special two also clears the rotation state, so a new rotation has to be
					// drawn from the start.
					gestureStep = -1;
					gestureActive = false;

					matchCount = 0;
				} else if (player.getGrabbed() == null) {
						// Empty hand: plain attack
						player.setState(3, 500);
						player.startStun(520);
						player.scheduleAttack(3,
								25, 400,
								0);
				} else if (player.getGrabbed() != null) {
						// Throw what is held if the action button is tapped
						// by itself
						player.release();
						player.setState(9, 150);
						player.startStun(170);
						player.setMoveState(1);
						player.setRestState(0);
				}
				break;
			}

		}
	}

	/**
	 * Update stage text.
	 */
	public static void updateStageText() {
		// Shown as the level index plus one, so index 0 reads "STAGE: 1".
		final String scoreStr = "STAGE: " + (LevelGenerator.getInstance().getLevel() + 1);

		stageText.a(scoreStr);
	}

	/**
	 * Update score text.
	 */
	private static void updateScoreText() {
		final String scoreStr = "SCORE: " + score;

		scoreText.a(scoreStr);
	}



	/** 
	 * Nothing to reset.
	 * 
	 */
	@Override
	public void f() {
	}

}
