/*
 * Builds the whole menu in the constructor, with every element either placed in its final spot,
 * hidden, or parked at the right screen edge. A caller then runs playMenu, which starts music and
 * chains the animations: the four bottom buttons fade in one after another, from the last to the
 * first. When the fade ends, animateToggles slides the toggles in one by one, and the last slide
 * calls showStartupMessages. showStartupMessages reads the played-game count and one-shot flags
 * from MainActivity.instance.prefs to pick which speech bubble or store button to show. It ends by
 * scheduling the ad. The play button reaches a saved or new game through the Economy and
 * Controller callbacks, and it falls back to the name prompt when the economy reports failure.
 */
package fun.arts.ten.millions.scene;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.scene.BaseScene;
import fun.arts.andengine.utils.scene.TouchArea;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.logic.Controller;
import fun.arts.ten.millions.logic.Economy;
import fun.arts.ten.millions.util.assets.Assets;
import fun.arts.ten.millions.ui.CoinShower;
import fun.arts.ten.millions.ui.MessagePopup;
import fun.arts.ten.millions.ui.QuestionPanel;
import fun.arts.ten.millions.ui.SpeechBubble;
import fun.arts.ten.millions.ui.TextButton;
import fun.arts.ten.millions.ui.TileGrid;
import fun.arts.ten.millions.ui.ToggleButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Main menu with four bottom buttons (play, records, info, exit), two presenter figures of which
 * one is visible, two toggles that slide in from the right, and store buttons that stay hidden
 * until showStartupMessages reveals them.
 */
public class MainMenuScene extends BaseScene implements Closable {
    /**
     * Roles by index: 0 resumes or starts a game, 1 opens highscores, 2 opens the info popup, 3
     * finishes the activity.
     */
    private CoinShower[] buttons = new CoinShower[4];
    /**
     * Indexed by Settings2.getLeadingMan(), so that value must be 0 or 1; only the figure at that
     * index is shown, and every speech bubble goes through it.
     */
    private SpeechBubble[] mans = new SpeechBubble[2];
    private org.anddev.andengine.d.b.b bottomBar;
    /**
     * Created on the first info click and reused afterwards; popupOpen records whether it is
     * currently shown, so closePopup acts only once per opening.
     */
    private InfoScene popup = null;
    private boolean popupOpen = false;
    /**
     * The first onResume only clears this flag and plays no music; every later onResume restarts
     * the background track.
     */
    private boolean firstLaunch = true;
    private TextButton rateButton = null;
    private QuestionPanel header;
    private org.anddev.andengine.d.e.c backSprite;
    /**
     * Sound first, then physics; animateToggle walks this order, and toggleEffects holds the value
     * for the toggle at the same index.
     */
    private TextButton[] toggleButtons;
    private int toggleCount;
    private org.anddev.andengine.h.a.a.g[] toggleEffects;
    private ToggleButton soundButton;
    private ToggleButton physicsButton;
    private TextButton likeButton;
    private TextButton buyButton;
    private TextButton linesButton;
    private TextButton songButton;
    public MainMenuScene() {
        super();

        a(BACKGROUND);
        header = new QuestionPanel();
        header.a_(-6);
        a(header);

        this.backSprite = new org.anddev.andengine.d.e.c(0, 0, Assets.getTexture("back_middle"));
        backSprite.g(0);
        backSprite.d(ScreenConfig.current.scale);
        backSprite.a_(-7);
        // The sprite's x is the screen centre minus half of its e_(), and its y is taken from the
        // header's getTabloTop().
        backSprite.a_(ScreenConfig.current.centerX - backSprite.e_() * 0.5f, header.getTabloTop());
        a((org.anddev.andengine.d.b_2) backSprite);

        // Both figures are added hidden first, and then only the stored leading figure is made
        // visible.
        mans[0] = new SpeechBubble(0, 0, Assets.getTexture("manLeading"));
        mans[0].a_(-5);
        a((org.anddev.andengine.d.b_2) mans[0]);
        mans[0].a_(false);
        mans[1] = new SpeechBubble(0, 0, Assets.getTexture("manLeading2"));
        mans[1].a_(-5);
        a((org.anddev.andengine.d.b_2) mans[1]);
        mans[1].a_(false);
        mans[Settings2.getLeadingMan()].a_(true);

        // Shared by both figures: hides the current one, asks Settings2 for the next index and
        // shows that one, so each tap cycles to the other presenter.
        TextButton.ClickListener manClickListener = new TextButton.ClickListener() {
            @Override
            public void onClick(Object sender) {
                int previousIndex = Settings2.getLeadingMan();
                mans[previousIndex].a_(false);
                int index = Settings2.nextLeadingMan();
                mans[index].a_(true);
            }
        };

        for (int i = 0; i < mans.length; i++) {
            mans[i].setListener(manClickListener);
            a((TouchArea) mans[i]);
        }

        // Horizontal step between bottom buttons is the box width times the screen scale; for
        // example, 120 × 1.5 = 180 puts the buttons at x 0, 180, 360 and 540, while the bar height
        // stays unscaled.
        float delta = MessagePopup.getBoxWidth() * ScreenConfig.current.scale;
        float height = MessagePopup.getBoxHeight();
        float positionX = 0;
        // The bar is placed two box heights above the screen height; for example, 480 − 2 × 60 =
        // 360, leaving one box height below the bar's own height for the toggles.
        float positionY = ScreenConfig.current.height - 2 * height;
        bottomBar = new org.anddev.andengine.d.b.b(0, positionY, ScreenConfig.current.width, height);
        bottomBar.a_(-4);
        bottomBar.a(0, 0, 0);
        a((org.anddev.andengine.d.b_2) bottomBar);
        // Every button starts at the bar's y and is registered both as a touch area and as a
        // child.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new CoinShower(positionX, positionY);
            a((TouchArea) buttons[i]);
            buttons[i].a_(-2);
            a((org.anddev.andengine.d.b_2) buttons[i]);
            positionX += delta;
        }
        buttons[0].setIcon(MainActivity.getInstance().resourceManager.getPlayRegion());
        // With a saved game stored under PREF_LAST_GAME, the Economy callback is set before
        // economy.open() is posted, so the result reaches this callback: success resumes that game
        // with the stored or default player name, and failure falls back to the name prompt. With
        // no saved game, the name prompt opens directly.
        buttons[0].setCloseListener(new TileGrid.FullListener() {
            @Override
            public void onFull(TileGrid sender) {
                hideAd();
                final String lastGame = MainActivity.instance.prefs.getString(MainActivity.PREF_LAST_GAME, "");
                if (!lastGame.equals("")) {
                    MainActivity.getInstance().economy.setCallback(new Economy.PurchaseCallback() {
                        @Override
                        public void onSuccess() {
                            MainActivity.instance.playerName = MainActivity.instance.prefs.getString(MainActivity.PREF_PLAYER_NAME,
                                    MainActivity.getInstance().resourceManager.getDefaultPlayerName());
                            MainActivity.instance.sounds.stopAll();
                            MainActivity.getInstance().showSavedGameBoard(lastGame);
                        }

                        @Override
                        public void onFailure() {
                            askPlayerName();
                        }
                    });
                    // Stopping the menu music and opening the economy are posted to the Android UI
                    // thread through runOnUiThread.
                    MainActivity.instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.instance.sounds.stopMusic("MainBackground.ogg");
                            MainActivity.getInstance().economy.open();
                        }
                    });
                } else {
                    askPlayerName();
                }
            }
        });
        buttons[1].setIcon(MainActivity.getInstance().resourceManager.getRecordsRegion());
        buttons[1].setCloseListener(new TileGrid.FullListener() {
            @Override
            public void onFull(TileGrid sender) {
                hideAd();
                MainActivity.getInstance().showHighscores(false);
            }
        });
        buttons[2].setIcon(MainActivity.getInstance().resourceManager.getInfoRegion(), false);
        buttons[2].setCloseListener(new TileGrid.FullListener() {
            @Override
            public void onFull(TileGrid sender) {
                // The popup is built once with this scene as its argument; popupOpen is set before
                // it is shown, so closePopup can later close it.
                if (popup == null) {
                    popup = new InfoScene(MainMenuScene.this);
                }
                hideAd();
                popupOpen = true;
                MainMenuScene.this.a(popup, false, true, true);
            }
        });
        buttons[3].setIcon(MainActivity.getInstance().resourceManager.getExitRegion());
        buttons[3].setCloseListener(new TileGrid.FullListener() {
            @Override
            public void onFull(TileGrid sender) {
                // Exit finishes the activity directly, without hiding the ad first.
                MainActivity.instance.finish();
            }
        });

        for (int i = 0; i < mans.length; i++) {
            // Both figures are anchored on buttons[3] and raised by 0.98 of their getHeight()
            // above the bar top.
            float positionXMan = buttons[3].a() - mans[i].getWidth() * 0.5f;
            float positionYMan = positionY - mans[i].getHeight() * 0.98f;
            mans[i].a_(positionXMan, positionYMan);
        }

        org.anddev.andengine.opengl.c.d.d tex = Assets.getTiledTexture("button_sound_tile");
        soundButton = new ToggleButton(tex.s());
        // Starts at the right screen edge; the y is halfway between buttons[0].b() and the screen
        // height, minus half of tex.o(); for example, b() 360, height 480 and o() 40 give 360 + 60
        // − 20 = 400.
        soundButton.a_(ScreenConfig.current.width, buttons[0].b() + (ScreenConfig.current.height - buttons[0].b()) * 0.5f - tex.o() * 0.5f);
        // Starts from the saved preference, defaulting to on; a click applies isOn() to sound and
        // starts or stops the background track to match.
        soundButton.setOn(MainActivity.instance.prefs.getBoolean(MainActivity.PREF_SOUND_ON, true));
        soundButton.setListener(new TextButton.ClickListener() {
            @Override
            public void onClick(Object sender) {
                MainActivity.instance.sounds.setSoundEnabled(soundButton.isOn());
                if (soundButton.isOn()){
                    MainActivity.instance.sounds.playMusic("MainBackground.ogg",
                            true);
                } else {
                    MainActivity.instance.sounds.stopMusic("MainBackground.ogg");
                }
            }
        });
        // Applies the initial sound state once at construction, separately from any click.
        MainActivity.instance.sounds.setSoundEnabled(soundButton.isOn());
        tex = Assets.getTiledTexture("button_physics_tile");
        physicsButton = new ToggleButton(tex.s());
        // Uses the same y formula as the sound toggle, with this texture's o().
        physicsButton.a_(ScreenConfig.current.width, buttons[0].b() + (ScreenConfig.current.height - buttons[0].b()) * 0.5f - tex.o() * 0.5f);
        physicsButton.setListener(new TextButton.ClickListener() {
            @Override
            public void onClick(Object sender) {
                Settings2.setPhysicsOn(physicsButton.isOn());
            }
        });
        // The physics toggle reads and writes its state through Settings2 rather than through the
        // prefs key used for sound.
        physicsButton.setOn(Settings2.isPhysicsOn());
        toggleButtons = new TextButton[]{soundButton, physicsButton};
        toggleCount = toggleButtons.length;
        toggleEffects = new org.anddev.andengine.h.a.a.g[toggleCount];
        for (int i = 0; i < toggleCount; i++) {
            // Each toggle gets its own value from org.anddev.andengine.h.a.a.b.a(), and every
            // toggle is added both as a child and as a touch area.
            toggleEffects[i] = org.anddev.andengine.h.a.a.b.a();
            a((org.anddev.andengine.d.b_2) toggleButtons[i]);
            a((TouchArea) toggleButtons[i]);
        }


        likeButton = new TextButton(Assets.getTexture("like"));
        likeButton.setAlignment(org.anddev.andengine.h.d.CENTER);
        // The like button hides itself after a click and opens a store page chosen by mode: mode
        // two, then mode zero, otherwise a third listing.
        likeButton.setListener(new TextButton.ClickListener() {
            @Override
            public void onClick(Object sender) {
                hideAd();
                likeButton.a_(false);
                Intent myIntent;
                if (MainActivity.isModeTwo()) {
                    myIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=fun.arts.ten.millions.englite"));
                } else if (MainActivity.isModeZero()) {
                    myIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=fun.arts.ten.millions.lite"));
                } else {
                    myIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=fun.arts.ten.millions.adfree"));
                }
                MainActivity.instance.startActivity(myIntent);
            }
        });
        likeButton.a_(-2);
        // x lies half of buttons[3].e_() to the right of buttons[3].a(); y centres the button on
        // half of the header's getTabloBottom().
        likeButton.a_(buttons[3].a() + buttons[3].e_() * 0.5f,
                header.getTabloBottom() * 0.5f - likeButton.getHeight() * 0.5f);
        a((TouchArea) likeButton);
        a((org.anddev.andengine.d.b_2) likeButton);
        likeButton.a_(false);



        // buyButton exists only in mode zero; showStartupMessages touches it only inside its own
        // isModeZero branch.
        if (MainActivity.isModeZero()) {
            buyButton = new TextButton(Assets.getTexture("buy"));
            buyButton.setAlignment(org.anddev.andengine.h.d.CENTER);
            buyButton.setListener(new TextButton.ClickListener() {
                @Override
                public void onClick(Object sender) {
                    hideAd();
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=fun.arts.ten.millions.adfree"));
                    MainActivity.instance.startActivity(myIntent);
                }
            });
            buyButton.a_(-2);
            buyButton.a_(buttons[0].e_() * 0.5f,
                    ScreenConfig.current.height * 0.04f);
            a((TouchArea) buyButton);
            a((org.anddev.andengine.d.b_2) buyButton);
            buyButton.a_(false);
        }


        linesButton = new TextButton(Assets.getTexture("lines_ad"));
        linesButton.setAlignment(org.anddev.andengine.h.d.CENTER);
        linesButton.setListener(new TextButton.ClickListener() {
            @Override
            public void onClick(Object sender) {
                hideAd();
                linesButton.a_(false);
                // Once this flag is stored, showLinesPromo shows neither the message nor this
                // button again.
                MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_LINES_AD_WAS, true).commit();
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=fun.arts.studio.lines"));
                MainActivity.instance.startActivity(myIntent);
            }
        });
        linesButton.a_(ScreenConfig.current.centerX, buttons[0].b() - linesButton.getHeight());
        a((TouchArea) linesButton);
        a((org.anddev.andengine.d.b_2) linesButton);
        linesButton.a_(false);


        songButton = new TextButton(Assets.getTexture("song_game_button"));
        songButton.setListener(new TextButton.ClickListener() {
            @Override
            public void onClick(Object sender) {
                hideAd();
                songButton.a_(false);
                // Once this flag is stored, showMusicPromo shows neither the message nor this
                // button again.
                MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_SONG_WORD_AD_WAS, true).commit();
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=fun.arts.studio.android.songword"));
                MainActivity.instance.startActivity(myIntent);
            }
        });
        // Matches the end point of the slide in revealSongButton, so an unanimated reveal lands in
        // the same spot.
        songButton.a_(ScreenConfig.current.width - songButton.getWidth() * 1.5f, buttons[0].b() - songButton.getHeight());
        a((TouchArea) songButton);
        a((org.anddev.andengine.d.b_2) songButton);
        songButton.a_(false);
    }

    /**
     * Sets the controller listener before posting controller.open() to the UI thread. A result
     * stores the player name, stops all sounds and starts a new board. A cancel restarts the menu
     * music and re-runs showStartupMessages.
     */
    private void askPlayerName() {
        MainActivity.getInstance().controller.setListener(new Controller.Listener() {
            @Override
            public void onResult(String text) {
                MainActivity.instance.playerName = text;
                MainActivity.instance.sounds.stopAll();
                MainActivity.getInstance().showGameBoard();
            }

            @Override
            public void onCancel() {
                MainActivity.instance.sounds.playMusic("MainBackground.ogg",
                        true);
                showStartupMessages();
            }
        });
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.instance.sounds.stopMusic("MainBackground.ogg");
                MainActivity.getInstance().controller.open();
            }
        });
    }

    /**
     * Entry point for showing the menu: fadeInButtons(4) animates buttons[3], then buttons[2], [1]
     * and [0], each one starting when the previous animation reports done.
     */
    public void playMenu() {
        MainActivity.instance.sounds.playMusic("MainBackground.ogg",
                true);
        fadeInButtons(buttons.length);

    }


    /**
     * Acts only while popupOpen is set: it closes the popup and re-runs the startup messages, then
     * clears the flag even if the popup is null.
     */
    public void closePopup() {
        if (popupOpen) {
            if (popup != null) {
                popup.close();
                showStartupMessages();
            }
            popupOpen = false;
        }
    }

    public boolean isPopupOpen() {
        return popupOpen;
    }

    /**
     * Recursive chain: each animation callback calls this method with index − 1; at 0 the scene
     * registers itself through a(...), moves the header to the next question, starts the toggles
     * and makes mans[0] blink.
     */
    private void fadeInButtons(final int index) {
        if (index > 0) {
            final int finalIndex = index - 1;
            buttons[finalIndex].animate(false, true, 0.5f, new org.anddev.andengine.d.e.a_2.a() {
                @Override
                public void a(org.anddev.andengine.d.e.a_2 sender) {
                    fadeInButtons(finalIndex);
                }
            });
        } else {
            a((org.anddev.andengine.d.c.b.b_2) this);
            header.setNextQuestion();
            animateToggles();
            mans[0].blink();
        }
    }

    /**
     * All toggles are hidden first, so each one appears only when its own slide starts; the chain
     * begins at index 0 with a time of 0.2f.
     */
    public void animateToggles() {
        for (int i = 0; i < toggleCount; i++) {
            toggleButtons[i].a_(false);
        }
        animateToggle(0, toggleEffects[0], 0.2f);
    }

    // Slides the toggle button in from the right screen edge, then starts the next one.
    private void animateToggle(final int index, org.anddev.andengine.h.a.a.g effect, final float time) {
        final TextButton button = toggleButtons[index];
        // Target x for the sound toggle is 0.3 of the way across buttons[0]; for the physics
        // toggle it is 0.7 across buttons[3]; each is centred by half of its own width; for
        // example, 540 + 0.7 × 180 − 30 = 636.
        float x2 = button == soundButton ? buttons[0].a() + buttons[0].e_() * 0.3f - soundButton.getWidth() * 0.5f :
                buttons[3].a() + buttons[3].e_() * 0.7f - physicsButton.getWidth() * 0.5f;
        // The same button.b() value is passed twice and reused in the start callback, so only x
        // changes during the slide.
        final float scale = button.b();
        final float x1 = ScreenConfig.current.width;
        org.anddev.andengine.d.a.f move = new org.anddev.andengine.d.a.f(time, x1, x2,
                scale,
                scale,
                new org.anddev.andengine.d.a.d.a() {
                    @Override
                    public void a(org.anddev.andengine.h.a.e<org.anddev.andengine.d.b_2> pEntityModifier, org.anddev.andengine.d.b_2 pItem) {
                        // When a toggle finishes and more remain, a Runnable posted through this
                        // scene's a(...) resets the finished toggle and starts the next one with
                        // the same time. The last toggle calls showStartupMessages, so with two
                        // toggles the order is sound, then physics, then messages.
                        if (index < (toggleButtons.length - 1)) {
                            MainMenuScene.this.a(new Runnable() {
                                @Override
                                public void run() {
                                    toggleButtons[index].resetPosition();
                                    animateToggle(index + 1, toggleEffects[index + 1], time);
                                }
                            });
                        } else {
                            showStartupMessages();
                        }
                    }

                    @Override
                    public void b(org.anddev.andengine.h.a.e<org.anddev.andengine.d.b_2> pEntityModifier, org.anddev.andengine.d.b_2 pItem) {
                        // On start, the button is made visible and first placed at the right
                        // screen edge.
                        button.a_(true);
                        button.a_(x1, scale);
                    }
                },
                effect);
        toggleButtons[index].a(move);
    }

    @Override
    public void onResume() {
        // Exceptions from restarting the music are printed and swallowed, so resuming never fails
        // here.
        try {
            if (!firstLaunch) {
                MainActivity.instance.sounds.playMusic("MainBackground.ogg",
                        true);
            } else {
                firstLaunch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        hideAd();
    }

    @Override
    public void onDestroy() {
    }

    public void hideAd() {
        // The ad manager may be null, so both hide and show are guarded.
        if (MainActivity.getInstance().adManager != null) {
            MainActivity.getInstance().adManager.hideAd();
        }
    }

    /**
     * Decides by the played-game count, with one-shot flags in prefs. Above 2 games, the rate
     * request is spoken once and the like button is shown afterwards. In mode zero, above 4 games
     * the buy pitch is spoken once, the like button is hidden while it speaks, and like and buy
     * are revealed when it is done. Later calls show buy directly, plus the music promo above 6
     * games. Otherwise, mode one above 3 games gets the lines promo.
     */
    public void showStartupMessages() {
        try {
            boolean messageDisplayed = false;
            int leadingMan = Settings2.getLeadingMan();
            int gamesCount = MainActivity.instance.prefs.getInt(MainActivity.PREF_GAME_COUNT_PLAYED, 0);
            Log.d("vvv", "gamesCount=" + gamesCount);
            // With 2 or fewer games, nothing in this block runs, so only the seasonal greeting
            // below can appear.
            if (gamesCount > 2) {
                if (!MainActivity.instance.prefs.getBoolean(MainActivity.PREF_SHOW_PLEASE_RATE, false)) {
                    messageDisplayed = true;
                    String rateText = MainActivity.isModeTwo() ? "Please,\nrate game on the market." : "Пожалуйста,\nоцените приложение.";
                    mans[leadingMan].showMessage(0.1f, rateText, 3, new SpeechBubble.DoneListener() {
                        @Override
                        public void onDone() {
                            likeButton.a_(true);
                            // The flag is stored only after the bubble finishes, so a request cut
                            // short before onDone is asked again on the next call.
                            MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_SHOW_PLEASE_RATE, true).commit();
                        }
                    });
                } else {
                    likeButton.a_(true);
                }
                if (MainActivity.isModeZero()) {
                    if (rateButton != null && (gamesCount > 3) && Settings2.isNetworkConnected()) {
                        rateButton.a_(true);
                    }
                    if (gamesCount > 4) {
                        if (!MainActivity.instance.prefs.getBoolean(MainActivity.PREF_SHOW_PLEASE_BUY, false)) {
                            messageDisplayed = true;
                            likeButton.a_(false);
                            String rateText = "Если Вам понравилась игра, Вы можете\n";
                            rateText += "приобрести платную версию игры без рекламы,\n";
                            rateText += "где подобраны сложные и интересные вопросы!";
                            mans[leadingMan].showMessage(0.1f, rateText, 6, new SpeechBubble.DoneListener() {
                                @Override
                                public void onDone() {
                                    likeButton.a_(true);
                                    buyButton.a_(true);
                                    MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_SHOW_PLEASE_BUY, true).commit();
                                }
                            });
                        } else {
                            buyButton.a_(true);
                            if (gamesCount > 6) {
                                showMusicPromo();
                                // Set whenever the promo is reached, even if showMusicPromo shows
                                // nothing, so the greeting below is skipped in that case.
                                messageDisplayed = true;
                            }
                        }
                    }
                } else {
                    if (MainActivity.isModeOne() && (gamesCount > 3)) {
                        showLinesPromo();
                        messageDisplayed = true;
                    }
                }
            }
            // The greeting is shown only when no other message was chosen on this call.
            if (!messageDisplayed) {
                // New Year greeting in December 2012, shown at most once per day
                GregorianCalendar calendar = new GregorianCalendar();
                int year = calendar.get(Calendar.YEAR);
                if (year == 2012 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // The stored day number is compared with today's, which limits the greeting to
                    // once per day of that month.
                    if (MainActivity.instance.prefs.getInt(MainActivity.PREF_SHOW_NEW_YEAR, 0) != day) {
                        MainActivity.instance.prefs.edit().putInt(MainActivity.PREF_SHOW_NEW_YEAR, day).commit();

                        // Days left is 31 − day: day 20 gives 11 and "дней", day 28 gives 3 and
                        // "дня", day 30 gives the one-day line, and day 31 gives 0 and only the
                        // greeting.
                        int daysLeft = 31 - day;
                        String message = "С наступающим Новым годом!";
                        if (daysLeft > 0) {
                            if (daysLeft > 1) {
                                String s = "дней";
                                if (daysLeft < 5) {
                                    s = "дня";
                                }
                                message += "\nДо нового года осталось " + (31 - day) + " " + s + "!";
                            } else {
                                message += "\nДо нового года остался один день!";
                            }
                        }
                        mans[leadingMan].showMessage(0.1f, message, 3, new SpeechBubble.DoneListener() {
                            @Override
                            public void onDone() {

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Caught here so that the ad timer below is still registered after a failure.
            org.anddev.andengine.c.a_2.a(e);
        }
        // Registered on each call: a handler built with 0.1f whose callback shows the ad when an
        // ad manager exists.
        a(new org.anddev.andengine.c.b.b.b(0.1f, new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                if (MainActivity.getInstance().adManager != null) {
                    MainActivity.getInstance().adManager.showAd();
                }
            }
        }));
    }

    private void showLinesPromo() {
        // Nothing happens once the store page was opened from the button. Before that, the message
        // is spoken only once, and every later call reveals the button directly.
        if (!MainActivity.instance.prefs.getBoolean(MainActivity.PREF_LINES_AD_WAS, false)) {
            if (!MainActivity.instance.prefs.getBoolean(MainActivity.PREF_SHOW_LINES_AD, false)) {
                String rateText = "Пожалуйста, попробуйте сыграть \n";
                rateText += "в новую игру 'Lines Classic'!";
                mans[Settings2.getLeadingMan()].showMessage(0.1f, rateText, 4, new SpeechBubble.DoneListener() {
                    @Override
                    public void onDone() {
                        linesButton.a_(true);
                        MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_SHOW_LINES_AD, true).commit();
                    }
                });
            } else {
                linesButton.a_(true);
            }
        }
    }

    private void showMusicPromo() {
        // Follows the same two-flag rule as the lines promo, but with the song-game keys and the
        // sliding reveal.
        if (!MainActivity.instance.prefs.getBoolean(MainActivity.PREF_SONG_WORD_AD_WAS, false)) {
            if (!MainActivity.instance.prefs.getBoolean(MainActivity.PREF_SHOW_SONG_WORD_AD, false)) {
                String rateText = "Вышла новая игра \n";
                rateText += "'Музыкальная викторина'!";
                mans[Settings2.getLeadingMan()].showMessage(0.1f, rateText, 4, new SpeechBubble.DoneListener() {
                    @Override
                    public void onDone() {
                        revealSongButton();
                        MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_SHOW_SONG_WORD_AD, true).commit();
                    }
                });
            } else {
                revealSongButton();
            }
        }
    }

    /**
     * Makes the button visible and applies an org.anddev.andengine.d.a.g built from 0.5f, the
     * screen width and the screen width minus 1.5 button widths; for example, 800 − 150 = 650, the
     * same x the constructor set.
     */
    private void revealSongButton() {
        songButton.a_(true);
        songButton.a(new org.anddev.andengine.d.a.g(0.5f,
                ScreenConfig.current.width,
                ScreenConfig.current.width - songButton.getWidth() * 1.5f,
                org.anddev.andengine.h.a.a.f.a()));
    }
}
