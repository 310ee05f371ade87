package evnolio.bunny.trigger;

/**
 * TriggerManager pairs each action with the condition at the same index.
 */
public interface Action {
	/**
	 * Execute some code if called
	 */
	public void execute();
}
