/*
 * Exercises the main menu through GameRun. launch writes key/value pairs into the app's shared
 * preferences before starting the menu, so each test fixes the saved state that the menu reads on
 * start. Helpers reach private menu fields by name (buttons, mans, soundButton, the promo buttons)
 * and tap their middles. restart destroys the activity and launches again, which shows what
 * survives through preferences. Dialogs and started activities are checked through Robolectric
 * shadows, and the After hook puts back the statics and the music that tests change.
 */
package fun.arts.ten.millions.scene;

import static fun.arts.ten.millions.GameRun.field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import fun.arts.andengine.utils.buttons.BaseButton;
import fun.arts.ten.millions.GameRun;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.core.BackgroundMusic;
import fun.arts.ten.millions.core.game.GameResult;
import fun.arts.ten.millions.ui.CoinShower;
import fun.arts.ten.millions.ui.SpeechBubble;
import fun.arts.ten.millions.ui.ToggleButton;
import fun.arts.ten.millions.util.assets.Assets;

import java.lang.reflect.Field;

import org.anddev.andengine.d.d.c;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSceneTest {
	private GameRun run;

	@After
	public void resetStatics() throws Exception {
		MainActivity.mode = 0;
		Settings2.leadingMan = -1;
		set(Settings2.class, "physicsOn", null);
		// musicPlays reads the player from a static field of BackgroundMusic, and a fresh instance
		// is used here to stop it.
		new BackgroundMusic(RuntimeEnvironment.getApplication()).stop();
	}

	@Test
	public void presenterTapSwitchesSavesAndLeadsTheNextGame() {
		launch();
		SpeechBubble[] mans = field(menu(), "mans");
		// Tapping presenter 0 hides it, shows presenter 1 and saves index 1 under
		// currentLeadingMan.
		run.tapMiddle(mans[0]);
		assertFalse(mans[0].f_());
		assertTrue(mans[1].f_());
		assertEquals(1, prefs().getInt("currentLeadingMan", -1));

		// restart sets Settings2.leadingMan back to -1, so presenter 1 after the relaunch can only
		// come from preferences.
		restart();
		mans = field(menu(), "mans");
		assertTrue(mans[1].f_());
		assertFalse(mans[0].f_());
		newGame("Вася");
		SpeechBubble caption = field(run.scene(), "caption");
		org.anddev.andengine.opengl.c.d.b picture = field(caption, "picture");
		// Presenter index 1 gives the game caption the manLeading2 texture.
		assertSame(Assets.getTexture("manLeading2").getTexture(), picture.getTexture());
	}

	@Test
	public void soundSwitchStopsAndRestartsMusicAndHoldsAfterRestart() {
		launch();
		assertTrue(musicPlays());
		Object sound = field(menu(), "soundButton");
		run.tapMiddle(sound);
		assertFalse(musicPlays());
		assertFalse(prefs().getBoolean("soundOn", true));
		run.tapMiddle(sound);
		assertTrue(musicPlays());
		assertTrue(prefs().getBoolean("soundOn", false));
		// A third tap turns sound off again, so after the restart the music must stay silent and
		// the button must show off.
		run.tapMiddle(sound);
		restart();
		assertFalse(musicPlays());
		assertFalse(((ToggleButton) field(menu(), "soundButton")).isOn());
	}

	@Test
	public void physicsSwitchOffLeavesTheNextGameWithoutWorld() {
		launch();
		run.tapMiddle(field(menu(), "physicsButton"));
		// With physics_is_on saved as false, the next GameScene is built with a null physicsWorld.
		assertFalse(prefs().getBoolean("physics_is_on", true));
		newGame("Вася");
		assertNull(((GameScene) run.scene()).physicsWorld);
	}

	@Test
	public void infoOpensPopupAndBackClosesItAndRerunsStartup() {
		launch();
		// Button index 2 opens an InfoScene popup and hides the banner. Back, after 0.5 s of idle,
		// closes the popup and shows the banner again.
		run.tapMiddle(menuButton(2));
		assertTrue(menu().G() instanceof InfoScene);
		assertTrue(menu().isPopupOpen());
		assertEquals(View.GONE, run.activity.banner.getVisibility());
		run.activity.onBackPressed();
		run.idle(0.5f);
		assertFalse(menu().F());
		assertFalse(menu().isPopupOpen());
		assertEquals(View.VISIBLE, run.activity.banner.getVisibility());
		run.tapMiddle(menuButton(2));
		// While the popup is open, tapping the sound button only closes the popup; the music keeps
		// playing and sound stays on.
		run.tapMiddle(field(menu(), "soundButton"));
		assertFalse(menu().isPopupOpen());
		assertTrue(musicPlays());
	}

	@Test
	public void recordsButtonOpensTheRecordsList() {
		launch();
		run.tapMiddle(menuButton(1));
		assertTrue(run.scene() instanceof HighscoreScreen);
		// The records screen opens on the records list, not the winners list.
		assertFalse((Boolean) field(run.scene(), "showingWins"));
	}

	@Test
	public void exitButtonFinishes() {
		launch();
		run.tapMiddle(menuButton(3));
		assertTrue(run.activity.isFinishing());
	}

	@Test
	public void backLeavesRecordsThenFinishesFromTheMenu() {
		launch();
		run.tapMiddle(menuButton(1));
		// Back from the records screen returns to the menu without finishing. A second back from
		// the menu finishes the activity.
		run.activity.onBackPressed();
		run.idle(0.5f);
		assertTrue(run.scene() instanceof MainMenuScene);
		assertFalse(run.activity.isFinishing());
		run.activity.onBackPressed();
		assertTrue(run.activity.isFinishing());
	}

	@Test
	public void noGamesPlayedShowsNoMessageAndNoPromo() {
		launch();
		assertFalse(prefs().getBoolean("showPleaseOcenka", false));
		for (String b : new String[] {"likeButton", "buyButton", "linesButton", "songButton"}) {
			assertFalse(b, ((BaseButton) field(menu(), b)).f_());
		}
	}

	@Test
	public void rateRequestThenLikeButtonOpensTheLiteMarketPage() {
		// Three games played turn on the rating request and leave the buy button hidden; the like
		// button then points at the lite page.
		launch("gameCountPlayed", 3);
		assertTrue(prefs().getBoolean("showPleaseOcenka", false));
		assertFalse(((BaseButton) field(menu(), "buyButton")).f_());
		assertMarket("likeButton", "fun.arts.ten.millions.lite");
	}

	@Test
	public void buyOfferAfterFiveGamesThenBuyButtonOpensTheAdFreePage() {
		// At five games, with the rating request already shown, the buy offer text appears at
		// once. showPleaseBuy is saved only after a further second of idle.
		launch("gameCountPlayed", 5, "showPleaseOcenka", true);
		assertTrue(run.describe().contains("приобрести платную версию"));
		assertFalse(prefs().getBoolean("showPleaseBuy", false));
		assertFalse(((BaseButton) field(menu(), "buyButton")).f_());
		run.idle(1);
		assertTrue(prefs().getBoolean("showPleaseBuy", false));
		assertFalse(((BaseButton) field(menu(), "songButton")).f_());
		assertMarket("buyButton", "fun.arts.ten.millions.adfree");
	}

	@Test
	public void songPromoAfterSevenGames() {
		// At seven games, with both earlier prompts done, the song promo turns on, and tapping it
		// records songWordAdWas.
		launch("gameCountPlayed", 7, "showPleaseOcenka", true, "showPleaseBuy", true);
		assertTrue(prefs().getBoolean("showSongWordAd", false));
		assertTrue(((BaseButton) field(menu(), "buyButton")).f_());
		assertMarket("songButton", "fun.arts.studio.android.songword");
		assertTrue(prefs().getBoolean("songWordAdWas", false));
	}

	@Test
	public void linesPromoInModeOneAndLikeOpensTheAdFreePage() {
		// In mode 1, four games show the lines promo, and the like button points at the ad-free
		// page instead of the lite one.
		MainActivity.mode = 1;
		launch("gameCountPlayed", 4, "showPleaseOcenka", true);
		assertTrue(prefs().getBoolean("showLinesAd", false));
		assertMarket("linesButton", "fun.arts.studio.lines");
		assertTrue(prefs().getBoolean("linesAdWas", false));
		assertMarket("likeButton", "fun.arts.ten.millions.adfree");
	}

	@Test
	public void playWithoutSavedGameAsksTheNameCancelThenStart() {
		// An empty lastGame means there is no saved game, so play goes straight to the name dialog
		// and stops the music. Cancel brings back the music and the banner.
		launch("lastGame", "");
		run.tapMiddle(menuButton(0));
		assertFalse(musicPlays());
		assertEquals("Как Вас зовут?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		run.idle(0.5f);
		assertTrue(musicPlays());
		assertEquals(View.VISIBLE, run.activity.banner.getVisibility());
		newGame("Вася");
		assertTrue(run.scene() instanceof GameScene);
		assertTrue(run.describe(), run.describe().contains("Вася, добро пожаловать"));
		assertEquals("Вася", prefs().getString("playerName", null));
		assertNotNull(((GameScene) run.scene()).physicsWorld);
	}

	@Test
	public void playWithSavedGameAsksToContinue() {
		// The saved game "3;20;7;8;" is expected to resume at level 3 with bonus 20 and question
		// ids 7 and 8. Declining to continue leads to the name dialog instead.
		launch("lastGame", "3;20;7;8;", "playerName", "Петя");
		run.tapMiddle(menuButton(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		run.idle(0.1f);
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Как Вас зовут?", shadowOf(nameDialog).getTitle());
		nameDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		run.idle(0.5f);
		run.tapMiddle(menuButton(0));
		// The second play tap accepts the continue dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.idle(1);
		GameScene game = (GameScene) run.scene();
		assertEquals(3, (int) (Integer) field(game, "level"));
		assertEquals(20, (int) (Integer) field(game, "bonus"));
		GameResult[] questions = field(game, "questions");
		assertEquals(7, questions[0].getId());
		assertEquals(8, questions[1].getId());
		assertTrue(run.describe(), run.describe().contains("Петя, продолжаем игру с вопроса 3"));
	}

	private void assertMarket(String button, String id) {
		run.tapMiddle(field(menu(), button));
		// The tapped button must start an ACTION_VIEW intent on the market details URI for the
		// given id.
		Intent intent = shadowOf(run.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + id, intent.getDataString());
	}

	/**
	 * saved is read as alternating keys and values. Integer and Boolean values get their own typed
	 * put, and anything else is cast to String, so another value type throws ClassCastException.
	 * An odd count throws on the missing value.
	 */
	private void launch(Object... saved) {
		SharedPreferences.Editor edit = prefs().edit();
		for (int i = 0; i < saved.length; i += 2) {
			String key = (String) saved[i];
			Object value = saved[i + 1];
			if (value instanceof Integer) edit.putInt(key, (Integer) value);
			else if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
			else edit.putString(key, (String) value);
		}
		// commit writes synchronously, so the values are stored before toMenu starts the activity
		// that reads them.
		edit.commit();
		run = GameRun.toMenu();
	}

	private void restart() {
		// The activity is paused, stopped and destroyed in that order before a new GameRun is
		// made.
		run.controller.pause().stop().destroy();
		Settings2.leadingMan = -1;
		launch();
	}

	private void newGame(String name) {
		run.tapMiddle(menuButton(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A second of idle gives the game scene time to replace the menu before tests inspect
		// run.scene().
		run.idle(1);
	}

	private boolean musicPlays() {
		MediaPlayer player = field(BackgroundMusic.class, "player");
		return player != null && player.isPlaying();
	}

	private MainMenuScene menu() {
		return (MainMenuScene) run.scene();
	}

	private CoinShower menuButton(int i) {
		// By the tests' use, index 0 is play, 1 is records, 2 is info and 3 is exit.
		return ((CoinShower[]) field(menu(), "buttons"))[i];
	}

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("fun.arts.ten.millions", 0);
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		// Passing null as the target works only because the field is static.
		f.set(null, value);
	}
}
