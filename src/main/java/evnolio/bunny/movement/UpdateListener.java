package evnolio.bunny.movement;

/**
 * Listener interface for position changes on a tracked sprite.
 */
public interface UpdateListener {
	/**
	 * Called after every sprite update with the sprite's position at that moment, so it fires even
	 * on frames where the sprite did not move.
	 */
	void onMoved(float newX, float newY);
}
