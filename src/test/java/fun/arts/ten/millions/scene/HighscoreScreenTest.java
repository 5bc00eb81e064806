/*
 * Drives the high-score screen through a GameRun and reads its private fields by name with
 * GameRun.field. Each test first calls open, which saves records plus one winner entry in the
 * activity's database, taps the menu's records button and keeps the resulting HighscoreScreen in
 * screen. column reads a text label of that screen, and tapButton taps the middle of a button's
 * sprite. The tests cover the listed columns, switching lists with the arrows, scrolling by drag,
 * and clearing one list behind a confirmation dialog.
 */
package fun.arts.ten.millions.scene;

import static fun.arts.ten.millions.GameRun.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.GameRun;
import fun.arts.ten.millions.ui.MessagePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The high-score screen, opened from the menu's records button. */
@RunWith(RobolectricTestRunner.class)
public class HighscoreScreenTest {
	private GameRun run;
	private HighscoreScreen screen;

	@Test
	public void listsShowNumberedRowsTheArrowsSwitchThemAndMenuGoesBack() {
		open(2);
		// With open(2), Игрок0 has level 1 and prize 0, and Игрок1 has level 2 and prize 250000.
		// The better one is listed and numbered first, and the score column shows the level.
		assertEquals("1. Игрок1\n2. Игрок0\n", column("nameColumn"));
		assertEquals("$250 000\n$0\n", column("prizeColumn"));
		assertEquals("2\n1\n", column("scoreColumn"));
		tapButton("rightButton");
		assertEquals("Победители", column("titleText"));
		// The winners list holds only the single winner entry, and its score column shows the
		// amount 10 000 000 rather than a level.
		assertEquals("1. Вера\n", column("nameColumn"));
		assertEquals("10 000 000\n", column("scoreColumn"));
		tapButton("leftButton");
		assertEquals("Достижения", column("titleText"));
		run.idle(1.5f);
		tapButton("menuButton");
		assertTrue(run.scene() instanceof MainMenuScene);
	}

	@Test
	public void aDragScrollsTheColumnsWithTheFingerByWholeRowsWithinTheList() {
		open(30);
		org.anddev.andengine.d.a_2 names = (org.anddev.andengine.d.a_2) field(screen, "nameColumn");
		float top = names.b(), row = (Float) field(screen, "rowHeight");
		// The finger travels 5.5 row heights, but the column moves by exactly 5 rows, so a part
		// row of travel is not applied.
		run.drag(400, 300, 400, 300 - 5.5f * row);
		assertEquals(5, (top - names.b()) / row, 0.01f);
		assertEquals(names.b(), ((org.anddev.andengine.d.a_2) field(screen, "scoreColumn")).b(), 0.01f);
		// Forty long drags go far past either end, so the position must stop at scrollBottom one
		// way and at the starting top the other way.
		for (int i = 0; i < 40; i++) run.drag(400, 400, 400, 100);
		assertEquals((Float) field(screen, "scrollBottom"), names.b(), 0.01f);
		for (int i = 0; i < 40; i++) run.drag(400, 100, 400, 400);
		assertEquals(top, names.b(), 0.01f);
	}

	@Test
	public void clearAsksAndYesEmptiesOnlyTheListShown() {
		open(2);
		tapButton("clearButton");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idle(0.2f);
		assertEquals("", column("nameColumn"));
		// getHighscores(false) is the records list that was shown; the winners list (true) keeps
		// its one entry.
		assertTrue(run.activity.getDatabase().getHighscores(false).isEmpty());
		assertEquals(1, run.activity.getDatabase().getHighscores(true).size());
	}

	/** Saves that many records (the last the best) and one winner, then taps the menu's records button. */
	private void open(int records) {
		run = GameRun.toMenu();
		for (int i = 0; i < records; i++) {
			run.activity.getDatabase().saveScore("Игрок" + i, 1 + i % 8, i * 250000);
		}
		run.activity.getDatabase().saveScore("Вера", 9, 10000000);
		// The records button is reached by position: 1.5 scaled box widths from the left and 1.5
		// unscaled box heights above the bottom.
		float w = MessagePopup.getBoxWidth() * ScreenConfig.current.scale, h = MessagePopup.getBoxHeight();
		run.tap(w * 1.5f, ScreenConfig.current.height - 1.5f * h);
		run.idle(0.2f);
		screen = (HighscoreScreen) run.scene();
		assertEquals("Достижения", column("titleText"));
	}

	private String column(String name) {
		return ((org.anddev.andengine.d.f.a) field(screen, name)).getText();
	}

	private void tapButton(String name) {
		org.anddev.andengine.d.d.c s = (org.anddev.andengine.d.d.c) field(field(screen, name), "sprite");
		// run.tap takes scene coordinates, so the point inside the sprite is first converted
		// through its parents.
		float[] p = s.convertLocalToSceneCoordinates(s.o() / 2, s.q() / 2);
		run.tap(p[0], p[1]);
		run.idle(0.2f);
	}
}
