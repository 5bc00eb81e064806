/*
 * Plays whole games on the topic board by touch: GameRun drives time and taps, field reads private
 * state by name, and the local until both waits and records each new presenter caption in said.
 * Helpers bring a test from the menu to the two topics of a new game, or of a saved game resumed
 * at a chosen level, and then to betting, where bet stakes chips and submits. The tests follow
 * coins falling with or without Box2D, losses and wins at several levels, the timer, tapping
 * through speech and leaving with back.
 */
package fun.arts.ten.millions.scene;

import static fun.arts.ten.millions.GameRun.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.badlogic.gdx.physics.box2d.Body;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.GameRun;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.core.game.GameResult;
import fun.arts.ten.millions.ui.CoinShower;
import fun.arts.ten.millions.ui.MessagePopup;
import fun.arts.ten.millions.ui.TileGrid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A game from the first question to its result, played by touch. */
@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	/**
	 * toMenu sets this. toTopics makes a run only when none exists yet, so a test can change
	 * settings after the menu shows and before the game starts.
	 */
	private GameRun run;
	/**
	 * Holds captions in the order they first appeared; a caption is added only when it differs
	 * from the last entry.
	 */
	private final List<String> said = new ArrayList<>();

	@Test
	public void aLevelOffersTwoTopicsAndOpensBettingOnThePickedOne() {
		GameScene game = toTopics();
		// questions holds the two level-1 questions drawn for this round, and the bottom answer
		// box shows the second one's topic.
		GameResult[] drawn = (GameResult[]) field(game, "questions");
		assertEquals(1, drawn[0].getLevel());
		assertEquals(1, drawn[1].getLevel());
		assertEquals(drawn[1].getTopic(), text(field(field(game, "topBar"), "answerTextBottom")));
		// The saved game reads "level;chips;id;id;", here level 1 with 40 chips and both drawn
		// ids.
		assertEquals("1;40;" + drawn[0].getId() + ";" + drawn[1].getId() + ";", lastGame());
		// The tap at y 27 picks the top topic, and the later tap at y 72 must not pick the bottom
		// one too. Afterwards the bottom box is hidden, the top one stays, and the saved game is
		// cleared to "".
		run.tap(400, 27);
		run.tap(400, 72);
		assertFalse(visible(field(field(game, "topBar"), "answerBoxBottom")));
		assertTrue(visible(field(field(game, "topBar"), "answerBoxTop")));
		assertEquals("", lastGame());
		until(10, () -> run.scene() instanceof GameScreen);
		assertTrue(said.get(said.size() - 1).matches("Слушайте вопрос\\.|Внимание на экран!|Итак, вопрос\\.|Игрок, вот ваш вопрос\\."));
		// The betting screen gets the very question object drawn first, and its chip panel starts
		// full at 40.
		assertSame(drawn[0], field(run.scene(), "question"));
		assertEquals(40, ((TileGrid) field(run.scene(), "betPanel")).getFilledCount());
	}

	@Test
	public void wrongStakesFallThroughBox2dAndTheRightOnesCarryOn() {
		GameScene game = toTopics();
		// This stakes twenty chips on the right answer and twenty on the next index, which (right
		// + 1) % 4 names here.
		int right = bet(20, 20);
		CoinShower[] boxes = (CoinShower[]) field(game, "boxes");
		int wrong = (right + 1) % 4;
		assertEquals(20, boxes[right].getBonus());
		assertEquals(20, boxes[wrong].getBonus());
		// With physics on, a wrong-answer coin gets a Box2D body. The test finds it by its user
		// data, and the coin must drop more than 10 units within one second.
		until(20, () -> dynamicBody(game) != null);
		org.anddev.andengine.d.e.c coin = (org.anddev.andengine.d.e.c) dynamicBody(game).getUserData();
		float y = coin.b();
		run.idle(1);
		assertTrue(coin.b() > y + 10);
		until(30, () -> field(game, "questions") != null);
		// Half of the 10 000 000 sat on a wrong answer, so one line reports half lost and another
		// reports half kept.
		assertTrue(said.contains("Вы теряете 5 000 000."));
		assertTrue(said.contains("Верно! Но часть денег сгорела. У вас остаётся 5 000 000."));
		// A right answer moves the game to level 2 with the 20 surviving chips, which the next
		// betting panel shows.
		assertEquals(2, (int) field(game, "level"));
		pick();
		assertEquals(20, ((TileGrid) field(run.scene(), "betPanel")).getFilledCount());
	}

	@Test
	public void withoutPhysicsWrongCoinsSlideOffTheScreen() {
		toMenu();
		// Physics is switched off after the menu is up and switched back on in finally, so later
		// tests run with physics again.
		Settings2.setPhysicsOn(false);
		try {
			GameScene game = toTopics();
			int right = bet(20, 20);
			@SuppressWarnings("unchecked")
			List<org.anddev.andengine.d.e.c> coins = new ArrayList<>((List<org.anddev.andengine.d.e.c>) field(((CoinShower[]) field(game, "boxes"))[(right + 1) % 4], "coins"));
			float y = coins.get(0).b();
			// Without Box2D the coin must first move more than 100 units down, and then its g_()
			// must turn null.
			until(20, () -> coins.get(0).b() > y + 100);
			until(5, () -> coins.get(0).g_() == null);
			assertTrue(said.contains("Вы теряете 5 000 000."));
		} finally {
			Settings2.setPhysicsOn(true);
		}
	}

	@Test
	public void noChipsOnTheRightAnswerAtLevelOneEndsInTheMenu() {
		toTopics();
		// With no chips on the right answer, level 1 loses everything. The game counts as played
		// but no record is saved, and the menu returns.
		bet(0, 40);
		until(40, () -> run.scene() instanceof MainMenuScene);
		assertTrue(said.contains("Вы теряете 10 000 000."));
		assertEquals(1, run.activity.prefs.getInt(MainActivity.PREF_GAME_COUNT_PLAYED, 0));
		assertTrue(run.activity.getDatabase().getHighscores(false).isEmpty());
	}

	@Test
	public void fromLevelTwoALossSavesTheScoreAndOpensRecords() {
		// From a resumed level 2, the same loss saves a record and opens the records screen on its
		// non-win list.
		resume(2);
		bet(0, 40);
		until(40, () -> run.scene() instanceof HighscoreScreen);
		assertFalse((Boolean) field(run.scene(), "showingWins"));
		// A record prints as name, prize and level, here the default name with 10 000 000 at level
		// 2.
		assertEquals("Игрок 10 000 000 2", run.activity.getDatabase().getHighscores(false).get(0).toString());
		assertEquals(1, run.activity.prefs.getInt(MainActivity.PREF_GAME_COUNT_PLAYED, 0));
	}

	@Test
	public void theTimerRunningOutWithNothingStakedEndsTheGameOnANewBoard() {
		resume(2);
		Object game = run.scene();
		// Picking a topic but staking nothing lets the timer run out, which also ends in records;
		// afterwards the activity holds a new GameScene.
		pick();
		until(80, () -> run.scene() instanceof HighscoreScreen);
		assertTrue(said.contains("Увы, вы ничего не поставили."));
		assertEquals("Игрок 10 000 000 2", run.activity.getDatabase().getHighscores(false).get(0).toString());
		assertEquals(1, run.activity.prefs.getInt(MainActivity.PREF_GAME_COUNT_PLAYED, 0));
		assertNotSame(game, field(run.activity, "gameScene"));
	}

	@Test
	public void aLossAtLevelEightTellsThePrizeReached() {
		resume(8);
		bet(0, 40);
		until(40, () -> run.scene() instanceof HighscoreScreen);
		// The level-8 loss line ends with the level reached and the result.
		assertTrue(said.stream().anyMatch(s -> s.endsWith(" Вы дошли до вопроса 8. Ваш результат: 10 000 000.")));
		assertEquals("Игрок 10 000 000 8", run.activity.getDatabase().getHighscores(false).get(0).toString());
	}

	@Test
	public void aRightAnswerAtLevelEightIsTheFullWin() {
		resume(8);
		// All 40 chips on the right answer at level 8 win. The entry goes to the wins list with
		// 10000000 in its last field.
		bet(40, 0);
		until(40, () -> run.scene() instanceof HighscoreScreen);
		assertTrue((Boolean) field(run.scene(), "showingWins"));
		assertEquals("Игрок 10 000 000 10000000", run.activity.getDatabase().getHighscores(true).get(0).toString());
		assertEquals(1, run.activity.prefs.getInt(MainActivity.PREF_GAME_COUNT_PLAYED, 0));
	}

	@Test
	public void tappingWhileThePresenterTalksSkipsToTheEndButNotBeforeTheLineShows() {
		toMenu();
		GameScene game = startGame();
		// The first tap comes after the first caption shows and must jump to the end of the speech
		// within 0.3 s. That leaves exactly two captions, with the greeting first.
		until(1, () -> said.size() > 0);
		run.tap(400, 250);
		until(0.3f, () -> said.size() == 2);
		assertTrue(said.get(0).startsWith("Игрок, добро пожаловать!"));
		until(10, () -> visible(field(field(game, "topBar"), "answerBoxTop")));
		run.tap(400, 27);
		// After the top topic is picked, inputLocked turns true, and a further tap must not take
		// the game off the board.
		until(1, () -> (Boolean) field(game, "inputLocked"));
		run.tap(400, 250);
		run.idle(0.5f);
		assertSame(game, run.scene());
	}

	@Test
	public void backDuringTheGameAsksAndYesReturnsToTheMenuWithANewBoard() {
		GameScene game = toTopics();
		// Back opens a dialog whose positive button returns to the menu; the activity then drops
		// this board for a new one.
		run.activity.onBackPressed();
		run.idle(0.1f);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idle(0.5f);
		assertTrue(run.scene() instanceof MainMenuScene);
		assertNotSame(game, field(run.activity, "gameScene"));
	}

	private void toMenu() {
		run = GameRun.toMenu();
	}

	/** Play, OK on the name prompt: the board. */
	private GameScene startGame() {
		// Play is tapped at half the scaled popup width and one and a half popup heights above the
		// bottom of the screen; the name prompt then gets OK.
		float w = MessagePopup.getBoxWidth() * ScreenConfig.current.scale, h = MessagePopup.getBoxHeight();
		run.tap(w / 2, ScreenConfig.current.height - 1.5f * h);
		run.idle(0.2f);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idle(0.1f);
		return (GameScene) run.scene();
	}

	/** A game saved at that level is continued from the menu, up to its two topics. */
	private void resume(int level) {
		toMenu();
		GameResult[] pair = run.activity.getDatabase().generateQuestions(level);
		// Writes a saved game at the given level with 40 chips and a fresh pair of questions, so
		// Play continues it instead of starting at level 1.
		run.activity.prefs.edit().putString(MainActivity.PREF_LAST_GAME, level + ";40;" + pair[0].getId() + ";" + pair[1].getId() + ";").commit();
		GameScene game = startGame();
		until(10, () -> visible(field(field(game, "topBar"), "answerBoxTop")));
	}

	/** A new game up to the two topics of level 1. */
	private GameScene toTopics() {
		if (run == null) {
			toMenu();
		}
		GameScene game = startGame();
		until(10, () -> visible(field(field(game, "topBar"), "answerBoxTop")));
		return game;
	}

	/**
	 * Picks the top topic, stakes right chips on the right answer and the rest on the next answer, submits.
	 * Returns the right answer's index.
	 */
	private int bet(int right, int wrong) {
		pick();
		Object screen = run.scene();
		until(10, () -> (Boolean) field(screen, "running"));
		GameResult question = (GameResult) field(screen, "question");
		int c = question.getCorrectIndex();
		// Chip parts are fractions of the 40 chips, so 20 gives 0.5. The second stake uses part 1,
		// which takes every chip still on the panel.
		stake(screen, c, right / 40f);
		stake(screen, (c + 1) % question.getAnswerCount(), 1);
		// Tapping the spin button's sprite submits the bets.
		run.tapMiddle(field(field(screen, "spinButton"), "sprite"));
		return c;
	}

	private void pick() {
		run.tap(400, 27);
		until(15, () -> run.scene() instanceof GameScreen);
	}

	/** Taps the box, then the slider at that part of its track. */
	private void stake(Object screen, int box, float part) {
		run.tapMiddle(field(((Object[]) field(screen, "boxes"))[box], "gridSprite"));
		org.anddev.andengine.d.a_2 slider = (org.anddev.andengine.d.a_2) field(screen, "timeSlider");
		run.tap(slider.a() + (Float) field(slider, "width") * part, slider.b() + 5);
	}

	/**
	 * Returns the first Box2D body whose user data is a coin entity, or null while there is none.
	 */
	private Body dynamicBody(GameScene game) {
		org.anddev.andengine.e.a.a.e world = (org.anddev.andengine.e.a.a.e) field(game, "physicsWorld");
		for (Iterator<Body> i = world.e(); i.hasNext();) {
			Body body = i.next();
			if (body.getUserData() instanceof org.anddev.andengine.d.e.c) {
				return body;
			}
		}
		return null;
	}

	private String lastGame() {
		return run.activity.prefs.getString(MainActivity.PREF_LAST_GAME, null);
	}

	/** Lets time pass until done holds, noting what the presenter says. */
	private void until(float seconds, BooleanSupplier done) {
		// Besides waiting, each 0.1 s step reads the board's caption. A label whose bubble is
		// visible and whose text differs from the last one noted is added to said, so a line that
		// stays up is noted once.
		for (float t = 0; t < seconds && !done.getAsBoolean(); t += 0.1f) {
			run.idle(0.1f);
			if (run.scene() instanceof GameScene) {
				Object caption = field(run.scene(), "caption");
				Object label = field(caption, "label");
				if (label != null && visible(field(caption, "bubble")) && (said.isEmpty() || !said.get(said.size() - 1).equals(text(label)))) {
					said.add(text(label));
				}
			}
		}
		assertTrue(done.getAsBoolean());
	}


	private static String text(Object label) {
		return ((org.anddev.andengine.d.f.a) label).getText();
	}

	private static boolean visible(Object entity) {
		return ((org.anddev.andengine.d.a_2) entity).isVisibleInScene();
	}

}
