/*
 * Checks QuestionDatabase on the app's data under Robolectric. It covers drawing pairs of
 * questions per level without repeats once they are logged, loading a saved pair back in the given
 * order, keeping wins and other records in separate lists, and choosing which answer boxes to
 * open.
 */
package fun.arts.ten.millions.core.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fun.arts.ten.millions.util.model.HighscoreEntry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionDatabaseTest {

	/**
	 * JUnit makes a new test object for each test, so each test gets its own QuestionDatabase on
	 * the Robolectric application.
	 */
	private final QuestionDatabase db = new QuestionDatabase(RuntimeEnvironment.getApplication());

	@Test
	public void roundsOfferTwoNotYetShownQuestionsOfTheLevel() {
		int count = db.countQuestions(3);
		// The test needs at least six level-3 questions, so at least three rounds run, and a whole
		// table at least eight times that size.
		assertTrue(count >= 6 && db.countQuestions(-1) >= 8 * count);
		Set<Integer> seen = new HashSet<>();
		// Each round draws two questions and logs both, so count / 2 rounds reach up to every
		// level-3 question. seen.add returns false on an id drawn before, and that fails the test.
		for (int round = 0; round < count / 2; round++) {
			GameResult[] pair = db.generateQuestions(3);
			assertEquals(2, pair.length);
			for (GameResult q : pair) {
				assertEquals(3, q.getLevel());
				assertTrue(seen.add(q.getId()));
				db.logQuestion(q);
			}
		}
	}

	@Test
	public void savedPairLoadsInItsOrder() {
		GameResult[] pair = db.generateQuestions(8);
		// The ids are passed in reverse, so loaded[0] must match pair[1] and loaded[1] must match
		// pair[0].
		GameResult[] loaded = db.loadQuestions(String.valueOf(pair[1].getId()), String.valueOf(pair[0].getId()));
		assertEquals(pair[1].getQuestion(), loaded[0].getQuestion());
		assertEquals(pair[0].getCorrectIndex(), loaded[1].getCorrectIndex());
	}

	@Test
	public void winnersAndRecordsAreSeparateListsWorstFirst() {
		// A and D, at level 9, land in the wins list, and B and C in records. Wins come out A then
		// D, the lower prize first. Records come out C then B, so the level-4 entry leads although
		// its prize is higher.
		db.saveScore("A", 9, 5000000);
		db.saveScore("B", 6, 1000000);
		db.saveScore("C", 4, 2500000);
		db.saveScore("D", 9, 7500000);
		List<HighscoreEntry> wins = db.getHighscores(true);
		assertEquals("A", wins.get(0).name);
		// Prizes come back as text with spaces between thousands, so 7500000 reads "7 500 000".
		assertEquals("7 500 000", wins.get(1).prize);
		List<HighscoreEntry> records = db.getHighscores(false);
		assertEquals(Arrays.asList("C", "B"), Arrays.asList(records.get(0).name, records.get(1).name));
		// Clearing records leaves both wins in place.
		db.clearHighscores(false);
		assertTrue(db.getHighscores(false).isEmpty());
		assertEquals(2, db.getHighscores(true).size());
	}

	@Test
	public void everyWrongAnswerButOneIsOpened() {
		GameResult q = new GameResult(1, 1, "t", "q", new String[]{"a", "b", "c", "d"}, 2);
		// Answer 2 is the right one. Asked with 2, the call still returns two boxes and neither is
		// the right one. Asked with 1, it returns 0 and 3, leaving 1 and 2 shut.
		List<Integer> open = q.getBoxesToOpen(2);
		assertEquals(2, open.size());
		assertFalse(open.contains(2));
		assertEquals(Arrays.asList(0, 3), q.getBoxesToOpen(1));
	}
}
