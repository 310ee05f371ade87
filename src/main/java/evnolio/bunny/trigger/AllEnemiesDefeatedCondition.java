package evnolio.bunny.trigger;

import java.util.Vector;

import game.bunny.Game;
import evnolio.bunny.actor.Player;
import evnolio.bunny.level.LevelHolder;

/**
 * Checks if the current level has enemies and all of them are finished
 */
public final class AllEnemiesDefeatedCondition implements Condition {

	@Override
	public boolean isSatisfied() {
		// Enemies are only counted while the game is not paused. Otherwise this is always false.
		if (!Game.instance.isPaused()) {
			int size = LevelHolder.current.tiles.size();
			Vector tiles = LevelHolder.current.tiles;
			int i, finishedCount = 0;
			for (i = 0; i < tiles.size(); i++) {
				Player tile = (Player) tiles.get(i);
				if (tile.isFinished()) {
					finishedCount++;
				}
			}
			// An empty level never counts as cleared: 0 of 0 gives false, 3 of 3 gives true.
			if (size != 0 && size == finishedCount) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
