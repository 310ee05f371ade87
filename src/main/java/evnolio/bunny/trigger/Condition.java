package evnolio.bunny.trigger;

/**
 * Interface for checking, if something about the game state is true.
 */
public interface Condition {
	/**
	 * Check the condition
	 * 
	 * @return true, if condition is satisfied/valid
	 */
	public boolean isSatisfied();
}
