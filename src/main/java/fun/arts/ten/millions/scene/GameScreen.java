/*
 * Runs one betting round of a quiz. Up to four answer tiles sit above chip boxes, and the player
 * uses a slider to move chips from a shared bet panel into the highlighted box before a countdown
 * runs out. startLevel resets the panel, the boxes and the highlight, then has revealAnswer open
 * the tiles one by one from the last to the first. Only after the question text is set does a
 * delayed callback set running and register tickHandler. While running is true, tapping a tile or
 * box moves the highlight and refreshPayout re-derives the slider range, and each slider change
 * shifts the difference between the panel and the selected box. submitResults is reached from the
 * spin button or from the countdown reaching zero; it clears running and hands each box's chip
 * count to MainActivity.showResult.
 */
package fun.arts.ten.millions.scene;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.scene.BaseScene;
import fun.arts.andengine.utils.scene.TouchArea;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.dialogs.ConfirmDialog;
import fun.arts.ten.millions.dialogs.SelectionDialog;
import fun.arts.ten.millions.util.assets.Assets;
import fun.arts.ten.millions.core.game.GameResult;
import fun.arts.ten.millions.ui.ColoredTileGrid;
import fun.arts.ten.millions.ui.MessagePopup;
import fun.arts.ten.millions.ui.QuestionPanel;
import fun.arts.ten.millions.ui.TextButton;
import fun.arts.ten.millions.ui.TileGrid;
import fun.arts.ten.millions.ui.TimeSlider;

public class GameScreen extends BaseScene implements Closable {

    /**
     * tiles and boxes are parallel arrays: index i pairs answer tile i with the chip box below it,
     * and startLevel disables every index at or above the question's answer count.
     */
    private MessagePopup[] tiles = new MessagePopup[4];
    private TileGrid[] boxes = new TileGrid[4];

    /**
     * Starts as boxes[0] and is put back there by startLevel; the slider listener moves chips only
     * into or out of this box.
     */
    private TileGrid selectedBox = null;

    /**
     * Only the constructor uses this base value, for the first panel fill and the first slider
     * maximum; startLevel refills from its own bet argument and never updates this field.
     */
    private int bet = 40; // базовая ставка

    private GameResult question; // текущий вопрос/ответы
    /**
     * Set true only in revealAnswer's final delayed callback and set false in submitResults, so
     * taps and countdown ticks are ignored during the reveal and after submission.
     */
    private boolean running = false;

    public boolean interactive = true; // можно ли кликать по полям/кнопкам

    private SelectionDialog dialog = null;

    /**
     * startLevel sets this to 6000, which is sixty seconds at this scale.
     */
    private int remainingTime; // 1 == 0.01 sec
    private ColoredTileGrid betPanel;
    private TimeSlider timeSlider;
    private TextButton spinButton;
    private org.anddev.andengine.d.f.a timerText;
    private org.anddev.andengine.d.d.c timerBackground;
    private org.anddev.andengine.c.b.b.b tickHandler;
    private QuestionPanel questionPanel = new QuestionPanel(5.0F, 60.0F);

    public GameScreen() {
        a(questionPanel);

        // выбор ячейки для ставки
        TileGrid.FullListener o = new TileGrid.FullListener() {
            @Override
            public void onFull(TileGrid o) {
                // Besides blocking taps outside a round, this guard keeps refreshPayout from
                // reading a null question before the first startLevel.
                if (!running) return;
                selectedBox.setHighlight(false);
                selectedBox = o;
                selectedBox.setHighlight(true);
                // A newly chosen box needs its own slider range, because the range depends on the
                // chips that box already holds.
                refreshPayout();
            }
        };

        // ячейки ответов
        float CW = MessagePopup.getBoxWidth() * ScreenConfig.current.scale;
        float padding = 0;
        float py = questionPanel.getTabloTop();
        float px = padding;
        for (int i = 0; i < 4; i++) {
            MessagePopup d = new MessagePopup(px, py);
            a((org.anddev.andengine.d.b_2) d);
            d.showText("Ответ " + i);
            a((TouchArea) d);
            d.setCloseListener(o);
            tiles[i] = d;
            px += CW;
        }
        // ячейки для монет
        float SW = Assets.getTiledTexture("boxBetTile").n() * ScreenConfig.current.scale;
        float SH = Assets.getTiledTexture("boxBetTile").o();
        py = tiles[0].getBottom();
        px = padding;
        for (int i = 0; i < 4; i++) {
            TileGrid s = new TileGrid(px, py, SW, SH);
            s.setListener(o);
            a((TouchArea) s);
            a((org.anddev.andengine.d.b_2) s);
            boxes[i] = s;
            tiles[i].setScene(s);
            px += SW;
        }

        // панель со ставками
        float PW = boxes[0].getWidth() * 4;
        float PH = Assets.getTexture("money").c() * 2.5f;
        px = ScreenConfig.current.centerX - PW * 0.5f;
        py = boxes[0].getBottom();
        betPanel = new ColoredTileGrid(px, py, PW, PH);
        betPanel.fillTiles(bet);
        a((org.anddev.andengine.d.b_2) betPanel);

        // ползунок ставки
        float W = betPanel.getWidth() * 0.8f;
        float H = 10;
        px = ScreenConfig.current.centerX - W * 0.5f;
        py = betPanel.getBottom() + 15;
        timeSlider = new TimeSlider(px, py, W, H);

        // With the base bet of 40 this first maximum is 10000; refreshPayout replaces it with a
        // chip count once startLevel runs.
        timeSlider.setMaxValue(bet * 250);
        timeSlider.setListener(new TimeSlider.SliderListener() {
            @Override
            public void onChange(final int oldValue, final int newValue) {
                // Only the difference between slider values is moved. Going from 5 to 8 moves 3
                // chips from the panel into the box, and going from 8 to 5 moves 3 back, so panel
                // plus box keeps a constant total while the maximum is balance plus amount.
                int delta = newValue - oldValue;
                // перенос фишек между панелью и выбранной ячейкой
                if (selectedBox == null) return;
                if (delta > 0) {
                    selectedBox.fillTiles(delta);
                    betPanel.emptyTiles(delta);
                } else if (delta < 0) {
                    selectedBox.emptyTiles(-delta);
                    betPanel.fillTiles(-delta);
                }
                // The spin button is re-checked after every transfer, because the transfer may
                // have just emptied or refilled the panel.
                updateSpinButton();
            }
        });

        a((TouchArea) timeSlider);
        a((org.anddev.andengine.d.b_2) timeSlider);

        // кнопка подтверждения ставок
        spinButton = new TextButton(Assets.getTiledTexture("button_layout_tile").s());
        spinButton.setText(MainActivity.getInstance().resourceManager.getSubmitLabel());
        px = ScreenConfig.current.centerX;
        py = betPanel.getHeight() * 0.5f - spinButton.getHeight() * 0.5f;
        spinButton.setListener(new TextButton.ClickListener() {
            @Override
            public void onClick(Object obj) {
                b(tickHandler);
                submitResults();
            }
        });
        spinButton.setAlignment(org.anddev.andengine.h.d.CENTER);
        spinButton.a_(px, py);
        spinButton.a_(false);
        a((TouchArea) spinButton);
        betPanel.a(spinButton);

        // таймер
        final float PADDING = 5;
        // The initial label text is the same one startLevel restores, and the background width is
        // measured from this label plus PADDING on each side.
        timerText = new org.anddev.andengine.d.f.a(PADDING, 0, Assets.getFont(16, 0xFF000000), "01:00:00");
        W = timerText.o() + PADDING * 2;
        H = timerText.q();
        px = ScreenConfig.current.width - W;
        py = betPanel.b();
        timerBackground = new org.anddev.andengine.d.b.b(px, py, W, H);
        timerBackground.a(0.8f, 0.8f, 0.8f);
        a((org.anddev.andengine.d.b_2) timerBackground);
        timerBackground.a(timerText);

        a((org.anddev.andengine.d.c.b.b_2) this);

        // At construction the highlight starts on the first box, the same state startLevel
        // restores.
        selectedBox = boxes[0];
        selectedBox.setHighlight(true);

        tickHandler = new org.anddev.andengine.c.b.b.b(0.01f, true, new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b d) {
                // Each tick takes one unit off remainingTime and formats what is left. From 6000
                // the first tick gives 5999, so h=59 and hs=99, and the label reads "00:59:99".
                if (!running) return;
                if (remainingTime > 0) {
                    remainingTime--;
                    int h = remainingTime / 100;
                    String timeStr = "00:" + (h < 10 ? "0" + h : h + "");
                    int hs = remainingTime % 100;
                    timeStr += (hs < 10 ? ":0" + hs : ":" + hs + "");
                    timerText.a(timeStr);

                    // анимация фона
                    if (h < 20) {
                        float s = h / 100f;
                        timerBackground.a(1f - s, 0.4f + s * 2f, 0.4f + s * 2f);
                    }
                } else {
                    // At zero the round ends in the same way as the spin button: tickHandler is
                    // passed to b and then submitResults runs.
                    if (F()) {
                        G().J();
                    }
                    b(tickHandler);
                    submitResults();
                }
            }
        });
    }

    /**
     * Sets the slider range for the selected box from chips still on the panel plus those already
     * in the box. Reads question, so it must only run after startLevel assigns it.
     */
    private void refreshPayout() {
        int balance = betPanel.getFilledCount(); // остаток на панели ставок
        int amount = selectedBox.getFilledCount();
        // For example, with 4 answers and three boxes already holding chips, selecting the fourth,
        // empty box leaves the slider off. A box that already holds chips can still be adjusted,
        // so at least one answer always stays unstaked.
        if (countStakedBoxes() == question.getAnswerCount() - 1 && amount == 0) {
            timeSlider.a_(false); // на все ответы сразу ставить нельзя
            return;
        }
        timeSlider.a_(true);
        // Whole chips: 35 on the panel plus 5 in the box give a maximum of 40.
        timeSlider.setMaxValue(balance + amount);
        // The slider starts at the chips the box already holds, so the next onChange delta is
        // measured from that amount and does not move chips twice.
        timeSlider.setValue(amount);
    }

    private int countStakedBoxes() {
        int count = 0;
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].getFilledCount() > 0) {
                count++;
            }
        }
        return count;
    }

    private void updateSpinButton() {
        // spinButton is switched through a_ only when betPanel's count disagrees with its current
        // f_ state: one state while the panel is empty, the other while any chip remains on it.
        if (betPanel.getFilledCount() == 0) {
            if (!spinButton.f_()) {
                spinButton.a_(true);
            }
        } else {
            if (spinButton.f_()) {
                spinButton.a_(false);
            }
        }
    }

    public void startLevel(GameResult question, int bet) {
        // The question must be assigned first, because refreshPayout below reads its answer count.
        this.question = question;

        interactive = false;
        timerBackground.a(0.8f, 0.8f, 0.8f);
        timerText.a("01:00:00");
        // Sixty seconds in hundredths, matching the "01:00:00" label set just above.
        remainingTime = 60 * 100;

        betPanel.emptyAllTiles();
        betPanel.fillTiles(bet);
        questionPanel.clearLetters();

        // ячейки в исходное состояние
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].hideTexts();
            boxes[i].emptyAllTiles();
            tiles[i].setEnabled(true);
            boxes[i].setEnabled(true);
        }
        // подсветка возвращается на первую ячейку
        selectedBox.setHighlight(false);
        selectedBox = boxes[0];
        selectedBox.setHighlight(true);
        // With every box empty, refreshPayout sets the maximum to the full bet and the value to 0;
        // the slider is then passed false until revealAnswer's final callback passes true.
        refreshPayout();

        timeSlider.a_(false);

        // есть не все ответы
        if (question.getAnswerCount() < 4) {
            for (int i = question.getAnswerCount(); i < 4; i++) {
                tiles[i].setEnabled(false);
                boxes[i].setEnabled(false);
            }
        }

        // A failure while hiding the banner is only logged, so the level still starts.
        try {
            if (MainActivity.getInstance().banner != null) MainActivity.getInstance().banner.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        a(new org.anddev.andengine.c.b.b.b(1, new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b d) {
                // The reveal starts from the answer count, so the last answer appears first.
                revealAnswer(GameScreen.this.question.getAnswerCount());
            }
        }));
    }

    /**
     * Counts down recursively. With 4 answers it shows tile 3, and when that tile's open completes
     * it shows tile 2, then 1, then 0. At index 0 it sets the question text and schedules the
     * start of play; with no answers it goes straight to that step.
     */
    private void revealAnswer(final int index) {
        if (index > 0) {
            final int ix = index - 1;
            String answer = question.getAnswers()[ix];
            MessagePopup tile = tiles[ix];
            tile.showText(answer);
            tile.open(true, new org.anddev.andengine.d.e.a_2.a() {
                @Override
                public void a(org.anddev.andengine.d.e.a_2 d) {
                    revealAnswer(ix);
                }
            });
        } else {
            questionPanel.setQuestion(question.getQuestion());
            a(new org.anddev.andengine.c.b.b.b(0.2f, new org.anddev.andengine.c.b.b.a() {
                @Override
                public void a(org.anddev.andengine.c.b.b.b t) {
                    // This is the only place running becomes true, so the countdown and the box
                    // selection are active only after every answer and the question are on screen.
                    running = true;
                    GameScreen.this.a(tickHandler);
                    MainActivity.instance.sounds.play("tiktak.ogg", true);
                    timeSlider.a_(true);
                    interactive = true;
                }
            }));
        }
    }

    /**
     * Stops the looping tick sound, blocks further chip moves, and collects chip counts in box
     * order, for example [0, 25, 15, 0] for stakes on the second and third answers.
     */
    private void submitResults() {
        MainActivity.instance.sounds.stop("tiktak.ogg");
        running = false; // чтоб к фишкам не лезли
        timeSlider.a_(false);
        int[] results = new int[boxes.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = boxes[i].getFilledCount();
        }
        MainActivity.getInstance().showResult(results);
        // Clearing the question letters and resetting spinButton is handed to MainActivity as a
        // Runnable instead of being run inline.
        MainActivity.instance.a(new Runnable() {
            @Override
            public void run() {
                questionPanel.clearLetters();
                spinButton.a_(false);
            }
        });
    }

    /*********************** ВНЕШНИЙ МЕТОД ***********************/
    public void showDialog(ConfirmDialog.ConfirmListener l) {
        // The dialog is built once, so the listener passed on the first call is the one kept;
        // listeners passed on later calls are ignored.
        if (dialog == null) {
            String texts[] = new String[]{ //
                    MainActivity.getInstance().resourceManager.getFirstChoice(), MainActivity.getInstance().resourceManager.getSecondChoice()};
            dialog = new SelectionDialog(MainActivity.getInstance().resourceManager.getChoiceTitle(), texts, l);
        }
        a(dialog, false, false, true);
    }
}
