/*
 * Builds the game's shared services at startup, runs a staged resource load, and then switches
 * between the logo, main menu, game board, betting screen and high-score scenes. o() creates
 * prefs, sounds, the ad objects, resourceManager, controller and the quit dialog, and returns
 * loadingScene. The update callback of loadingScene calls loadStep once per run until step 8 sets
 * resourcesLoaded. A timer set up in r() then waits for that flag and for loadingScene.loaded
 * before showing the logo and, later, the menu. Other classes reach the activity through the
 * static instance or getInstance(), so o() must run before they read prefs or sounds. The board,
 * betting and high-score scenes are built on first use and reused, and onBackPressed swaps in
 * fresh board and betting scenes when a game is abandoned.
 */
package fun.arts.ten.millions;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;

import fun.arts.andengine.utils.BaseLoadingScreen;
import fun.arts.andengine.utils.BaseMainActivity;
import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.resources.BaseAssets;
import fun.arts.ten.millions.ad.AdManager;
import fun.arts.ten.millions.ad.Banner;
import fun.arts.ten.millions.ad.settings.AdSettings;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.core.BackgroundMusic;
import fun.arts.ten.millions.core.SoundManager;
import fun.arts.ten.millions.core.game.GameResult;
import fun.arts.ten.millions.core.game.LoadingScreen;
import fun.arts.ten.millions.core.game.QuestionDatabase;
import fun.arts.ten.millions.util.assets.Assets;
import fun.arts.ten.millions.core.resources.SceneFactory;
import fun.arts.ten.millions.dialogs.ConfirmDialog;
import fun.arts.ten.millions.logic.Controller;
import fun.arts.ten.millions.logic.Economy;
import fun.arts.ten.millions.scene.GameScene;
import fun.arts.ten.millions.scene.GameScreen;
import fun.arts.ten.millions.scene.HighscoreScreen;
import fun.arts.ten.millions.scene.LoadingScene;
import fun.arts.ten.millions.scene.LogoScene;
import fun.arts.ten.millions.scene.MainMenuScene;

/**
 * Главная активность игры
 */
public class MainActivity extends BaseMainActivity implements ScreenConfig, Closable {

	/**
	 * These strings are the keys in the "fun.arts.ten.millions" preferences file, so renaming one
	 * makes the value saved under the old key unreachable.
	 */
	public static String PREF_PHYSICS_ON = "physics_is_on";
	public static String PREF_GAME_COUNT_PLAYED = "gameCountPlayed";
	public static String PREF_SHOW_PLEASE_RATE = "showPleaseOcenka";
	public static String PREF_SHOW_PLEASE_BUY = "showPleaseBuy";
	public static String PREF_SHOW_LINES_AD = "showLinesAd";
	public static String PREF_LINES_AD_WAS = "linesAdWas";
	public static String PREF_SHOW_SONG_WORD_AD = "showSongWordAd";
	public static String PREF_SONG_WORD_AD_WAS = "songWordAdWas";
	public static String PREF_SHOW_NEW_YEAR = "showNewYear2012";
	public static String PREF_LAST_GAME = "lastGame";

	public static String PREF_CURRENT_LEADING_MAN = "currentLeadingMan";
	public static String PREF_TIME_VIDEO_AD_FOX = "time_video_ad_fox";
	public static String PREF_COUNT_GAMES_VIDEO_AD_FOX = "caount_games_video_ad_fox";
	public static String PREF_COUNT_START_BEFORE_ADBUDDIZ_AD = "PREF_COUNT_START_BEFORE_ADBUDDIZ_AD";
	public static String PREF_PLAYER_NAME = "playerName";
	public static String PREF_SOUND_ON = "soundOn";

	/**
	 * mode chooses the ad behaviour. Only mode 1 turns ads off, so modes 0, 2 and any other value
	 * allow them.
	 */
	public static boolean flagEnabled = false;
	public static int mode = 0;
	public static boolean isModeOne() {
		return mode == 1;	
	}
	public static boolean isModeZero() {
		return mode == 0;	
	}
	public static boolean isModeTwo() {
		return mode == 2;
	}
	public static boolean canShowAds() {
		return !isModeOne();
	}
	
	
	public Controller controller;
	public ConfirmDialog quitGameDialog;

	public AdManager adManager;
	public SceneFactory resourceManager;

	/**
	 * Set at the start of o(). Settings2 reads prefs through this field, so its persisted
	 * accessors need o() to have run.
	 */
	public static MainActivity instance;
	public SharedPreferences prefs;
	public SoundManager sounds;
	public BackgroundMusic music;
	public String playerName;
	/** The name of the device's first account, or null when there is none. */
	public String accountName;
	public Banner banner;
	private QuestionDatabase database;

	/**
	 * Ambient sound of a round: a() pauses it, c() resumes it. Nothing assigns it, so it stays null.
	 */
	public interface Ambience {
		void a();
		void c();
	}
	public Ambience ambience;
	public static boolean ambienceOn = false;

	/**
	 * Creates the database on the first call and returns that same object on every later call.
	 */
	public QuestionDatabase getDatabase() {
		if (database == null) {
			database = new QuestionDatabase(this);
		}
		return database;
	}


	private LoadingScene loadingScene = null;
	private MainMenuScene mainMenuScene = null;
	private GameScene gameScene = null;
	private GameScreen gameScreen = null;
	private HighscoreScreen highscoreScreen = null;
	private LogoScene logoScene;

	public Economy economy = new Economy();

	public static boolean gameOverShown = false;


	public SceneFactory createResourceManager() {
		return new SceneFactory();
	}

	public char[] getCharacters() {
		return null;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// adManager stays null until o() has run, so a stop that comes earlier is skipped.
		if (getInstance().adManager != null) {
			getInstance().adManager.onStop();
		}
	}

	@Override
	protected void b() {
		super.b();
	}

	@Override
	public org.anddev.andengine.d.c.b o() {
		instance = this;
		// resourceManager is created before controller and quitGameDialog because both take their
		// values from it.
		prefs = getSharedPreferences("fun.arts.ten.millions", MODE_PRIVATE);
		sounds = new SoundManager(this);
		Account[] accounts = AccountManager.get(this).getAccounts();
		// accountName is set only when the device has at least one account. Otherwise it stays
		// null.
		if (accounts.length > 0) {
			accountName = accounts[0].name;
		}
		banner = new Banner(this, "Реклама", false);
		adManager = new AdManager(banner);
		// The ad settings go into a static field of Settings2, where every class can read them.
		Settings2.googleAds = new AdSettings(this);

		this.resourceManager = createResourceManager();
		this.controller = new Controller(this.resourceManager);

		this.quitGameDialog = new ConfirmDialog(this.resourceManager.getConfirmTitle(), this.resourceManager.getConfirmYes(), this.resourceManager.getConfirmNo());

		loadingScene = new LoadingScene();
		// The callback does nothing until the loadingTiles check passes. It first loads one part
		// per run, then plays out the rest of the loading animation.
		loadingScene.a(new org.anddev.andengine.c.b.a_2() {
			private int step = 0;
			private float elapsed = 0.0f;

			@Override
			public void a(final float pSecondsElapsed) {
				if (BaseAssets.getTiledTexture("loadingTiles").f().c()) {
					if (resourcesLoaded) {
						// After loading, time adds up across runs. Each time it passes 0.2 s,
						// loadingSprite.g() is called and the count restarts, while
						// loadingSprite.f() is below 6.
						elapsed += pSecondsElapsed;
						if (elapsed > 0.2f) {
							if (loadingScene.loadingSprite.f() < 6) {
								elapsed = 0.0f;
								loadingScene.loadingSprite.g();
							} else {
								if (elapsed > 0.1f) {
									// At 6, the handler passes itself to loadingScene.b and sets
									// loaded, which the timer in r() is waiting for.
									loadingScene.b(this);
									loadingScene.loaded = true;
								}
							}
						}
					} else {
						// step goes up by one on each run. Runs 0 to 7 load parts and run 8
						// finishes, so loadStep is called nine times before resourcesLoaded stops
						// it being called.
						loadStep(step++);

						if (loadingScene.loadingSprite.f() < 6) {
							loadingScene.loadingSprite.g();
						}
					}
				}

			}

			@Override
			public void b_() {}

		});

		return loadingScene;
	}

	public static MainActivity getInstance() {
		return (MainActivity) getCurrentActivity();
	}

	public LoadingScreen getLoadingScreen() {
		return (LoadingScreen) loadingScreen;
	}

	/**
	 * Any exception is printed and passed on, and then the activity finishes, so a failed step
	 * ends the app instead of leaving it half loaded.
	 */
	private void loadStep(int step) {
		try {
			boolean finish = false;

			LoadingScreen loadingView = getLoadingScreen();

			switch (step) {
				case 0:
					// Step 0 starts the loading screen before it loads part 0.
					loadingView.start();
					break;

			}


			if (step < 8)
				loadingView.loadPart(step);
			else {
				finish = true;
			}

			if (finish) {

				// The finishing step creates the music, loads the sounds and builds mainMenuScene.
				// showMainMenu depends on all three, so it is only valid after this step.
				music = new BackgroundMusic(this);
				music.load();
				sounds.load();
				mainMenuScene = new MainMenuScene();
				// This flag is set last, so the timer in r() never sees it before mainMenuScene
				// exists.
				resourcesLoaded = true;


			}

		} catch (Exception ex) {
			ex.printStackTrace();
			org.anddev.andengine.c.a_2.a(ex);
			finish();
		}

	}

	/**
	 * Waits until both loading flags are true, then creates LogoScene and starts its intro once.
	 * The main menu, updateHandler and onLoadingFinished follow only once logoScene.stage is 3.
	 */
	@Override
	public void r() {
		// Start a timer to switch from splash scene to the main scene
		y().a(
				new org.anddev.andengine.c.b.b.b(0.2f, true, new org.anddev.andengine.c.b.b.a() {

					@Override
					public void a(org.anddev.andengine.c.b.b.b timerHandler) {
						// The timer fires every 0.2 s. On the first firing after loading it
						// creates the logo and starts the intro, and later firings wait for stage
						// 3.
						if (resourcesLoaded && loadingScene.loaded) {

							if (logoScene == null) {
								logoScene = new LogoScene();
								y().a(logoScene);
								logoScene.startIntro();
							} else {
								if (logoScene.stage == 3) {
									y().b(timerHandler);
									y().a(mainMenuScene);
									mainMenuScene.playMenu();
									y().a(updateHandler);
									BaseAssets.onLoadingFinished();
								}
							}

						}
					}
				}));

	}



	public boolean isGameScreenShown() {
		// Stays false once the game-over view is up (gameOverShown), even though the board scene
		// is still current.
		return y().c() instanceof GameScene && !gameOverShown;
	}

	public boolean isMainMenuShown() {
		// Returns false while the menu has a popup open.
		return (y().c() instanceof MainMenuScene && !mainMenuScene.isPopupOpen());
	}


	public boolean isHighscoresShown() {
		return y().c() instanceof HighscoreScreen;
	}

	public void showMainMenu() {
		if (adManager != null) {
			adManager.onMenuShown();
		}

		// Each return to the menu resets the ad counter to 0.
		Settings2.adShownCount = 0;

		MainMenuScene.centerCamera(ScreenConfig.current.centerX, ScreenConfig.current.centerY);
		y().a(mainMenuScene);
		music.play("MainBackground.ogg", true);
		mainMenuScene.showStartupMessages();
	}

	/**
	 * highscoreScreen is built on first use and reused afterwards, so its state carries over between
	 * visits.
	 */
	public void showHighscores(boolean showingWins) {
		if (highscoreScreen == null) {
			highscoreScreen = new HighscoreScreen();
		}

		MainMenuScene.centerCamera(ScreenConfig.current.centerX, ScreenConfig.current.centerY);
		y().a(highscoreScreen);
		Settings2.checkEveryDay();
		highscoreScreen.showList(showingWins);
	}



	/**
	 * Reuses gameScene if it already exists. Because the quit paths in onBackPressed replace it, a
	 * new game after an abandon starts on a fresh board.
	 */
	public void showGameBoard() {
		MainMenuScene.centerCamera(ScreenConfig.current.centerX, ScreenConfig.current.centerY);

		if (gameScene == null)
			gameScene = new GameScene(resourceManager);

		y().a(gameScene);
		gameScene.startGame();
	}

	public void showSavedGameBoard(String lastGame) {
		MainMenuScene.centerCamera(ScreenConfig.current.centerX, ScreenConfig.current.centerY);

		if (gameScene == null)
			gameScene = new GameScene(resourceManager);

		y().a(gameScene);
		gameScene.loadGame(lastGame);
	}

	/**
	 * Does not create gameScene, so a board must already have been shown or created.
	 */
	public void showResult(int[] stakes) {
		MainMenuScene.centerCamera(ScreenConfig.current.centerX, ScreenConfig.current.centerY);

		y().a(gameScene);
		gameScene.showResult(stakes);
	}

	public void showBettingScreen(GameResult question, int bet) {
		MainMenuScene.centerCamera(ScreenConfig.current.centerX, ScreenConfig.current.centerY);

		// Built once. Only the confirmed quit from the betting screen replaces it.
		if (gameScreen == null)
			gameScreen = new GameScreen();

		y().a(gameScreen);
		gameScreen.startLevel(question, bet);
	}

	/**
	 * Always replaces the board, dropping whatever state the old one held.
	 */
	public void createGameBoard() {
		gameScene = new GameScene(resourceManager);
	}

	@Override
	protected BaseLoadingScreen createLoadingScreen() {
		return new LoadingScreen(this);
	}


	@Override
	protected BaseAssets createAssets() {
		return new Assets();
	}


	@Override
	public void g() {
		super.g();

		// Stops only the screens that were ever built.
		if (gameScreen != null) {
			gameScreen.stop();
		}

		if (gameScene != null) {
			gameScene.stop();
		}
	}

	/**
	 * Back goes one level up. It closes a submenu, leaves the high scores, asks before abandoning a
	 * game or a betting round, and finishes from the top menu or the logo. On any other scene it does
	 * nothing.
	 */
	@Override
	public void onBackPressed() {
		org.anddev.andengine.d.c.b scene = y().c();


		if (scene != null) {
			// Scenes that were never built are still null here, so they never match.
			if (scene.equals(mainMenuScene)) {
				if (mainMenuScene.isPopupOpen()) {
					mainMenuScene.closePopup();	
				} else {
					finish();
				}

			} else if (scene.equals(highscoreScreen)) {
				showMainMenu();
			} else if (scene.equals(gameScene)) {
				// Only onConfirm is supplied, so declining leaves the game as it is.
				quitGameDialog.show(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// The old board gets b_() before it is replaced, so the next showGameBoard
						// starts from an empty board.
						gameScene.b_();
						gameScene = new GameScene(resourceManager);
						music.stop();
						showMainMenu();
					}
				});

			} else if (scene.equals(gameScreen) && gameScreen.interactive) {
				gameScreen.showDialog(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						// Both the betting screen and the board are replaced, so neither keeps
						// state from the abandoned game.
						gameScreen.b_();
						gameScreen.stop();
						gameScreen = new GameScreen();

						gameScene.b_();
						gameScene.stop();
						gameScene = new GameScene(resourceManager);

						// The "tiktak.ogg" sound is stopped as well as the music, because it may
						// still be playing from the round.
						sounds.stop("tiktak.ogg");
						music.stop();
						showMainMenu();
					}
				});

			} else if (scene.equals(logoScene)) {
				finish();
			}
		}
	}




}
