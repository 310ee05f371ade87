/*
 * Base for unit behaviors: reset clears state, update drives one unit.
 */
package evnolio.bunny.ai;

import evnolio.bunny.actor.EntityListener;
import evnolio.bunny.actor.Unit;

public abstract class Behavior implements EntityListener
{
	public abstract void reset();
	public abstract void update(Unit unit);
}
