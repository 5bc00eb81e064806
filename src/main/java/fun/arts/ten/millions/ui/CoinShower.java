/*
 * Puts a stack of coin sprites on a box and later clears it, with each coin worth 250000 in money.
 * spawnCoins turns a coin count into up to ten rows through computeCoinCounts and placeCoins,
 * filling coins. The money getters read coins.size(), so they fall to 0 once coins is cleared.
 * collectAndExit closes the label and shows the total in red with a leading minus. It then either
 * sends the sprites down off the box, when there is no physics world, or hands them to
 * launchCoins, which drops them onto a six-piece floor that is taken away piece by piece.
 */
package fun.arts.ten.millions.ui;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.util.NumberFormatter;
import fun.arts.ten.millions.util.assets.Assets;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.c.b.b.a;
import org.anddev.andengine.d.b_2;

public class CoinShower extends MessagePopup {

    /**
     * Coin sprites currently attached for this box. launchCoins, removeCoinSprites and the drop
     * path in collectAndExit all end by clearing it, so its size is the live coin count.
     */
    private ArrayList<org.anddev.andengine.d.e.c> coins = new ArrayList<>();
    /**
     * Money set aside by prepareCoinReward; takePendingReward hands it out once and resets it to
     * 0.
     */
    private int pendingReward = 0;
    /**
     * Coin count last passed to spawnCoins, kept after coins is cleared.
     */
    private int stake = 0;
    /**
     * Set by collectAndExit, cleared by reset and read through isRunning.
     */
    private boolean running = false;
    private boolean correct = false;

    public CoinShower(float pX, float pY) {
        super(pX, pY);
    }

    /**
     * Spreads total coins over ten rows capped by max, 40 coins in all, so total must be at most
     * 40 or i runs past the last row. The stop test comes after the increment, so every call
     * places at least one coin. A row that ends up two or more coins above the row below sends the
     * next coin down; any other row below the top sends it back to row 0. For total 3: row 0 gets
     * 1, then 2 (2 > 0 + 1, so move down), row 1 gets 1, and the result is {2, 1, 0, ...}.
     */
    private static int[] computeCoinCounts(int total) {
        int max[] = {5, 5, 5, 5, 4, 4, 4, 3, 3, 2};
        int[] counts = new int[max.length];
        int i = 0, s = 0;
        while (true) {
            if (counts[i] == max[i]) { // Row is full
                i++;
                continue;
            }

            // Add coin to row
            counts[i]++;
            s++;
            if (i < (counts.length - 1) && counts[i] > counts[i + 1] + 1) { // Place coin on row under
                i++;
            } else if (i > 0 && counts[i] > 0) {
                i = 0; // Place coin again on top row
            }

            if (s >= total)
                break;
        }

        return counts;
    }

    /**
     * A rowValue of 0 leaves the box empty with stake 0. Row i gets y = b() - 10 * (i + 1), so
     * each row is 10 less than the one before. Row 0, the widest, is placed first, and rows with 0
     * coins add nothing.
     */
    public void spawnCoins(int rowValue) {
        coins.clear();
        stake = rowValue;
        if (rowValue == 0) {
            return;
        }

        int[] rows = computeCoinCounts(rowValue);
        for (int i = 0; i < rows.length; i++) {
            placeCoins(b() - 10 * (i + 1), rows[i], i);
        }
    }

    /**
     * Stores money but returns the coin count: 4 coins store 1000000 and return 4. Call this
     * before coins is cleared, since both values read coins.size().
     */
    public int prepareCoinReward() {
        pendingReward = coins.size() * 250000;
        return coins.size();
    }

    public int getCoinTotal() {
        return coins.size() * 250000;
    }

    /**
     * The stake spawnCoins got, in money; unlike getCoinTotal it stays after the coins have fallen.
     */
    public int getValue() {
        return stake * 250000;
    }

    public int takePendingReward() {
        int r = pendingReward;
        pendingReward = 0;
        return r;
    }

    /**
     * Calls v() on each coin whose g_() is non-null and then empties coins. All of this runs in
     * the callback given to MainActivity.instance.y(), so coins keeps its sprites until that
     * callback runs.
     */
    public void removeCoinSprites() {
        MainActivity.instance.y().a(new org.anddev.andengine.c.b.b.b(0.01f, new a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b timePassedSeconds) {
                for (int i = 0; i < coins.size(); i++) {
                    org.anddev.andengine.d.e.c c = coins.get(i);
                    if (c.g_() != null) {
                        c.v();
                    }
                }
                coins.clear();
            }
        }));
    }

    /**
     * In both paths, the red text reads getCoinTotal() before coins is cleared, so it shows the
     * full amount. Without a physics world, listener is attached to the red text's open effect.
     * With a physics world, it goes to launchCoins and is called only after the floor is gone and
     * the 4 second wait has passed. With no coins, listener goes straight to closeText.
     */
    public void collectAndExit(final org.anddev.andengine.e.a.a.e physicsWorld, final org.anddev.andengine.d.e.a_2.a listener) {
        running = true;
        if (physicsWorld == null) {
            if (coins.size() > 0) {
                closeText(new org.anddev.andengine.d.e.a_2.a() {
                    @Override
                    public void a(org.anddev.andengine.d.e.a_2 pScene) {
                        showRedText("-" + NumberFormatter.formatMoney(getCoinTotal(), false));
                        openRedText(false, true, 0.5f, listener);
                        // Each sprite gets a modifier built with 3f, a() twice, and then b() and
                        // b() plus ScreenConfig.current.height. The modifier's a callback passes
                        // the sprite to removeEntity, and coins is cleared once all the modifiers
                        // are attached.
                        MainActivity.instance.a(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < coins.size(); i++) {
                                    org.anddev.andengine.d.e.c c = coins.get(i);
                                    if (c.g_() != null) {
                                        c.a(new org.anddev.andengine.d.a.f(3f, c.a(), c.a(), c.b(), c.b() + ScreenConfig.current.height, new org.anddev.andengine.d.a.d.a() {
                                            @Override
                                            public void a(org.anddev.andengine.h.a.e<b_2> modifier, b_2 pSprite) {
                                                MainActivity.instance.removeEntity(pSprite);
                                            }

                                            @Override
                                            public void b(org.anddev.andengine.h.a.e<b_2> modifier, b_2 pSprite) {
                                            }
                                        }, org.anddev.andengine.h.a.a.d.a()));
                                    }
                                }
                                coins.clear();
                            }
                        });
                    }
                });
            } else {
                closeText(listener);
            }
            return;
        }

        if (coins.size() > 0) {
            closeText(new org.anddev.andengine.d.e.a_2.a() {
                @Override
                public void a(org.anddev.andengine.d.e.a_2 pScene) {
                    showRedText("-" + NumberFormatter.formatMoney(getCoinTotal(), false));
                    openRedText(false, true, 0.5f, null);
                    launchCoins(physicsWorld, listener);
                }
            });
        } else {
            closeText(listener);
        }
    }

    /**
     * Picks an image per coin, centres the row on a() + e_() * 0.5 using the summed image b(), and
     * adds each sprite to g_() and to coins. Types index images: 0 and 1 are the moneyLeft
     * textures, 2 and 3 the moneyBack ones. With more than two coins, exactly two slots call
     * e.a(0, 1) and the rest call e.a(2, 3); backRemain counts the first kind still owed. Rows of
     * one or two coins use type 0 only.
     */
    private void placeCoins(float y, int count, int rowNumber) { // lower row first
        int types[] = new int[count];
        if (count > 2) {
            int backRemain = 2;

            for (int i = 0; i < count; i++) {
                if (backRemain == 0) {
                    types[i] = org.anddev.andengine.h.e.a(2, 3);
                } else if (backRemain - (count - i) == 0) {
                    types[i] = org.anddev.andengine.h.e.a(0, 1);
                    backRemain--;
                } else {
                    int v = org.anddev.andengine.h.e.a(0, 1);
                    if (v == 0) {
                        types[i] = org.anddev.andengine.h.e.a(0, 1);
                        backRemain--;
                    } else {
                        types[i] = org.anddev.andengine.h.e.a(2, 3);
                    }
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                types[i] = 0;
            }
        }

        org.anddev.andengine.opengl.c.d.b[] images = {Assets.getTexture("moneyLeft"), Assets.getTexture("moneyLeft2"), Assets.getTexture("moneyBack"), Assets.getTexture("moneyBack2")};

        float widthSum = 0;
        for (int i = 0; i < count; i++) {
            if (images[types[i]] != null) {
                widthSum += images[types[i]].b();
            }
        }

        // The extra gap is added only when gapOffset (1% of images[1].b()) is greater than
        // gapMaxOffsetForRow ((5 - rowNumber) x 2%). Row 4 gives 2%, which is above 1%, so rows 0
        // to 4 get no gap and only rows 5 and up add e.a(gapOffset, gapMaxOffsetForRow).
        float x = a() + e_() * 0.5f - widthSum * 0.5f, gapOffset = images[1].b() * 0.01f, gapMaxOffsetForRow = (5 - rowNumber) * 0.02f * images[1].b();
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.d.e.c coin = new org.anddev.andengine.d.e.c(x, y, images[types[i]]);
            coin.a_(-3);
            g_().a(coin);
            coins.add(coin);
            x += coin.o();

            if (gapOffset > gapMaxOffsetForRow) {
                x += org.anddev.andengine.h.e.a(gapOffset, gapMaxOffsetForRow);
            }
        }
    }

    /**
     * Lays six static pieces, each o() / 6 wide and 5 high, side by side from a(), b(). Every coin
     * gets a dynamic body whose user data is its sprite; removeCoinBodies later finds coins by
     * that user data. Each coin also adds one to Settings2.coinsCount. coins is then cleared, so
     * the money getters return 0 from here on.
     */
    public void launchCoins(final org.anddev.andengine.e.a.a.e physicsWorld, final org.anddev.andengine.d.e.a_2.a listener) {
        final b_2 gameScene = g_();

        float wallX = a(), wallY = b();
        final org.anddev.andengine.d.d.c[] w = new org.anddev.andengine.d.d.c[6];
        float wallWidth = o() / 6;
        for (int i = 0; i < 6; i++) {
            org.anddev.andengine.d.d.c hWall = new org.anddev.andengine.d.b.b(wallX, wallY, wallWidth, 5f);
            final Body body = org.anddev.andengine.e.a.a.d.a(physicsWorld, hWall, BodyDef.BodyType.StaticBody, org.anddev.andengine.e.a.a.d.a(0.5f, 0.1f, 0.5f));
            physicsWorld.a(new org.anddev.andengine.e.a.a.b(hWall, body, false, false));
            hWall.a(0.5f, 0.1f, 0.1f);
            w[i] = hWall;
            wallX += wallWidth;
        }

        int count = coins.size();
        final FixtureDef objectFixtureDef = org.anddev.andengine.e.a.a.d.a(0.1f, 0.4f, 1.7f);
        for (int i = 0; i < count; i++) {
            org.anddev.andengine.d.e.c coin = coins.get(i);

            final Body body = org.anddev.andengine.e.a.a.d.a(physicsWorld, coin, BodyDef.BodyType.DynamicBody, objectFixtureDef);
            physicsWorld.a(new org.anddev.andengine.e.a.a.b(coin, body, true, true));
            body.setUserData(coin);

            Settings2.coinsCount++;
        }

        coins.clear();

        // Each time more than 0.2 seconds have built up, the next two entries of order are taken.
        // The sequence is 2, 3, 1, 4, 0, 5, since order[4] keeps its default 0. After the third
        // tick i is exactly 6, and the handler unregisters itself. If a listener was given, the
        // coin bodies are removed 4.0 seconds later and listener gets null; with no listener, the
        // coin bodies stay in the world.
        gameScene.a(new org.anddev.andengine.c.b.a_2() {
            int[] order = new int[6];
            int i = 0;
            float elapsed = 0;

            {
                order[0] = 2;
                order[1] = 3;
                order[2] = 1;
                order[3] = 4;
                order[5] = 5;
            }

            @Override
            public void b_() {
            }

            @Override
            public void a(float pSecondsElapsed) {
                elapsed += pSecondsElapsed;
                if (elapsed > 0.2f) {
                    elapsed = 0;
                    // Two wall pieces are removed per tick, in the order above
                    int index = order[i++];
                    org.anddev.andengine.d.d.c fix = w[index];
                    org.anddev.andengine.e.a.a.b connector = physicsWorld.b().a(fix);
                    if (connector != null) {
                        physicsWorld.b(connector);
                        physicsWorld.a(connector.b());
                        MainActivity.instance.removeEntity(fix);
                    }
                    index = order[i++];
                    fix = w[index];
                    connector = physicsWorld.b().a(fix);
                    if (connector != null) {
                        physicsWorld.b(connector);
                        physicsWorld.a(connector.b());
                        MainActivity.instance.removeEntity(fix);
                    }

                    if (i == order.length) {
                        gameScene.b(this);
                        if (listener != null) {
                            gameScene.a(new org.anddev.andengine.c.b.b.b(4.0f, new a() {
                                @Override
                                public void a(org.anddev.andengine.c.b.b.b timePassedSeconds) {
                                    removeCoinBodies(physicsWorld);

                                    listener.a(null);
                                }
                            }));
                        }
                    }
                }
            }
        });
    }

    /**
     * Goes through each body from physicsWorld.e() and matches those whose user data is a coin
     * sprite. For each match it unregisters the connector, passes connector.b() to physicsWorld.a
     * and removes the sprite. A sprite whose connector is not found is left alone.
     */
    private void removeCoinBodies(org.anddev.andengine.e.a.a.e physicsWorld) {
        if (physicsWorld == null)
            return;

        Iterator<Body> bodies = physicsWorld.e();
        if (bodies == null)
            return;

        while (bodies.hasNext()) {
            Body body = bodies.next();
            if (body.getUserData() instanceof org.anddev.andengine.d.e.c) {
                org.anddev.andengine.d.e.c sprite = (org.anddev.andengine.d.e.c) body.getUserData();
                org.anddev.andengine.e.a.a.b connector = physicsWorld.b().a(sprite);
                if (connector != null) {
                    physicsWorld.b(connector);
                    physicsWorld.a(connector.b());
                    MainActivity.instance.removeEntity(sprite);
                }
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * GameScene tells each result box whether it holds the correct answer.
     */
    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    /**
     * Coins on the box: GameScene reveals the last staked box last, and carries the correct box's
     * coins into the next level.
     */
    public int getBonus() {
        return coins.size();
    }

    /**
     * Money on the correct box (coins x 250000); every other box gives 0.
     */
    public int getWinValue() {
        return correct ? getCoinTotal() : 0;
    }

    /**
     * Back to an empty box: coins removed, labels hidden and the wallet shown, not opened and not
     * correct.
     */
    public void reset() {
        removeCoinSprites();
        hideTexts();
        setRunning(false);
        correct = false;
    }
}
