package evnolio.bunny.trigger;

import evnolio.bunny.level.LevelGenerator;

/**
 * Triggers generation of the next level
 */
public final class SetFlagAction implements Action {

	/**
	 * Despite the name, this only asks for the next level.
	 */
	@Override
	public void execute() {
		LevelGenerator.getInstance().generateNextLevel(true);
	}
}
