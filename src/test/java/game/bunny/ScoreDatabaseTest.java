/*
 * Checks ScoreDatabase against Robolectric's SQLite through an instance opened for each test,
 * reading every row back through loadAllScores as one string per row.
 */
package game.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saves' rules: one row per stage, updated in place, found, loaded in stage order, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDatabaseTest {
	private final ScoreDatabase saves = new ScoreDatabase(RuntimeEnvironment.getApplication()).open();

	private String rows() {
		final List<String> rows = new ArrayList<String>();
		for (final ScoreRecord r : saves.loadAllScores())
			rows.add(r.stage + " " + r.score + " " + r.health + " " + r.details);
		return rows.toString();
	}

	@Test
	public void insertAddsAStageOnceAndUpdateChangesOnlyAStageThatExists() {
		assertEquals(1, saves.insertScore(1, 700, 300, new int[] { 3, 0, 1 }));
		// A second insert for stage 1 gives -1 and leaves the first row's values untouched.
		assertEquals(-1, saves.insertScore(1, 900, 400, new int[] { 5 }));
		assertEquals("[1 700 300 3;0;1]", rows());

		assertTrue(saves.updateScore(1, 800, 350, new int[] { 4, 2 }));
		// Updating a stage with no row gives false and adds nothing.
		assertFalse(saves.updateScore(2, 100, 100, new int[] { 1 }));
		assertEquals("[1 800 350 4;2]", rows());
	}

	@Test
	public void findLoadsInStageOrderAndDeleteAllEmptiesTheSaves() {
		saves.insertScore(5, 5000, 100, new int[] { 5 });
		saves.insertScore(0, 100, 400, new int[] { 0 });
		saves.insertScore(2, 2000, 200, new int[] { 2 });
		// Inserted as stages 5, 0, 2, the rows load as 0, 2, 5.
		assertEquals("[0 100 400 0, 2 2000 200 2, 5 5000 100 5]", rows());
		assertEquals(2000, saves.findScore(2).score);
		assertNull(saves.findScore(3));

		assertTrue(saves.deleteAll());
		assertEquals("[]", rows());
		// With no rows left, deleteAll gives false.
		assertFalse(saves.deleteAll());
		assertNull(saves.findScore(2));
	}
}
