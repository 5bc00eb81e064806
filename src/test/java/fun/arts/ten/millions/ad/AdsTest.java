/*
 * Plays the game under Robolectric and checks which ad views sit visible over the engine view at
 * each step. It covers the menu banner around the name prompt and the records screen, the daily
 * full-screen ad rotating over new days, ad-free mode, and the extras a developer account sees.
 * Tests set Settings2 flags and MainActivity.mode, which are reset after each test. shown reads ad
 * labels from the content view, closeAds clicks them away, and nth and tapNth find scene children
 * by type and order.
 */
package fun.arts.ten.millions.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fun.arts.andengine.utils.buttons.BaseButton;
import fun.arts.ten.millions.GameRun;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.scene.GameScreen;
import fun.arts.ten.millions.ui.BubbleSprite;
import fun.arts.ten.millions.ui.CoinShower;
import fun.arts.ten.millions.ui.QuestionPanel;
import fun.arts.ten.millions.ui.TextButton;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.d.b_2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * These are the texts that shown returns; each visible ad view is read as a TextView whose
	 * text names the kind of ad.
	 */
	private static final String BANNER = "Реклама", GOOGLE = "Реклама Google", VIDEO = "Видеореклама Google",
			ADBUDDIZ = "AdBuddiz", NETWORK = "Реклама сети";

	/**
	 * The Settings2 fields and MainActivity.mode are static and several tests change them, so each
	 * test ends by putting the default ad setup back for the next one.
	 */
	@After
	public void defaults() {
		MainActivity.mode = 0;
		Settings2.adBuddizEnabled = Settings2.networkAdsEnabled = true;
		Settings2.googleEnabled = Settings2.googleVideoEnabled = Settings2.bannerOnScores = false;
		Settings2.videoRequested = Settings2.everyDay = false;
	}

	@Test
	public void menuAdShowsAfterTheStartupMessagesAndGoesOnButtonsAndStop() {
		GameRun run = GameRun.toMenu();
		assertEquals(List.of(BANNER), shown(run));
		// While the name prompt is up, shown finds no ad.
		tapNth(run, CoinShower.class, 0); // play: the name prompt
		run.idle(1);
		assertEquals(List.of(), shown(run));
		// The negative button dismisses the prompt without starting a game, and the menu banner
		// returns.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idle(0.5f);
		assertEquals(List.of(BANNER), shown(run));
		records(run);
		closeAds(run);
		// This is the same third TextButton that menuButton returns.
		tapNth(run, TextButton.class, 2); // back to the menu
		run.idle(0.5f);
		assertEquals(List.of(BANNER), shown(run));
		// Switching bannerOnScores on makes the banner stay visible on the records screen after
		// closeAds.
		Settings2.bannerOnScores = true; // so that the banner stays on the records screen
		records(run);
		closeAds(run);
		assertEquals(List.of(BANNER), shown(run));
		run.controller.pause().stop(); // the records screen does not hide it on pause; onStop does
		run.idle(0.1f);
		assertEquals(List.of(), shown(run));
	}

	@Test
	public void bannerShowsOnRecordsWhenSwitchedOnAndGoesWhenARoundStarts() {
		Settings2.bannerOnScores = true;
		GameRun run = GameRun.toMenu();
		records(run);
		closeAds(run);
		assertEquals(List.of(BANNER), shown(run));
		tapNth(run, TextButton.class, 2);
		run.idle(0.5f);
		tapNth(run, CoinShower.class, 0);
		run.idle(1);
		// Positive confirms the name and starts a round; the four seconds let the topic choice
		// come up.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idle(4);
		run.activity.banner.show(); // an ad is up while the topics show
		// Child 1 of the first QuestionPanel is taken as the first topic bubble. The tap lands at
		// the middle of its horizontal span and at its vertical centre.
		BubbleSprite topic = (BubbleSprite) nth(run, QuestionPanel.class, 0).c(1); // the first topic
		run.tap((topic.a() + topic.getRight()) / 2, topic.getCenterY());
		run.idle(3);
		// Picking a topic opens the betting screen, which must have hidden the banner that was
		// shown by hand above.
		assertTrue(run.scene() instanceof GameScreen);
		assertEquals(List.of(), shown(run));
	}

	@Test
	public void recordsRotateTheFullScreenAdsOnePerNewDay() {
		Settings2.googleEnabled = Settings2.googleVideoEnabled = true;
		GameRun run = GameRun.toMenu();
		for (String ad : new String[] {GOOGLE, ADBUDDIZ, NETWORK, GOOGLE}) {
			// Writing day 0 as the last daily-ad day makes each visit count as a new day, so the
			// four visits cycle Google, AdBuddiz, network, then Google again.
			run.activity.prefs.edit().putInt(Settings2.PREF_DAILY_AD_DAY, 0).commit(); // a new day
			tapNth(run, CoinShower.class, 1);
			assertEquals(List.of(), shown(run));
			// The menu button stays hidden right after the tap and again one second in, and shows
			// only after a further half second.
			assertFalse(menuButton(run).f_());
			run.idle(1);
			assertEquals(List.of(ad), shown(run)); // no developer account: no video, no question count
			assertFalse(menuButton(run).f_());
			run.idle(0.5f);
			assertTrue(menuButton(run).f_());
			// text returns null when no scene text starts with the prefix, so null means the
			// question count is not on screen.
			assertNull(text(run, "Вопросов"));
			closeAds(run);
			tapNth(run, TextButton.class, 2);
			run.idle(0.5f);
		}
	}

	@Test
	public void adFreeModeShowsNoAdAndTheMenuButtonAtOnce() {
		MainActivity.mode = 1;
		GameRun run = GameRun.toMenu();
		assertEquals(List.of(), shown(run));
		tapNth(run, CoinShower.class, 1);
		// In mode 1 the menu button is shown straight after the tap, with no waiting.
		assertTrue(menuButton(run).f_());
		run.idle(1);
		assertEquals(List.of(), shown(run));
	}

	@Test
	public void dailyAdComesOncePerDay() {
		GameRun run = GameRun.toMenu();
		records(run);
		// With default settings, the first records visit brings the AdBuddiz ad and stores today's
		// number under PREF_DAILY_AD_DAY. The second visit on the same day finds that number and
		// shows nothing.
		assertEquals(List.of(ADBUDDIZ), shown(run));
		assertEquals(Settings2.today(), run.activity.prefs.getInt(Settings2.PREF_DAILY_AD_DAY, 0));
		closeAds(run);
		tapNth(run, TextButton.class, 2);
		run.idle(0.5f);
		records(run);
		assertEquals(List.of(), shown(run));
	}

	@Test
	public void developerAccountSeesTheQuestionCountAndVideo() {
		// Adding this Google account to the shadow AccountManager makes the activity show the
		// developer extras checked below.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("Ivan.Zarnitsyn", "com.google"));
		Settings2.googleEnabled = Settings2.googleVideoEnabled = true;
		GameRun run = GameRun.toMenu();
		// Storing today as the daily-ad day keeps the daily ad away, so the only ad left on
		// records is the video.
		run.activity.prefs.edit().putInt(Settings2.PREF_DAILY_AD_DAY, Settings2.today()).commit(); // daily ad seen
		records(run);
		// The label must show exactly the database's countQuestions(-1), after its fixed prefix.
		int count = run.activity.getDatabase().countQuestions(-1);
		assertTrue(count > 0);
		assertEquals("Вопросов в БД : " + count, text(run, "Вопросов"));
		assertEquals(List.of(VIDEO), shown(run));
	}

	/** Opens the records screen and waits until its ad and menu button have come. */
	private static void records(GameRun run) {
		// The second CoinShower on the menu opens records. The 1.5 s wait covers the one second
		// until the ad shows and the further half second until the menu button shows.
		tapNth(run, CoinShower.class, 1);
		run.idle(1.5f);
	}

	private static TextButton menuButton(GameRun run) {
		return (TextButton) nth(run, TextButton.class, 2);
	}

	private static b_2 nth(GameRun run, Class<?> type, int n) {
		for (int i = 0; i < run.scene().u(); i++) {
			// n is counted down only on matching children, so n = 2 returns the third child of
			// that type in scene order.
			if (type.isInstance(run.scene().c(i)) && n-- == 0) {
				return run.scene().c(i);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static void tapNth(GameRun run, Class<?> type, int n) {
		b_2 o = nth(run, type, n);
		// Shapes report their size through e_() and B(), buttons through getWidth and getHeight;
		// either way the tap lands in the middle of the control's box.
		if (o instanceof org.anddev.andengine.d.d.c) {
			org.anddev.andengine.d.d.c e = (org.anddev.andengine.d.d.c) o;
			run.tap(e.a() + e.e_() / 2, e.b() + e.B() / 2);
		} else {
			BaseButton e = (BaseButton) o;
			run.tap(e.a() + e.getWidth() / 2, e.b() + e.getHeight() / 2);
		}
	}

	private static String text(GameRun run, String start) {
		for (int i = 0; i < run.scene().u(); i++) {
			if (run.scene().c(i) instanceof org.anddev.andengine.d.f.a) {
				String s = ((org.anddev.andengine.d.f.a) run.scene().c(i)).getText();
				if (s.startsWith(start)) return s;
			}
		}
		return null;
	}

	/** The ad views over the game (after the engine's view) that show. */
	private static List<String> shown(GameRun run) {
		ViewGroup content = run.activity.findViewById(android.R.id.content);
		List<String> ads = new ArrayList<>();
		// Child 0 of the content view is the engine's view, so the loop starts at 1 and looks only
		// at views laid over it.
		for (int i = 1; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				ads.add(((TextView) content.getChildAt(i)).getText().toString());
			}
		}
		return ads;
	}

	/** Taps the full-screen ads away, as a user does. */
	private static void closeAds(GameRun run) {
		ViewGroup content = run.activity.findViewById(android.R.id.content);
		for (int i = 1; i < content.getChildCount(); i++) {
			// Only visible views with a click listener are clicked; views without a listener are
			// left as they are.
			if (content.getChildAt(i).getVisibility() == View.VISIBLE && content.getChildAt(i).hasOnClickListeners()) {
				content.getChildAt(i).performClick();
			}
		}
		run.idle(0.1f);
	}
}
