package game.bunny;

/**
 * One saved stage, as ScoreDatabase reads it back.
 */
public final class ScoreRecord {
	public final int stage;
	public final int score;
	public final int health;
	/** The semicolon-joined hit counts from ScoreDatabase.encodeDetails. */
	public final String details;

	public ScoreRecord(final int stage, final int score, final int health, final String detailScore) {
		this.stage = stage;
		this.score = score;
		this.health = health;
		this.details = detailScore;
	}
}
