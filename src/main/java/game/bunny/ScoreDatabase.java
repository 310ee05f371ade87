package game.bunny;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Vector;

/**
 * Handles all database communications.
 */
public final class ScoreDatabase {
	/** The helper. */
	private ScoreDbHelper helper;

	/** The context. */
	private final Context context;

	/** The database. */
	private SQLiteDatabase database;

	/**
	 * Instantiates a new score database.
	 * 
	 * @param c the context
	 */
	public ScoreDatabase(final Context c) {
		// open() must be called before any other method, since database stays null until then.
		context = c;
	}

	/**
	 * Adds a new score to the database.
	 * 
	 * @param stage the stage
	 * @param score the score
	 * @param health the health
	 * @param detailScore the detail score
	 * @return the long
	 */
	public long insertScore(final int stage, final int score, 
			final int health, final int[] detailScore) {
		final ContentValues row = new ContentValues();

		row.put("stage", stage);
		row.put("score", score);
		row.put("health", health);

		row.put("detailScore", encodeDetails(detailScore));

		// stage is the primary key, so inserting a stage that already exists fails and insert
		// returns -1. updateScore handles existing stages.
		return database.insert("bunnyscores", null, row);
	}
	
	/**
	 * Takes the score array and turns it into a string to be 
	 * stored in the database.
	 * 
	 * @param detailScore A score array
	 * @return The score array as a string
	 */
	private static String encodeDetails(int[] detailScore) {
		StringBuffer joined = new StringBuffer();
		
		for (int i = 0; i < detailScore.length; i++) {
			joined.append(detailScore[i] + ";");
		}
		
		// Removes the trailing ";", so {3, 0, 1} becomes "3;0;1". The array must hold at least one
		// value, because an empty buffer has no character to delete.
		joined.deleteCharAt(joined.length() - 1);
		
		return joined.toString();
	}

	/**
	 * Opens connection to database.
	 * 
	 * @return the score database
	 */
	public ScoreDatabase open() {
		helper = new ScoreDbHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Finds the score of a stage.
	 * 
	 * @param stage the stage
	 * @return the score, or null if there is none
	 */
	public ScoreRecord findScore(int stage) {
		 // Reads and scans every row. Returns null when no row has this stage.
		 Iterator<ScoreRecord> it = loadAllScores().iterator();
		 
		 ScoreRecord record = null;
		 
		 while (it.hasNext()) {
			 record = it.next();
			 if (record.stage == stage) {
				 return record;
			 }
		 }
		 
		 return null;
	}

	/**
	 * Closes the database.
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Update a row in the database.
	 * 
	 * @param stage the stage
	 * @param score the score
	 * @param health the health
	 * @param detailScore the detail score
	 * @return true, if successful
	 */
	public boolean updateScore(final int stage, final int score, 
			final int health, final int[] detailScore) {
		final ContentValues row = new ContentValues();
		row.put("score", score);
		row.put("health", health);
		row.put("detailScore", encodeDetails(detailScore));
		// Returns false when no row exists for the stage. stage is an int, so the where clause is
		// a plain number.
		return database.update("bunnyscores", row,
				"stage" + "=" + stage, null) > 0;
	}
	
	public boolean deleteAll() {
		return database.delete("bunnyscores", null, null) > 0;
	}

	/**
	 * Loads all the current scores from the database.
	 * 
	 * @return A list of every scores.
	 */
	public Vector<ScoreRecord> loadAllScores() {
		final Vector<ScoreRecord> scores = new Vector<ScoreRecord>();

		// Rows come back ordered by stage, ascending. An empty table gives an empty vector; null
		// is returned only when the cursor is null.
		final Cursor cursor = database.query("bunnyscores", new String[] {
				"stage", "score",
				"health", "detailScore", }, null, null,
				null, null, "stage");

		if (cursor == null) {
			return null;
		}

		if (cursor.moveToFirst()) {
			while (!(cursor.isAfterLast())) {
				final int stage = cursor.getInt(0);
				final int score = cursor.getInt(1);
				final int health = cursor.getInt(2);
				final String detailScore = cursor.getString(3);

				scores.add(new ScoreRecord(stage, score, health, detailScore));

				cursor.move(1);
			}
		}

		cursor.close();

		return scores;
	}

}
