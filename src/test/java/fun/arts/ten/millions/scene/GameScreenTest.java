/*
 * Tests the betting screen reached from a new game's top topic. It covers the order in which
 * answers and the question appear, the countdown, how the slider sets chips in the chosen box,
 * when the submit button shows, and what back and a timeout do. toBetting sets run and screen;
 * stake and slide select a box and tap the slider at a fraction of its width, and the results are
 * read through field by name.
 */
package fun.arts.ten.millions.scene;

import static fun.arts.ten.millions.GameRun.field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.GameRun;
import fun.arts.ten.millions.ui.CoinShower;
import fun.arts.ten.millions.ui.MessagePopup;
import fun.arts.ten.millions.ui.TileGrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The betting screen: answers, timer, chips, submit. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/**
	 * toBetting sets these, and each test calls it first.
	 */
	private GameRun run;
	private GameScreen screen;

	@Test
	public void answersOpenOneByOneThenTheTimerRunsAndChipsAreStaked() {
		toBetting();
		// Before the answers open, the timer reads its full start value.
		assertEquals("01:00:00", text(field(screen, "timerText")));
		List<Object> opened = new ArrayList<>();
		MessagePopup[] tiles = (MessagePopup[]) field(screen, "tiles");
		run.until(12, () -> {
			for (int i = 0; i < 4; i++) {
				if (shown(field(tiles[i], "text")) && !opened.contains(i)) opened.add(i);
			}
			if (field(field(screen, "questionPanel"), "titleText") != null && !opened.contains("question")) opened.add("question");
			return (Boolean) field(screen, "running");
		});
		// The answer tiles open from 3 down to 0 and the question title comes after them; each is
		// added to opened the first time a 0.1 s step sees it.
		assertEquals(List.of(3, 2, 1, 0, "question"), opened);
		String started = text(field(screen, "timerText"));
		run.idle(1);
		// With the colons removed, one second lowers the number by 100, as 00:58:40 (5840) becomes
		// 00:57:40 (5740).
		assertEquals(Integer.parseInt(started.replace(":", "")) - 100, Integer.parseInt(text(field(screen, "timerText")).replace(":", "")));

		// Tapping an answer tile also selects its box.
		run.tapMiddle(tiles[2]);
		assertSame(boxes()[2], field(screen, "selectedBox"));
		// The slider sets a box to a part of its own chips plus those left on the panel. Half of 0
		// + 40 gives 20; part 1 on box 0 gives 0 + 20 = 20; a quarter of 20 + 0 gives 5 and sends
		// 15 back.
		slide(0.5f);
		assertEquals(20, boxes()[2].getFilledCount());
		assertEquals(20, panel().getFilledCount());
		// In these steps the spin button shows only while the panel is empty: hidden with 20 left,
		// shown at 0, hidden again at 15.
		assertFalse(shown(field(screen, "spinButton")));
		stake(0, 1);
		assertEquals(20, boxes()[0].getFilledCount());
		assertTrue(shown(field(screen, "spinButton")));
		slide(0.25f);
		assertEquals(5, boxes()[0].getFilledCount());
		assertEquals(15, panel().getFilledCount());
		assertFalse(shown(field(screen, "spinButton")));
		// Part 1 on box 2 adds the 15 left on the panel to its 20, giving 35.
		stake(2, 1);
		assertEquals(35, boxes()[2].getFilledCount());
		run.tapMiddle(field(field(screen, "spinButton"), "sprite"));
		assertTrue(run.scene() instanceof GameScene);
		int[] stakes = new int[4];
		for (int i = 0; i < 4; i++) stakes[i] = ((CoinShower[]) field(run.scene(), "boxes"))[i].getBonus();
		// On submit, the board's boxes receive these stakes.
		assertArrayEquals(new int[] {5, 0, 35, 0}, stakes);
	}

	@Test
	public void theSliderIsOffForTheLastEmptyAnswer() {
		toBetting();
		run.until(12, () -> (Boolean) field(screen, "running"));
		// A quarter of 40 is 10, half of 30 is 15 and a fifth of 15 is 3, which leaves 12 on the
		// panel.
		stake(0, 0.25f);
		stake(1, 0.5f);
		stake(2, 0.2f);
		assertEquals(12, panel().getFilledCount());
		// Selecting box 3, the last empty one, hides the slider. Selecting box 1 again shows it,
		// and part 1 gives 15 + 12 = 27.
		stake(3, 0);
		assertFalse(shown(field(screen, "timeSlider")));
		stake(1, 1);
		assertTrue(shown(field(screen, "timeSlider")));
		assertEquals(27, boxes()[1].getFilledCount());
	}

	@Test
	public void backOnBettingOffersAChoiceWhoseFirstReturnsToTheMenu() {
		toBetting();
		run.until(12, () -> screen.interactive);
		run.activity.onBackPressed();
		// Back on the betting screen opens a SelectionDialog as the scene's G(). The ticking sound
		// plays until the first choice sends the game to the menu, which stops it and gives the
		// activity a new betting screen.
		assertTrue(screen.G() instanceof fun.arts.ten.millions.dialogs.SelectionDialog);
		org.anddev.andengine.d.d.c first = ((org.anddev.andengine.d.d.c[]) field(screen.G(), "choiceButtons"))[0];
		assertTrue(((Map<?, ?>) field(run.activity.sounds, "streams")).containsKey("tiktak.ogg"));
		run.tapMiddle(first);
		assertTrue(run.scene() instanceof MainMenuScene);
		assertNotSame(screen, field(run.activity, "gameScreen"));
		assertFalse(((Map<?, ?>) field(run.activity.sounds, "streams")).containsKey("tiktak.ogg"));
	}

	@Test
	public void theTimerRunningOutClosesTheChoiceAndSubmits() {
		toBetting();
		run.until(12, () -> screen.interactive);
		stake(1, 1);
		run.activity.onBackPressed();
		// F() is true while the choice is open. When the countdown ends the choice closes and the
		// stakes go to the board, all 40 chips on box 1.
		assertTrue(screen.F());
		run.until(61, () -> run.scene() instanceof GameScene);
		assertFalse(screen.F());
		assertEquals(40, ((CoinShower[]) field(run.scene(), "boxes"))[1].getBonus());
	}

	/** Play, OK on the name prompt, the top topic: the betting screen. */
	private void toBetting() {
		run = GameRun.toMenu();
		float w = MessagePopup.getBoxWidth() * ScreenConfig.current.scale, h = MessagePopup.getBoxHeight();
		run.tap(w / 2, ScreenConfig.current.height - 1.5f * h);
		run.idle(0.2f);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idle(0.1f);
		Object board = run.scene();
		run.until(10, () -> shown(field(field(board, "topBar"), "answerBoxTop")));
		run.tap(400, 27);
		run.until(10, () -> run.scene() instanceof GameScreen);
		screen = (GameScreen) run.scene();
	}

	private void stake(int box, float part) {
		run.tapMiddle(field(boxes()[box], "gridSprite"));
		slide(part);
	}

	private void slide(float part) {
		org.anddev.andengine.d.a_2 slider = (org.anddev.andengine.d.a_2) field(screen, "timeSlider");
		run.tap(slider.a() + (Float) field(slider, "width") * part, slider.b() + 5);
	}

	private TileGrid[] boxes() {
		return (TileGrid[]) field(screen, "boxes");
	}

	private TileGrid panel() {
		return (TileGrid) field(screen, "betPanel");
	}



	private static String text(Object label) {
		return ((org.anddev.andengine.d.f.a) label).getText();
	}

	private static boolean shown(Object entity) {
		return ((org.anddev.andengine.d.a_2) entity).isVisibleInScene();
	}
}
