/*
 * A tappable box sprite that shows, in its middle, either an icon (first the wallet) or one of two
 * labels: a white one sized by setText and a red one sized by showRedText. Opening a label hides
 * the icon, and hideTexts brings the icon back. The open methods grow a label or the icon from
 * 0.01f toward the factors stored by the last sizing call and then notify their listener.
 * closeText shrinks the white label from those factors and hides it. Pressing enlarges the white
 * label; clicking restores it and calls closeListener with scene.
 */
package fun.arts.ten.millions.ui;

import android.graphics.Color;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.buttons.SpriteButton;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.util.NumberFormatter;
import fun.arts.ten.millions.util.assets.Assets;

import org.anddev.andengine.d.b_2;

public class MessagePopup extends SpriteButton implements Closable {

    /**
     * Starts as the portfelMini sprite. setIcon swaps in a new sprite, so this field always names
     * the current icon.
     */
    private org.anddev.andengine.d.e.c walletSprite;
    private org.anddev.andengine.d.f.a text, redText;
    /**
     * Factors computed by setText (scaleX, scaleY) and by showRedText (textScale). The open and
     * close effects and the press handling read them later, so the sizing call must come first.
     */
    private float scaleX = 1, scaleY = 1, textScale = 1;
    /**
     * 1 for a stretched icon, 1 / ScreenConfig.current.scale otherwise; animate reuses it.
     */
    private float iconScaleX = 1;
    protected TileGrid scene;
    protected TileGrid.FullListener closeListener = null;

    public MessagePopup(float pX, float pY) {
        super(pX, pY, Assets.getTexture("BoxScreen").m());

        g(0f);

        d(ScreenConfig.current.scale);

        walletSprite = new org.anddev.andengine.d.e.c(0f, 0f, Assets.getTexture("portfelMini"));
        walletSprite.a_(o() * 0.5f - walletSprite.o() * 0.5f, q() * 0.5f - walletSprite.q() * 0.5f);
        a(walletSprite);

        text = new org.anddev.andengine.d.f.a(0f, 0f, Assets.getFont(13, Color.WHITE), "1234", org.anddev.andengine.h.d.CENTER, 40);
        text.g(0f);
        text.a_(false);
        a(text);

        redText = new org.anddev.andengine.d.f.a(0f, 0f, Assets.getFont(13, Color.RED), "1234", org.anddev.andengine.h.d.CENTER, 40);
        redText.g(0f);
        redText.a_(false);
        a(redText);
    }

    public static float getBoxWidth() {
        return Assets.getTexture("BoxScreen").b();
    }

    public static float getBoxHeight() {
        return Assets.getTexture("BoxScreen").c();
    }

    /**
     * Call before openText or open. The open effect and the onClick() override read scaleX and
     * scaleY, which only this method sets from the current text.
     */
    public void setText(String value, boolean forceNumeric) {
        if (forceNumeric) {
            value = NumberFormatter.formatAmount(value);
        }
        text.a(value);
        // Fit test: a text.o() of 200 against e_() * 0.75 = 150 gives scaleX 0.75. A text that
        // fits resets the factor to 1, so an earlier shrink never carries over. The vertical
        // factor is found the same way against 85% of B().
        float textWidth = text.o();
        float maxWidth = e_() * 0.75f;

        if (textWidth > maxWidth) {
            scaleX = maxWidth / textWidth;
        } else {
            scaleX = 1;
        }
        text.d(scaleX);

        float textHeight = text.q();
        float maxHeight = B() * 0.85f;
        if (textHeight > maxHeight) {
            scaleY = maxHeight / textHeight;
        } else {
            scaleY = 1;
        }
        text.e(scaleY);

        float textX = o() * 0.5f - text.o() * 0.5f;
        float textY = q() * 0.5f - text.q() * 0.5f;

        text.a_(textX, textY);
    }

    /**
     * Sizes the red label against 83% of e_() in one direction only; openRedText uses 1 for the
     * other factor. The wallet is hidden at once, but showing the red label is left to
     * openRedText.
     */
    public void showRedText(String value) {
        walletSprite.a_(false);
        redText.a(value);
        float textWidth = redText.o();
        float maxWidth = e_() * 0.83f;

        if (textWidth > maxWidth) {
            textScale = maxWidth / textWidth;
        } else {
            textScale = 1;
        }
        redText.d(textScale);

        float textX = o() * 0.5f - redText.o() * 0.5f;
        float textY = q() * 0.5f - redText.q() * 0.5f;

        redText.a_(textX, textY);
    }

    public void showText(String value) {
        setText(value, true);
    }

    public void hideTexts() {
        text.a_(false);
        redText.a_(false);
        walletSprite.a_(true);
    }

    /**
     * With animation the label starts at 0.01f, the effect is built from scaleX and scaleY, and a
     * is called when it finishes. Without animation, a is never called.
     */
    public void openText(boolean withSound, boolean withAnimation, float time, org.anddev.andengine.d.e.a_2.a a) {
        walletSprite.a_(false);
        text.a_(true);

        if (withAnimation) {
            text.f(0.01f);
            if (withSound) {
                MainActivity.instance.sounds.play("openVar.ogg");
            }
            text.a(createOpenEffect(a, time));
        } else {
            text.f(scaleX);
            text.e(scaleY);
        }
    }

    /**
     * Works like openText for the red label, with textScale and 1 as targets; a is likewise
     * ignored without animation.
     */
    public void openRedText(boolean withSound, boolean withAnimation, float time, org.anddev.andengine.d.e.a_2.a a) {
        walletSprite.a_(false);
        redText.a_(true);
        if (withAnimation) {
            redText.f(0.01f);
            if (withSound) {
                MainActivity.instance.sounds.play("openVar.ogg");
            }
            redText.a(createOpenEffect(a, time, textScale, 1));
        } else {
            redText.d(textScale);
            redText.e(1);
        }
    }

    /**
     * The open sound plays only when withAnimation is true.
     */
    public void open(boolean withAnimation, org.anddev.andengine.d.e.a_2.a a) {
        openText(true, withAnimation, 1.5f, a);
    }

    /**
     * Shrinks the white label from the current scaleX and scaleY over 0.8f, then hides it and
     * calls a. CoinShower shows its red text from this callback.
     */
    public void closeText(org.anddev.andengine.d.e.a_2.a a) {
        text.a(createCloseEffect(a));
    }

    public float getTotalHeight() {
        return b() + B();
    }

    private org.anddev.andengine.d.a.e createOpenEffect(final org.anddev.andengine.d.e.a_2.a aListener, final float t) {
        return createOpenEffect(aListener, t, scaleX, scaleY);
    }

    /**
     * The sequence's first callback method passes null to aListener; the second does nothing.
     */
    private org.anddev.andengine.d.a.e createOpenEffect(final org.anddev.andengine.d.e.a_2.a aListener, final float t, float toScaleX, float toScaleY) {
        return new org.anddev.andengine.d.a.e(
                new org.anddev.andengine.d.a.d.a() {
                    @Override
                    public void a(org.anddev.andengine.h.a.e<b_2> e, b_2 entity) {
                        if (aListener != null) {
                            aListener.a(null);
                        }
                    }

                    @Override
                    public void b(org.anddev.andengine.h.a.e<b_2> pSequenceEntity, b_2 pEntity) {

                    }
                }, 0, null,
                new org.anddev.andengine.d.a.i(
                        new org.anddev.andengine.d.a.h(t, 0.01f, toScaleX, 0.01f, toScaleY, org.anddev.andengine.h.a.a.c.a()))
        );
    }

    /**
     * Reads scaleX and scaleY when it is built, so closing before any setText starts from 1.
     */
    private org.anddev.andengine.d.a.e createCloseEffect(final org.anddev.andengine.d.e.a_2.a aListener) {
        return new org.anddev.andengine.d.a.e(
                new org.anddev.andengine.d.a.d.a() {
                    @Override
                    public void a(org.anddev.andengine.h.a.e<b_2> e, b_2 entity) {
                        entity.a_(false);
                        if (aListener != null) {
                            aListener.a(null);
                        }
                    }

                    @Override
                    public void b(org.anddev.andengine.h.a.e<b_2> pSequenceEntity, b_2 pEntity) {

                    }
                }, 0, null,
                new org.anddev.andengine.d.a.i(
                        new org.anddev.andengine.d.a.h(0.8f, scaleX, 0.01f, scaleY, 0.01f, org.anddev.andengine.h.a.a.a.a()))
        );
    }

    public void setScene(TileGrid aScene) {
        scene = aScene;
    }

    @Override
    public void onPress() {
        super.onPress();
        // Enlarges the label to 1.2f; onClick() puts back scaleX.
        text.d(1.2f);
    }

    @Override
    public void onClick() {
        super.onClick();
        // Undoes the press enlargement. closeListener then receives the scene set by setScene,
        // which is null if setScene was never called.
        text.d(scaleX);
        if (closeListener != null) {
            closeListener.onFull(scene);
        }
    }

    public void setCloseListener(TileGrid.FullListener aListener) {
        closeListener = aListener;
    }

    public void setIcon(org.anddev.andengine.opengl.c.d.b icon) {
        setIcon(icon, true);
    }

    /**
     * The icon takes the wallet's place on the box midpoint. A stretched icon follows the box's
     * horizontal scale like the wallet; otherwise its own scaleX undoes it, keeping its proportions.
     */
    public void setIcon(org.anddev.andengine.opengl.c.d.b icon, boolean stretched) {
        // visible carries the old icon's shown state over to the new one, so swapping the icon
        // never shows or hides it.
        boolean visible = walletSprite.f_();
        walletSprite.v();
        iconScaleX = stretched ? 1 : 1 / ScreenConfig.current.scale;
        walletSprite = new org.anddev.andengine.d.e.c(0f, 0f, icon);
        walletSprite.d(iconScaleX);
        walletSprite.a_(o() * 0.5f - walletSprite.o() * 0.5f, q() * 0.5f - walletSprite.q() * 0.5f);
        walletSprite.a_(visible);
        a(walletSprite);
    }

    /**
     * Shows the icon (the wallet or the one from setIcon). With animation it grows from 0.01f to
     * its scale over time seconds and then calls a, as openText does for the label.
     */
    public void animate(boolean withSound, boolean withAnimation, float time, final org.anddev.andengine.d.e.a_2.a a) {
        walletSprite.a_(true);
        if (withAnimation) {
            walletSprite.f(0.01f);
            if (withSound) {
                MainActivity.instance.sounds.play("openVar.ogg");
            }
            walletSprite.a(createOpenEffect(a, time, iconScaleX, 1));
        } else {
            walletSprite.d(iconScaleX);
            walletSprite.e(1);
        }
    }

    /**
     * Makes the box an answer box: the wallet goes and the label shows, so the answer set later
     * through setText appears at once.
     */
    public void activate() {
        openText(false, false, 0, null);
    }

    /**
     * A highlighted box is tinted yellow.
     */
    public void setHighlighted(boolean on) {
        a(1f, 1f, on ? 0.5f : 1f);
    }

    /**
     * A selected box shows its label enlarged as while pressed (see onPress()); unselected puts
     * back scaleX. a, when given, is called at once.
     */
    public void setSelected(boolean selected, org.anddev.andengine.d.e.a_2.a a) {
        text.d(selected ? 1.2f : scaleX);
        if (a != null) {
            a.a(null);
        }
    }
}
