/*
 * Shows one of two stored lists, winners or bests, inside a framed panel. Arrow buttons switch
 * between the lists, a clear button wipes the shown list after confirmation, and a menu button
 * returns to the main menu. showList rebuilds multiline columns for names, prizes (bests only) and
 * scores from the database, sets the vertical range they may scroll in, and schedules a delayed
 * callback for them. The scene's touch handler then drags the columns one whole row at a time
 * within that range. showList also schedules the menu button, an optional banner and, when ad
 * settings allow, a chain of full-screen ad attempts on the main thread, with one flag per source
 * in adShown.
 */
package fun.arts.ten.millions.scene;

import android.os.Handler;
import android.os.Looper;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.scene.BaseScene;
import fun.arts.andengine.utils.scene.TouchArea;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.dialogs.ConfirmDialog;
import fun.arts.ten.millions.util.GameLog;
import fun.arts.ten.millions.util.NumberFormatter;
import fun.arts.ten.millions.util.assets.Assets;
import fun.arts.ten.millions.util.model.HighscoreEntry;
import fun.arts.ten.millions.ui.BubbleSprite;
import fun.arts.ten.millions.ui.TextButton;

import java.util.List;

public class HighscoreScreen extends BaseScene implements Closable {

    /**
     * Horizontal gap between the title text and each arrow button.
     */
    private static final float BUTTON_GAP = 10f;

    private TextButton rightButton, leftButton;
    private TextButton menuButton, clearButton;
    /**
     * Also decides which list clearHighscores wipes and which warning the clear dialog shows.
     */
    private boolean showingWins; // false for showing bests
    private org.anddev.andengine.d.b.b topBackground, bottomBackground;
    private org.anddev.andengine.d.f.a nameColumn, prizeColumn, scoreColumn, titleText;
    /**
     * One flag per ad source, in the order the attempt chain tries them: 0 for showInterstitial, 1
     * for the SDK branch, 2 for AdNetwork. A set flag skips that source until the flags are reset.
     */
    private boolean[] adShown = new boolean[3];
    private org.anddev.andengine.d.f.a questionCountText;

    /**
     * Collects finger movement smaller than one row; the columns move only in whole rowHeight
     * steps, and the remainder is kept here.
     */
    private float scrollOffset = 0f;
    private float scrollTop, scrollBottom; // границы прокрутки
    private float rowHeight;
    /**
     * Zero means there is no previous point, so the first move after the handler resets it
     * produces no delta.
     */
    private float lastTouchY;

    private BubbleSprite scrollPanel = new BubbleSprite( //
            Assets.getTexture("back_highscore"), 35, 52, 70);

    public HighscoreScreen() {
        // The panel is inset 10 units from each screen edge.
        scrollPanel.setBounds(10, 10, ScreenConfig.current.width - 20, ScreenConfig.current.height - 20);
        scrollPanel.layoutPieces();
        a(scrollPanel);

        float x, y;
        titleText = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(14, 0xFF000000), "Победители", 15);
        // The title is centered on the screen from its measured width and placed 10 units below
        // the panel's top.
        x = ScreenConfig.current.centerX - titleText.o() * 0.5f;
        y = scrollPanel.b() + 10;
        titleText.a_(x, y);
        a((org.anddev.andengine.d.b_2) titleText);

        rightButton = new TextButton(Assets.getTiledTexture("btNextTile"));
        rightButton.setListener(new TextButton.ClickListener() {

            @Override
            public void onClick(Object obj) {
                showList(!showingWins);
            }
        });
        // The right arrow sits BUTTON_GAP to the right of the title and is vertically centered on
        // the title's height.
        x = titleText.a() + titleText.o() + BUTTON_GAP;
        y = titleText.b() + titleText.q() * 0.5f - rightButton.getHeight() * 0.5f;
        rightButton.a_(x, y);
        a((TouchArea) rightButton);
        a((org.anddev.andengine.d.b_2) rightButton);

        // right button mirrored
        leftButton = new TextButton(Assets.getMirroredTiledRegion("btNextTile"));
        leftButton.setListener(new TextButton.ClickListener() {

            @Override
            public void onClick(Object obj) {
                showList(!showingWins);
            }
        });
        // The left arrow is placed using rightButton's width, because both buttons come from the
        // same tile texture.
        x = titleText.a() - rightButton.getWidth() - BUTTON_GAP;
        leftButton.a_(x, y);
        a((TouchArea) leftButton);
        a((org.anddev.andengine.d.b_2) leftButton);

        menuButton = new TextButton(Assets.getTiledTexture("button_layout_tile"));
        menuButton.setText(MainActivity.getInstance().resourceManager.getMenuLabel());
        menuButton.setListener(new TextButton.ClickListener() {

            @Override
            public void onClick(Object obj) {
                MainActivity.getInstance().showMainMenu();
            }
        });
        // In mode one the menu button is centered; otherwise it sits 5% of the screen width from
        // the left edge. In both cases it is 5 units above the panel's bottom.
        if (MainActivity.isModeOne()) {
            menuButton.setAlignment(org.anddev.andengine.h.d.CENTER);
            x = ScreenConfig.current.centerX;
            y = scrollPanel.getBottom() - menuButton.getHeight() - 5;
            menuButton.a_(x, y);
        } else {
            x = ScreenConfig.current.width * 0.05f;
            y = scrollPanel.getBottom() - menuButton.getHeight() - 5;
            menuButton.a_(x, y);
        }
        a((TouchArea) menuButton);
        a((org.anddev.andengine.d.b_2) menuButton);
        menuButton.a_(false);

        // кнопка чистить
        clearButton = new TextButton(Assets.getTiledTexture("mini_button_tile"));
        clearButton.setText("Очистить");
        clearButton.setListener(new TextButton.ClickListener() {

            @Override
            public void onClick(Object obj) {
                // The warning names the list currently shown. After confirmation that same list is
                // cleared and rebuilt through showList, and any failure is only logged.
                String s = showingWins ? //
                        "Список победителей будет очищен. Уверены?" //
                        : "Список достижений будет очищен. Уверены?";
                ConfirmDialog d = new ConfirmDialog(s, "Да", "Нет");
                d.show(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            MainActivity.getInstance().getDatabase().clearHighscores(showingWins);
                            showList(showingWins);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        a((TouchArea) clearButton);
        a((org.anddev.andengine.d.b_2) clearButton);

        // кнопку чистить - к левому краю
        clearButton.a_(ScreenConfig.current.width * 0.05f, menuButton.getHeight() * 0.5f - 10);

        // закрываем верх и низ поверх списка
        topBackground = new org.anddev.andengine.d.b.b(0, 0, ScreenConfig.current.width, scrollPanel.b());
        topBackground.a(0, 0, 0);
        topBackground.a_(0xFFFFFFFF);
        a((org.anddev.andengine.d.b_2) topBackground);

        bottomBackground = new org.anddev.andengine.d.b.b(0, scrollPanel.getBottom(), //
                ScreenConfig.current.width, ScreenConfig.current.height - scrollPanel.getBottom());
        bottomBackground.a(0, 0, 0);
        bottomBackground.a_(0xFFFFFFFF);
        a((org.anddev.andengine.d.b_2) bottomBackground);

        // счётчик вопросов в БД
        if (MainActivity.instance.accountName != null //
                && MainActivity.instance.accountName.contains("Zarnitsyn")) {

            questionCountText = new org.anddev.andengine.d.f.a(0, 0, Assets.getFont(16, 0xFFFFFFFF),
                    "Вопросов в БД : 10000");
            x = ScreenConfig.current.centerX - questionCountText.o() * 0.5f;
            y = ScreenConfig.current.height - questionCountText.q() * 1.5f;
            questionCountText.a_(x, y);
            a((org.anddev.andengine.d.b_2) questionCountText);
        }

        a((org.anddev.andengine.d.c.b.b_2) this);
    }

    /**
     * Called at the start of every showList, so the previous columns are removed before new ones
     * are created.
     */
    public void removeColumns() {
        MainActivity.instance.removeEntity(nameColumn);
        // prizeColumn exists only after a bests list has been shown, hence the null check.
        if (prizeColumn != null) MainActivity.instance.removeEntity(prizeColumn);
        MainActivity.instance.removeEntity(scoreColumn);
    }

    // показ списка побед или достижений
    public void showList(final boolean showingWins) {
        if (MainActivity.getInstance().banner != null) {
            MainActivity.getInstance().banner.reset();
        }

        // clean
        this.showingWins = showingWins;
        removeColumns();
        menuButton.a_(false);

        // set text
        String textString = showingWins ? //
                MainActivity.getInstance().resourceManager.getWinnersTitle() //
                : MainActivity.getInstance().resourceManager.getRecordsTitle();
        titleText.a(textString);
        float x = ScreenConfig.current.centerX - titleText.o() * 0.5f;
        titleText.a_(x, titleText.b());

        // Only the arrow on the relevant side is moved next to the re-centered title. Both arrows
        // flip to the other list anyway.
        if (showingWins) {
            rightButton.a_(false);
            leftButton.a_(true);
            x = titleText.a() - rightButton.getWidth() - BUTTON_GAP;
            leftButton.a_(x, leftButton.b());
        } else {
            leftButton.a_(false);
            rightButton.a_(true);
            x = titleText.a() + titleText.o() + BUTTON_GAP;
            rightButton.a_(x, rightButton.b());
        }

        final List<HighscoreEntry> listHighscore = MainActivity.getInstance() //
                .getDatabase().getHighscores(showingWins);
        GameLog.log("listHighscore=" + listHighscore);
        int rowCount = listHighscore.size();

        // convert
        String names = "", prizes = "", scores = "";
        int place = 1;
        // The list is read from its end, so the last entry returned by getHighscores is ranked 1.
        // Entries [A, B, C] give "1. C\n2. B\n3. A\n". Every column adds one "\n"-terminated line
        // per entry, so row i lines up across the columns.
        for (int i = rowCount - 1; i >= 0; i--) {
            HighscoreEntry e = listHighscore.get(i);
            names += (place + ". " //
                    + e.name + "\n");
            prizes += (MainActivity.getInstance().resourceManager.getCurrencySign() //
                    + e.prize + "\n");
            scores += (NumberFormatter.format(e.score) //
                    + "\n");
            place++;
        }

        org.anddev.andengine.opengl.b.a boldFont = Assets.getFont(13, 0xFF000000);
        // One row's height comes from two font metrics, and it is the step by which the touch
        // handler scrolls the columns.
        rowHeight = boldFont.b() + boldFont.a();

        // Names are 15 units inside the panel's left edge, and every column starts just below the
        // panel's first piece.
        x = 15 + scrollPanel.a();
        float y = scrollPanel.getPiece(0).b() + scrollPanel.getPiece(0).q();
        nameColumn = new org.anddev.andengine.d.f.a(x, y, boldFont, names, org.anddev.andengine.h.d.LEFT, names.length());
        nameColumn.a_(false);
        a((org.anddev.andengine.d.b_2) nameColumn);
        if (!showingWins) {
            // Prizes appear only in the bests list and are centered on the screen from the
            // column's measured width.
            prizeColumn = new org.anddev.andengine.d.f.a(x, y, boldFont, //
                    prizes, org.anddev.andengine.h.d.CENTER, prizes.length());
            prizeColumn.a_(false);
            x = ScreenConfig.current.centerX - prizeColumn.o() * 0.5f;
            prizeColumn.a_(x, y);
            a((org.anddev.andengine.d.b_2) prizeColumn);
        }
        scoreColumn = new org.anddev.andengine.d.f.a(x, y, boldFont, //
                scores, org.anddev.andengine.h.d.RIGHT, scores.length());
        scoreColumn.a_(false);
        // Scores end 15 units inside the panel's right edge.
        x = scrollPanel.getRight() - scoreColumn.o() - 15;
        scoreColumn.a_(x, y);
        a((org.anddev.andengine.d.b_2) scoreColumn);

        // скролим
        scrollTop = scrollPanel.getPiece(0).b() + scrollPanel.getPiece(0).q();
        scrollBottom = scrollPanel.getPiece(6).b() - nameColumn.q();

        // всё что ниже от рамки рисовать не надо
        nameColumn.a_(-2);
        if (prizeColumn != null) prizeColumn.a_(-2);
        scoreColumn.a_(-2);

        // счётчик вопросов в БД
        if (questionCountText != null) {
            int questionCount = MainActivity.getInstance().getDatabase() //
                    .countQuestions(-1);
            questionCountText.a("Вопросов в БД : " + questionCount);
            x = ScreenConfig.current.centerX - questionCountText.o() * 0.5f;
            y = ScreenConfig.current.height - questionCountText.q() * 1.5f;
            questionCountText.a_(x, y);
        }

        // After a 0.1 delay, i_ is called and its exceptions are only logged; then the columns,
        // which got a_(false) when created, get a_(true).
        a(new org.anddev.andengine.c.b.b.b(0.1f, new org.anddev.andengine.c.b.b.a() {

            @Override
            public void a(org.anddev.andengine.c.b.b.b t) {
                try {
                    i_();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nameColumn.a_(true);
                if (prizeColumn != null) prizeColumn.a_(true);
                scoreColumn.a_(true);
            }
        }));

        // In mode one the menu button gets a_(true) at once. Otherwise the banner is shown after
        // 0.1 if bannerOnScores is set, and the menu button gets a_(true) after 1.5.
        if (MainActivity.isModeOne()) {
            menuButton.a_(true);
        } else {
            if (fun.arts.ten.millions.Settings2.bannerOnScores)
                // показ баннера через 0.1 сек
                a(new org.anddev.andengine.c.b.b.b(0.1f, new org.anddev.andengine.c.b.b.a() {
                    @Override
                    public void a(org.anddev.andengine.c.b.b.b t) {
                        if (MainActivity.getInstance().banner != null) {
                            MainActivity.getInstance().banner.show();
                        }
                    }
                }));
            // кнопка меню через 1.5 сек
            a(new org.anddev.andengine.c.b.b.b(1.5f, new org.anddev.andengine.c.b.b.a() {
                @Override
                public void a(org.anddev.andengine.c.b.b.b t) {
                    menuButton.a_(true);
                }
            }));
        }

        // покажем рекламу
        if (MainActivity.canShowAds()) {
            // For a matching account, a video is always requested and the SDK and network sources
            // are switched off, so only the googleAds paths run.
            if (MainActivity.instance.accountName != null //
                    && MainActivity.instance.accountName.contains("Zarnitsyn")) {
                fun.arts.ten.millions.Settings2.videoRequested = true;
                fun.arts.ten.millions.Settings2.adBuddizEnabled = false;
                fun.arts.ten.millions.Settings2.networkAdsEnabled = false;
            }
            // ежедневный показ либо по запросу
            if (fun.arts.ten.millions.Settings2.everyDay //
                    || fun.arts.ten.millions.Settings2.videoRequested) {

                // The day of the daily display is kept, so it comes again only on another day.
                if (fun.arts.ten.millions.Settings2.everyDay) MainActivity.instance.prefs.edit().putInt(fun.arts.ten.millions.Settings2.PREF_DAILY_AD_DAY, fun.arts.ten.millions.Settings2.today()).commit();
                // everyDay is cleared at once, so a later showList in the same run does not queue
                // the daily display again; videoRequested is consumed later, inside the delayed
                // runnable.
                fun.arts.ten.millions.Settings2.everyDay = false;
                // покажем полноэкранную рекламу через 200 мсек
                new Handler(Looper.getMainLooper()) //
                        .postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // A requested video is tried first, and its flag is cleared before
                                // the attempt, so a failed video is not retried. Then come up to
                                // two passes over the three sources, each skipped if its adShown
                                // flag is set, and the first success returns. For example, with
                                // flags {true, false, false} and only the interstitial loaded,
                                // pass 0 skips it and fails the other two, then pass 1 clears the
                                // flags and shows it, leaving {true, false, false}.
                                try {
                                    // сначала видеореклама, если запрошена
                                    if (fun.arts.ten.millions.Settings2.videoRequested) {
                                        fun.arts.ten.millions.Settings2.videoRequested = false;
                                        if (showVideo()) return;
                                    }
                                    // второй проход - после сброса флагов показа
                                    for (int i = 0; i < 2; i++) {
                                        if (i == 1) resetAdFlags();
                                        // только если не показывали
                                        if (!adShown[0] //
                                                && showInterstitial()) {
                                            adShown[0] = true;
                                            return;
                                        }
                                        if (!adShown[1] //
                                                && fun.arts.ten.millions.Settings2.adBuddizEnabled //
                                                && com.purplebrain.adbuddiz.sdk.a_2.b(MainActivity.getInstance())) {
                                            adShown[1] = true;
                                            com.purplebrain.adbuddiz.sdk.a_2.c(MainActivity.instance);
                                            com.purplebrain.adbuddiz.sdk.a_2.a(MainActivity.getInstance());
                                            return;
                                        }
                                        if (!adShown[2] //
                                                && fun.arts.ten.millions.Settings2.networkAdsEnabled //
                                                && fun.arts.ten.millions.ad.network.AdNetwork.getInstance().tryShow()) {
                                            adShown[2] = true;
                                            // A network success also clears every flag, so the
                                            // next chain starts again from the interstitial.
                                            resetAdFlags();

                                            return;
                                        }
                                    }

                                } catch (Exception e) {
                                    // Any exception ends the whole chain with no further sources
                                    // tried, and it is passed on for reporting after being
                                    // printed.
                                    e.printStackTrace();
                                    org.anddev.andengine.c.a_2.a(e);
                                }
                            }
                        }, 200);
            }
        }

    }

    private void resetAdFlags() {
        for (int i = 0; i < adShown.length; i++) {
            adShown[i] = false;
        }
    }

    // показ полноэкранной рекламы google
    private boolean showInterstitial() {
        if (fun.arts.ten.millions.Settings2.googleEnabled) {
            try {
                if (fun.arts.ten.millions.Settings2.googleAds.isInterstitialLoaded()) {
                    fun.arts.ten.millions.Settings2.googleAds.showInterstitial();
                    return true;
                }
            } catch (Exception e) {
                org.anddev.andengine.c.a_2.a(e);
            }
        }
        return false;
    }

    // показ гугл видео
    private boolean showVideo() {
        if (fun.arts.ten.millions.Settings2.googleEnabled //
                && fun.arts.ten.millions.Settings2.googleVideoEnabled) {
            try {
                if (fun.arts.ten.millions.Settings2.googleAds.isVideoLoaded()) {
                    fun.arts.ten.millions.Settings2.googleAds.showVideo();
                    return true;
                }
            } catch (Exception e) {
                org.anddev.andengine.c.a_2.a(e);
            }
        }
        return false;
    }

    @Override
    public boolean a(org.anddev.andengine.d.c.b scene, org.anddev.andengine.f.a.a_2 touchEvent) {
        // The base scene gets the event first; only events it leaves unhandled reach the scrolling
        // logic.
        if (super.a(scene, touchEvent)) return true;

        float x = touchEvent.b();
        float y = touchEvent.c();

        // On this kind of event the y is stored as the drag origin, and the event is claimed only
        // when it falls inside the panel.
        if (touchEvent.f()) {
            lastTouchY = y;
            return scrollPanel.contains(x, y);
        }
        if (touchEvent.h() && nameColumn != null && scoreColumn != null) {
            // drag with finger
            float deltaY = lastTouchY != 0f ? (lastTouchY - y) : 0f;
            scrollOffset += deltaY;
            if (scrollOffset >= rowHeight //
                    || scrollOffset <= -rowHeight) {
                float newY = nameColumn.b() - (scrollOffset > 0f ? rowHeight : -rowHeight);
                // Clamping resets the offset, so pressure past an edge does not build up. For
                // example, with scrollBottom -200, a newY of -210 becomes -200.
                if (newY < scrollBottom) {
                    newY = scrollBottom;
                    scrollOffset = 0f;
                }
                if (newY > scrollTop) {
                    newY = scrollTop;
                    scrollOffset = 0f;
                }
                // All columns get the same y so their rows stay aligned; prizeColumn is skipped
                // while it is null.
                nameColumn.a_(nameColumn.a(), newY);
                if (prizeColumn != null) prizeColumn.a_(prizeColumn.a(), newY);
                scoreColumn.a_(scoreColumn.a(), newY);
                // Java's % keeps the sign, so -22 % 20 gives -2, and upward and downward leftovers
                // both carry over to the next event.
                scrollOffset %= rowHeight;
            }
            lastTouchY = y;
        }
        if (touchEvent.g()) {
            // reset
            lastTouchY = 0f;
        }
        return false;
    }

}
