package game.bunny;

/**
 * Singleton class to wrap around the splash scene.
 */
public final class SplashScene implements org.anddev.andengine.f.c.a_2 {
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	/** The instance. */
	private static SplashScene instance;
	
	/**
	 * Instantiates a new splash scene.
	 */
	private SplashScene() {
		
	}
	
	/**
	 * Gets the single instance of SplashScene.
	 *
	 * @return single instance of SplashScene
	 */
	public static SplashScene getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new SplashScene();
		}
		
		return instance;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================



	/** 
	 * Nothing to reset.
	 * 
	 */
	@Override
	public void f() {
	}

	/** 
	 * Called on every update.
	 * 
	 * @param dt the delta time
	 */
	@Override
	public void a(final float dt) {
		// Runs on every update, so this call repeats each frame rather than happening once.
		Game.scene.c(3).x();
	}

}
