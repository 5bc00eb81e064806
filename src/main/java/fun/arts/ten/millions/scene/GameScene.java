/*
 * Runs one quiz game on a scene. createScene builds the top bar, background, caption, bottom bar
 * and four CoinShower boxes. When Settings2 allows it, createScene also builds a physicsWorld with
 * ground, side walls and three shelves between the boxes. Play is a chain of caption messages,
 * each DoneListener calling the next step: startGame or loadGame, prepareLevel, the question pick
 * in topBar, startQuestion, then MainActivity.showBettingScreen. showResult then leads through
 * openSelectedBoxes, showFailMessage and chooseRemainingBox to endRound, which calls nextLevel or
 * saveProgress and continueGame. All steps share level, bonus, prize, questions and
 * currentQuestion, and inputLocked lets one tap confirm the pending message.
 */
package fun.arts.ten.millions.scene;

import android.media.MediaPlayer;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.scene.BaseScene;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.ui.CoinShower;
import fun.arts.ten.millions.ui.IndexListener;
import fun.arts.ten.millions.ui.MessagePopup;
import fun.arts.ten.millions.ui.QuestionPanel;
import fun.arts.ten.millions.ui.SpeechBubble;
import fun.arts.ten.millions.entities.support.ResourceReleaser;
import fun.arts.ten.millions.util.GameLog;
import fun.arts.ten.millions.util.NumberFormatter;
import fun.arts.ten.millions.core.game.GameResult;
import fun.arts.ten.millions.util.assets.Assets;
import fun.arts.ten.millions.core.resources.SceneFactory;

import java.util.ArrayList;
import java.util.Iterator;

public class GameScene extends BaseScene implements Closable {
    /**
     * Static, so each new GameScene replaces both arrays for every instance; showFailMessage and
     * endRound index into them with bounds 0 and length - 1.
     */
    private static String[] loseMessages;
    private static String[] winMessages;

    /**
     * Always four slots, but question logic only reads the first currentQuestion.getAnswerCount()
     * of them.
     */
    private CoinShower[] boxes = new CoinShower[4];
    private SpeechBubble caption;
    private QuestionPanel topBar;
    private org.anddev.andengine.d.b.b bottomBar;

    /**
     * Starts at 1; endRound treats level 8 as the last question and raises it to 9 on a full win,
     * which saveProgress and continueGame check for.
     */
    private int level = 1;
    private org.anddev.andengine.d.e.c background;
    private GameResult currentQuestion = null;
    /**
     * Kept equal to bonus * 250000 wherever it is set; e.g. bonus 40 gives 10,000,000.
     */
    private int prize = 0;
    private int bonus;
    private boolean physicsEnabled = true;
    /**
     * While true, the next touch the superclass leaves unhandled clears it and calls
     * caption.confirmMessage().
     */
    private boolean inputLocked = false;
    private SceneFactory textProvider;
    /**
     * Filled by loadGame or lazily by prepareLevel, then set to null once a question is picked, so
     * each level gets a fresh set.
     */
    private GameResult[] questions;

    private ResourceReleaser resourceReleaser;
    /**
     * Null when physics is off or after teardown; handed to CoinShower.collectAndExit in either
     * state.
     */
    public org.anddev.andengine.e.a.a.e physicsWorld;

    public GameScene(SceneFactory tp){
        a(BACKGROUND);
        this.textProvider = tp;
        // The message texts come from the SceneFactory once, at construction.
        loseMessages = new String[]{tp.getLoseMessage1(),tp.getLoseMessage2(),tp.getLoseMessage3()};
        winMessages = new String[]{tp.getWinMessage1(),tp.getWinMessage2()};
    }

    public void createScene(){
        Log.d("vvv","init getChildCount()="+u());
        physicsEnabled = Settings2.isPhysicsOn();
        // Physics setup runs only if no world exists yet, so repeated createScene calls do not
        // build a second one.
        if(physicsEnabled){
            if(physicsWorld==null) {
                try {
                    // Gravity is 9.80665 along +y with no x component.
                    physicsWorld = new org.anddev.andengine.e.a.a.a(40, new Vector2(0, 9.80665F), true);

                    a(physicsWorld);

                    org.anddev.andengine.d.b.b ground = new org.anddev.andengine.d.b.b(-ScreenConfig.current.height,ScreenConfig.current.height, ScreenConfig.current.width*2, 5);
                    ground.a(0.5f,0.1f,0.1f);
                    Body bodyGround = org.anddev.andengine.e.a.a.d.a(physicsWorld,ground, BodyDef.BodyType.StaticBody, org.anddev.andengine.e.a.a.d.a(0.5f,0.1f,5.5f));
                    // The ground and both walls carry the user data "bottom"; the shelves below
                    // carry none.
                    bodyGround.setUserData("bottom");
                    
                    physicsWorld.a(new org.anddev.andengine.e.a.a.b(ground,bodyGround,false,false));

                    org.anddev.andengine.d.b.b leftWall = new org.anddev.andengine.d.b.b(-10,0, 10, ScreenConfig.current.height);
                    leftWall.a(0.5f,0.1f,0.1f);
                    Body bodyLeftWall = org.anddev.andengine.e.a.a.d.a(physicsWorld,leftWall, BodyDef.BodyType.StaticBody, org.anddev.andengine.e.a.a.d.a(0.5f,0.1f,0.5f));
                    bodyLeftWall.setUserData("bottom");
                    physicsWorld.a(new org.anddev.andengine.e.a.a.b(leftWall,bodyLeftWall,false,false));

                    org.anddev.andengine.d.b.b rightWall = new org.anddev.andengine.d.b.b(ScreenConfig.current.width,0, 10, ScreenConfig.current.height);
                    rightWall.a(0.5f,0.1f,0.1f);
                    Body bodyRightWall = org.anddev.andengine.e.a.a.d.a(physicsWorld,rightWall, BodyDef.BodyType.StaticBody, org.anddev.andengine.e.a.a.d.a(0.5f,0.1f,0.5f));
                    bodyRightWall.setUserData("bottom");
                    physicsWorld.a(new org.anddev.andengine.e.a.a.b(rightWall,bodyRightWall,false,false));

                    float px = MessagePopup.getBoxWidth()* ScreenConfig.current.scale;
                    float py = MessagePopup.getBoxHeight();

                    // Shelves sit on the same row as the boxes: two box heights above the screen
                    // bottom.
                    float y = ScreenConfig.current.height - py*2;

                    // Starting at px - 2 centres each 4-wide shelf on a boundary between boxes;
                    // with px = 100 the shelves start at 98, 198 and 298, between boxes at 0, 100,
                    // 200 and 300.
                    float x2 = px - 0.5f * 4.0f;
                    for(int i = 0; i< 3; i++) {
                        org.anddev.andengine.d.b.b shelve = new org.anddev.andengine.d.b.b(x2,y, 4, py);
                        shelve.a(0.5f,0.1f,0.1f);
                        Body bodyShelve = org.anddev.andengine.e.a.a.d.a(physicsWorld, shelve, BodyDef.BodyType.StaticBody, org.anddev.andengine.e.a.a.d.a(0.5f, 0.1f, 0.5f));
                        physicsWorld.a(new org.anddev.andengine.e.a.a.b(shelve,bodyShelve,false,false));

                        x2 += px;
                    }
                } catch(Exception ex){
                    // Any failure while building switches physics off both in Settings2 and for
                    // this scene, so later calls skip the setup.
                    org.anddev.andengine.c.a_2.a(ex);
                    Settings2.setPhysicsOn(false);
                    physicsEnabled = false;
                }
            }
        } else if(physicsWorld!=null){
            try {
                b(physicsWorld);

                Iterator<Joint> jointI = physicsWorld.f();
                while(jointI.hasNext()) {
                    physicsWorld.a(jointI.next());
                }
                Iterator<Body> bodyI = physicsWorld.e();
                while(bodyI.hasNext()) {
                    physicsWorld.a(bodyI.next());
                }
                physicsWorld.c();
                physicsWorld.d();
                physicsWorld = null;
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        topBar = new QuestionPanel();
        topBar.a_(-6);
        a(topBar);

        background = new org.anddev.andengine.d.e.c(0, 0,  Assets.getTexture("back_middle"));
        background.g(0);
        background.d(ScreenConfig.current.scale);
        background.a_(-7);
        // x centres the background on centerX using half of background.e_(), and y starts at the
        // top bar's getTabloTop().
        float x = ScreenConfig.current.centerX - background.e_()*0.5f;
        float y = topBar.getTabloTop();
        background.a_(x, y);
        a((org.anddev.andengine.d.b_2) background);

        // The texture is chosen by the leading-man index from Settings2; index 0 is also flipped.
        caption = new SpeechBubble(0,0, Assets.getTexture(LEADING_MAN_TEXTURES[Settings2.getLeadingMan()]));
        caption.a_(-5);
        a((org.anddev.andengine.d.b_2) caption);
        if(Settings2.getLeadingMan()==0) caption.flip();

        float px = MessagePopup.getBoxWidth()*ScreenConfig.current.scale;
        float py = MessagePopup.getBoxHeight();

        // Same row formula as the shelves, so boxes and shelves line up when physics is on.
        y = ScreenConfig.current.height - py*2;

        bottomBar = new org.anddev.andengine.d.b.b(0, y,ScreenConfig.current.width, py);
        bottomBar.a_(-4);
        bottomBar.a(0,0,0);
        a((org.anddev.andengine.d.b_2) bottomBar);

        x = 0;
        // Boxes sit side by side from x = 0 in steps of px; with px = 100 they start at 0, 100,
        // 200 and 300.
        for(int i = 0; i< 4; i++){
            boxes[i] = new CoinShower(x,y);
            boxes[i].a_(-2);
            a((org.anddev.andengine.d.b_2) boxes[i]);
            x += px;
        }

        // The caption is centred over boxes[3].a() and lifted by 98% of its height above the box
        // row.
        x = boxes[3].a() - caption.getWidth()*0.5f;
        y = y - caption.getHeight()*0.98f;
        caption.a_(x,y);

        a((org.anddev.andengine.d.c.b.b_2) this);
    }

    @Override
    public void b_() {
        super.b_();
        try {
            caption.v();
            b(physicsWorld);

            I();
            x();
            org.anddev.andengine.d.b_2 child2;
            for (int c2 = u() - 1; c2 >= 0; c2--) {
                child2 = c(c2);

                for (int c3 = child2.u() - 1; c3 >= 0; c3--) {
                    org.anddev.andengine.d.b_2 child3 = child2.c(c3);
                    child3.x();
                    child3.y();
                    child3.b_();
                    child2.c(child3);
                }

                child2.x();
                child2.y();
                child2.b_();
                if (child2 instanceof org.anddev.andengine.d.c.b.c) {
                    a((org.anddev.andengine.d.c.b.c) child2);
                }
            }

            // Same joint-then-body order as in createScene, after which the field is nulled.
            if(physicsWorld!=null) {
                Iterator<Joint> jointI = physicsWorld.f();
                while(jointI.hasNext()) {
                    physicsWorld.a(jointI.next());
                }
                Iterator<Body> bodyI = physicsWorld.e();
                while(bodyI.hasNext()) {
                    physicsWorld.a(bodyI.next());
                }
                physicsWorld.c();
                physicsWorld.d();
                physicsWorld = null;
            }
            if(resourceReleaser!=null){
                resourceReleaser.release();
                resourceReleaser = null;
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void startGame(){
        createScene();

        // Only the first three boxes are reset here; prepareLevel resets all four before the first
        // question.
        for(int i = 0; i< 3; i++) {
            boxes[i].reset();
        }

        level = 1;
        bonus = 40;
        // A new game starts with bonus 40, so prize is 10,000,000.
        prize = bonus*250000;

        // Locked so the player's tap can confirm the greeting; the DoneListener then starts
        // prepareLevel.
        inputLocked = true;

        caption.showMessage(0.5f,String.format(textProvider.getStartText(), MainActivity.instance.playerName),2, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                prepareLevel();
            }
        });
    }

    public void loadGame(String lastGame) {
        createScene();

        for(int i = 0; i< 3; i++) {
            boxes[i].reset();
        }
        // Expects the "level;bonus;id;id;" form written by prepareLevel. split drops the trailing
        // empty field, so "3;40;17;52;" gives level 3, bonus 40 and question ids "17" and "52". A
        // malformed string throws here, uncaught.
        String[] parts = lastGame.split(";");
        GameLog.log("lastGame="+lastGame);
        level = Integer.valueOf(parts[0]);
        bonus = Integer.valueOf(parts[1]);
        prize = bonus*250000;

        questions = MainActivity.instance.getDatabase().loadQuestions(parts[2], parts[3]);

        inputLocked = true;

        caption.showMessage(0.5f, String.format(textProvider.getLevelStartText(), MainActivity.instance.playerName, String.valueOf(level), NumberFormatter.format(prize)),3, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                prepareLevel();
            }
        });
    }

    /**
     * Returns the highest index among the answered boxes whose getBonus() is above 0, or -1 if
     * none; e.g. bonuses 0, 5, 0, 3 give 3.
     */
    private int findRevealedBox(){
        int size = currentQuestion.getAnswerCount();

        int index = -1;
        for(int i = 0; i<size; i++){
            if(boxes[i].getBonus()>0) index = i;
        }

        return index;
    }
    /**
     * stakes needs at least getAnswerCount() entries. Boxes past that count are reset, not filled.
     */
    public void showResult(int[] stakes){
        inputLocked = false;
        int size = currentQuestion.getAnswerCount();

        // Boxes past the answer count are reset in the loop below rather than filled.
        topBar.showHint(currentQuestion.getLevel());
        for(int i = 0; i<4; i++){
            if(i<size){
                boxes[i].setHighlighted(false);
                boxes[i].setText(currentQuestion.getAnswers()[i], false);
                boxes[i].setSelected(false,null);
                boxes[i].spawnCoins(stakes[i]);
                boxes[i].setCorrect(i == currentQuestion.getCorrectIndex());
            } else {
                boxes[i].reset();
            }
        }

        i_();

        final int box = findRevealedBox();
        // With no revealed box, the no-win text is followed by the restart text, and the game ends
        // through saveProgress with the current prize.
        if(box==-1){
            caption.showMessage(0.5f,textProvider.getNoWinText(), 2, new SpeechBubble.DoneListener() {
                @Override
                public void onDone() {
                    // Locked again so a tap can confirm the restart text.
                    inputLocked = true;
                    caption.hideMessage();
                    caption.showMessage(0.1f,textProvider.getRestartText(), 2, new SpeechBubble.DoneListener() {
                        @Override
                        public void onDone() {
                            saveProgress(prize);
                        }
                    });
                }
            });
        } else {
            caption.showMessage(1,textProvider.getCorrectText(),1.2f, new SpeechBubble.DoneListener() {
                @Override
                public void onDone() {
                    openSelectedBoxes(box);
                }
            });

        }
    }


    private void openSelectedBoxes(final int box){
        caption.hideMessage();

        int size = currentQuestion.getAnswerCount();

        // With three or four answers, the listener body runs at once through onCompletion(null)
        // and passes a handler built with 0.5f to this scene's a. Two answers skip straight to
        // chooseRemainingBox; any other count schedules nothing more.
        if(size==4 || size==3) {
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer pPlayer) {
                    a(new org.anddev.andengine.c.b.b.b(0.5f, new org.anddev.andengine.c.b.b.a() {
                        @Override
                        public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                            MainActivity.instance.sounds.playSound("openBox.ogg");

                            ArrayList<Integer> list = currentQuestion.getBoxesToOpen(box);
                            boolean found = false;
                            for(int i = 0; i< list.size(); i++){
                                int id = list.get(i);
                                org.anddev.andengine.d.e.a_2.a failMessageListener = null;
                                // Exactly one box per call gets the listener: the first one in
                                // list order with a win value, otherwise the last one. For list 0,
                                // 2 where only box 2 wins, box 2 gets it; if neither wins, box 2
                                // still does. An empty list attaches none.
                                if(!found && (i==list.size()-1 || boxes[id].getWinValue()>0)) {
                                    failMessageListener = new org.anddev.andengine.d.e.a_2.a(){
                                        @Override
                                        public void a(org.anddev.andengine.d.e.a_2 pAnimatedSprite) {
                                            showFailMessage();
                                        }
                                    };
                                    found = true;
                                }
                                boxes[id].collectAndExit(physicsWorld,failMessageListener);
                            }
                        }
                    }));
                }
            }.onCompletion(null);
        } else if(size==2){
            final ArrayList<Integer> list = new ArrayList<>(2);
            list.add(0);
            list.add(1);

            chooseRemainingBox(list);
        }

    }

    private void showFailMessage(){
        int size = currentQuestion.getAnswerCount();

        //индексы ещё не открытых боксов
        final ArrayList<Integer> list = new ArrayList<>(2);
        int loss = 0;
        int winTotal = 0;
        for(int i = 0; i<size; i++){
            CoinShower box = boxes[i];
            // Boxes with a win value add to winTotal, all others add their value to loss.
            if(box.getWinValue()>0) winTotal += box.getWinValue();
            else loss += box.getValue();

            // Indices whose isRunning() is false are the candidates chooseRemainingBox may still
            // open.
            if(!box.isRunning()) list.add(i);

        }

        String msg = null;
        // A loss above 0 is reported as an amount; otherwise one of the lose messages is shown.
        if(loss>0) msg = String.format(textProvider.getLossText(),NumberFormatter.format(loss));
        else {
            int index = org.anddev.andengine.h.e.a(0, loseMessages.length - 1);
            msg = loseMessages[index];
        }

        caption.showMessage(1,msg,1.5f, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                chooseRemainingBox(list);
            }
        });
    }

    /**
     * Opens one more box other than the correct one, then ends the round.
     */
    private void chooseRemainingBox(final ArrayList<Integer> list){
        new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer pPlayer) {
                a(new org.anddev.andengine.c.b.b.b(0.5f, new org.anddev.andengine.c.b.b.a() {
                    @Override
                    public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                        final int correctOne = currentQuestion.getCorrectIndex();
                        // Boxing the index makes remove act by value; with list 1, 3 and correct
                        // index 0, nothing is removed, whereas remove(0) would drop box 1.
                        list.remove(Integer.valueOf(correctOne));
                        if(list.size()==0){
                            // When nothing is left, an Exception carrying the question id and
                            // level is passed to the reporter, and the list is rebuilt from boxes
                            // whose isRunning() is false, minus the correct one.
                            org.anddev.andengine.c.a_2.a(new Exception("Error list.size==0 questionId="+currentQuestion.getId()+" level="+level));
                            int size = currentQuestion.getAnswerCount();
                            for(int c = 0; c<size; c++){
                                CoinShower box = boxes[c];
                                if(!box.isRunning()) list.add(c);
                            }
                            list.remove(Integer.valueOf(correctOne));

                            if(list.size()==0){
                                for(int c = 0; c<size; c++) {
                                    CoinShower box = boxes[c];
                                    if (!box.isRunning() && c!=correctOne) list.add(c);
                                }
                            }
                        }
                        // Still empty: the round ends without opening another box.
                        if(list.isEmpty()){
                            endRound();
                        } else {
                            int id = list.get(0);
                            // Lose music plays when the correct box holds no win value; otherwise
                            // the box-open sound plays.
                            if(boxes[correctOne].getWinValue()==0) MainActivity.instance.sounds.playMusic("lose.ogg",false);
                            else MainActivity.instance.sounds.playSound("openBox.ogg");
                            boxes[id].collectAndExit(physicsWorld, new org.anddev.andengine.d.e.a_2.a() {
                                @Override
                                public void a(org.anddev.andengine.d.e.a_2 animatedSprite) {
                                    endRound();
                                }
                            });

                        }
                    }
                }));
            }
        }.onCompletion(null);
    }

    /**
     * Totals the answered boxes: win values go to gain and every other box's value goes to damage.
     * bonus takes getBonus() of the last winning box.
     */
    private void endRound(){
        boolean endGame = true;
        inputLocked = false;
        int size = currentQuestion.getAnswerCount();
        int damage = 0;
        int gain = 0;
        for(int i = 0; i<size; i++){
            CoinShower box = boxes[i];
            if(box.getWinValue()>0) {
                gain += box.getWinValue();
                bonus = box.getBonus();
            }
            else damage += box.getValue();
        }

        String msg = "";
        // Level 8 is the final question: a win there raises level to 9 and ends the game as a full
        // win.
        if(8-level==0){
            if(gain>0) {
                MainActivity.instance.sounds.playMusic("fullWin.ogg",false);
                msg = String.format(textProvider.getFullWinText(), NumberFormatter.format(gain));
                level++;
            } else {
                int index = org.anddev.andengine.h.e.a(0, winMessages.length - 1);
                msg = winMessages[index] + String.format(textProvider.getContinueText(),String.valueOf(level),NumberFormatter.format(prize));
            }
        } else {
            // Only a win below level 8 keeps the game going, through nextLevel. The text depends
            // on whether anything was lost, e.g. damage 0 gives the first-win text.
            if(gain>0){
                MainActivity.instance.sounds.playSound("win.ogg");
                if(damage==0) msg = textProvider.getFirstWinText();
                else msg = textProvider.getWinAnotherText();

                msg += String.format(textProvider.getPrizeText(),NumberFormatter.format(gain));
                endGame = false;
            } else if(level==1){
                int index = org.anddev.andengine.h.e.a(0, winMessages.length - 1);
                msg = winMessages[index];
            } else {
                int index = org.anddev.andengine.h.e.a(0, winMessages.length - 1);
                msg = winMessages[index] + String.format(textProvider.getContinueText(),String.valueOf(level),NumberFormatter.format(prize));
            }
        }

        final boolean gameOver = endGame;
        final int finalGain = gain;
        // showMessage gets 4 instead of 2 when the game is over.
        caption.showMessage(1,msg,gameOver? 4: 2, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                if(gameOver) saveProgress(finalGain);
                else nextLevel();
            }
        });
    }

    private void saveProgress(int gain){
        // Scores are stored only past level 1. Level 9 stores the final gain; any other level
        // stores prize, e.g. a loss at level 5 with bonus 40 stores 10,000,000.
        if(level>1) {
            Settings2.adShownCount = level;
            Settings2.lastScore = level==9?gain:prize;
            MainActivity.instance.getDatabase().saveScore(MainActivity.instance.playerName, level, level!=9?prize:gain);
        }
        inputLocked = true;
        try{
            // The played-game counter is raised even for level-1 games; a preference failure is
            // ignored and does not block continueGame.
            int count = MainActivity.instance.prefs.getInt(MainActivity.PREF_GAME_COUNT_PLAYED, 0)+1;
            MainActivity.instance.prefs.edit().putInt(MainActivity.PREF_GAME_COUNT_PLAYED,count).commit();
        } catch (Exception ignored){}
        continueGame();
    }

    private void continueGame(){
        caption.showMessage(0.5f,textProvider.getEndRoundText(), 1, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                MainActivity.instance.getDatabase().endSession();

                // The scene is torn down before MainActivity builds a new game board and changes
                // screens.
                GameScene.this.b_();
                MainActivity.instance.createGameBoard();

                MainActivity.instance.sounds.stopAll();

                // Level 1 returns to the main menu; any higher level shows highscores, flagged as
                // final for level 9.
                if(level>1) {
                    Settings2.levelReached = true;
                    if(level==9) Settings2.finalLevelReached = true;
                    MainActivity.instance.showHighscores(level==9);
                } else {
                    MainActivity.instance.showMainMenu();
                }
            }
        });
    }

    private void nextLevel(){
        // Incremented first, so the hint, the intro text and generateQuestions all see the new
        // level.
        level++;
        topBar.showHint(level);
        prepareLevel();
    }

    private void prepareLevel(){
        inputLocked = false;
        MainActivity.ambienceOn = false;
        if(MainActivity.instance.ambience!=null) MainActivity.instance.ambience.a();
        String msg = textProvider.getRoundIntro1();
        // index lies between 0 and 3 and picks one of four intros; only the second includes the
        // level.
        int index = org.anddev.andengine.h.e.a(0,3);
        if(index==1) msg = String.format(textProvider.getRoundIntro2(),String.valueOf(level));
        if(index==2) msg = textProvider.getRoundIntro3();
        if(index==3) msg = textProvider.getRoundIntro4();
        caption.showMessage(0.1f,msg,1.2f, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                topBar.clearLetters();
                for(int i = 0; i< 4; i++){
                    boxes[i].reset();
                }

                // A loaded game keeps the questions restored by loadGame instead of generating new
                // ones.
                if(questions==null) questions = MainActivity.instance.getDatabase().generateQuestions(level);

                // Saves a resume point in the form loadGame reads; level 2, bonus 40 and ids 17
                // and 52 give "2;40;17;52;". Needs at least two questions.
                String val = String.valueOf(level)+";"+bonus +";";
                val += questions[0].getId() + ";";
                val += questions[1].getId() + ";";
                GameLog.log("lastGame="+val);
                MainActivity.instance.prefs.edit().putString(MainActivity.PREF_LAST_GAME,val).commit();

                topBar.showAnswers(questions, GameScene.this,new IndexListener() {
                    @Override
                    public void onIndex(final int index) {

                        try {
                            MainActivity.ambienceOn = true;
                            if (MainActivity.instance.ambience != null) MainActivity.instance.ambience.c();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // Once a question is picked, the resume point is cleared, so a restart
                        // cannot replay this pick.
                        MainActivity.instance.prefs.edit().putString(MainActivity.PREF_LAST_GAME,"").commit();
                        MainActivity.instance.y().a(new org.anddev.andengine.c.b.b.b(0.5f, new org.anddev.andengine.c.b.b.a() {
                            @Override
                            public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                                // questions is nulled after the first pick, so a second pick only
                                // reports an Exception and starts nothing.
                                if(questions!=null) {
                                    currentQuestion = questions[index];
                                    MainActivity.instance.getDatabase().logQuestion(currentQuestion);
                                    questions = null;
                                    startQuestion();
                                } else if(currentQuestion==null){
                                    org.anddev.andengine.c.a_2.a(new Exception("questions==null question==null CAPUT!!!"));
                                } else {
                                    org.anddev.andengine.c.a_2.a(new Exception("questions==null question.getID="+currentQuestion.getId()));
                                }
                            }
                        }));
                    }
                });
            }
        });
    }

    private void startQuestion() {
        try {
            if (MainActivity.instance.ambience != null) MainActivity.instance.ambience.c();
        } catch (Exception ex){
            ex.printStackTrace();
        }

        // Recomputed from bonus, which endRound may have changed; bonus 12 gives 3,000,000.
        prize = bonus*250000;
        inputLocked = true;
        String msg = textProvider.getQuestionIntro1();
        int index = org.anddev.andengine.h.e.a(0,3);
        if(index==1) msg = textProvider.getQuestionIntro2();
        if(index==2) msg = textProvider.getQuestionIntro3();
        if(index==3) msg = String.format(textProvider.getQuestionIntro4(),MainActivity.instance.playerName);
        caption.showMessage(0.1f,msg,1.5f, new SpeechBubble.DoneListener() {
            @Override
            public void onDone() {
                currentQuestion.markShown();

                topBar.hideAnswers();

                for (int i = 0; i < 4; i++) {
                    boxes[i].activate();
                }
                // The betting screen gets the current bonus; the round continues when showResult
                // is called with the stakes.
                MainActivity.instance.showBettingScreen(currentQuestion, bonus);
            }
        });
    }

    @Override
    public boolean a(org.anddev.andengine.d.c.b d, org.anddev.andengine.f.a.a_2 ev) {
        // Only events the superclass leaves unhandled are considered. When ev.f() is true, the
        // event is consumed, and at most one pending message is confirmed per event.
        boolean res = super.a(d,ev);
        if(!res) {
            if (ev.f()) {
                if (inputLocked) {
                    inputLocked = false;
                    caption.confirmMessage();
                }
                res = true;
            }
        }
        return res;
    }

}
