package game.bunny;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * A helper class for managing the database and its versions.
 */
final class ScoreDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Instantiates a new score db helper.
	 * 
	 * @param context the context
	 */
	ScoreDbHelper(final Context context) {
		// Raising the version from 10 runs onUpgrade, which drops every saved score.
		super(context, "bunny", null, 10);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// stage is the primary key, so there is one row per stage. detailScore holds the
		// semicolon-joined counts from ScoreDatabase.encodeDetails.
		db.execSQL("create table " + "bunnyscores" + "(" 
				+ "stage" + " integer primary key, " 
				+ "score" + " integer not null, " 
				+ "health" + " integer not null,"
				+ "detailScore" + " varchar(100) not null" + ");");
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		Log.w("BunnyDBAdapter", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");

		// Nothing is migrated: the table is dropped and recreated empty.
		db.execSQL("DROP TABLE IF EXISTS " + "bunnyscores");
		onCreate(db);
	}

}
