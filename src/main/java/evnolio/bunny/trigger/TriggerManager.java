package evnolio.bunny.trigger;

import java.util.Vector;

import org.anddev.andengine.f.c.a_2;

/**
 * Manages triggers for game events. On every update, the action at an index
 * of the actions Vector is executed when the condition at the same index of
 * the conditions Vector is satisfied.
 */
public final class TriggerManager implements a_2 {

	private static TriggerManager instance;

	private Vector conditions = new Vector();

	private Vector actions = new Vector();

	private Vector firedIndices = new Vector();

	private TriggerManager() {

	}

	/**
	 * Returns the TriggerManager instance, creating it on first use
	 * 
	 * @return TriggerManager instance
	 */
	public static TriggerManager getInstance() {
		if (instance == null) {
			instance = new TriggerManager();
		}
		return instance;
	}

	@Override
	public void f() {
	}

	@Override
	public void a(float pSecondsElapsed) {
		// Each condition index needs an action at the same index, or get(i) fails. Only the first
		// conditions.size() actions are ever run.
		for (int i = 0; i < this.conditions.size(); i++) {
			// indices listed as fired are skipped
			if (this.firedIndices.contains(i)) {
				continue;
			}
			Condition condition = (Condition) this.conditions.get(i);
			// While a condition stays satisfied, its action runs again on every update unless its
			// index is listed as fired.
			if (condition.isSatisfied()) {
				Action action = (Action) this.actions.get(i);
				action.execute();
			}
		}
	}

	/**
	 * Set conditions and actions for a trigger
	 * 
	 * @param conditions conditions, indexed like the actions
	 * @param actions actions to execute when the condition at the same index is satisfied
	 */
	public void setTriggers(Vector conditions, Vector actions) {
		// The caller's Vectors are kept by reference, so later changes to them change the
		// triggers.
		this.conditions = conditions;
		this.actions = actions;
		// A new trigger set starts with no index skipped.
		this.firedIndices.clear();
	}
}
