/*
 * Base type that SpawnManager.moveById calls through: getId to match an actor, then moveTo.
 */
package evnolio.bunny.spawn;

public abstract class Actor {
	public abstract void moveTo(float x, float y);
	public abstract int getId();
}
