/*
 * A button made of a plain or a_2 sprite with a centred label child that is shrunk to fit. setText
 * scales the label down to maxWidth. a_(x, y) shifts the sprite by the alignment and recentres the
 * label. onClick plays a click sound and passes E() to the listener. The no-argument constructor
 * leaves sprite and label for subclasses to set up.
 */
package fun.arts.ten.millions.ui;

import android.graphics.Color;

import fun.arts.andengine.utils.buttons.BaseButton;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.util.assets.Assets;

import org.anddev.andengine.d.b_2;

public class TextButton extends BaseButton {

    protected org.anddev.andengine.d.f.a textSprite;
    /**
     * The sprite's o() less 20, fixed at construction.
     */
    protected float maxWidth;
    protected org.anddev.andengine.h.d alignment = org.anddev.andengine.h.d.LEFT;
    protected org.anddev.andengine.opengl.b.a font;

    protected ClickListener listener;

    public interface ClickListener {
        void onClick(Object id);
    }

    /**
     * Sets nothing up. SpeechBubble and ToggleButton assign sprite themselves, and textSprite
     * stays null unless a subclass creates one.
     */
    public TextButton() {
    }

    public TextButton(org.anddev.andengine.opengl.c.d.b textureRegion, org.anddev.andengine.opengl.b.a f) {
        sprite = new org.anddev.andengine.d.e.c(0f, 0f, textureRegion);
        sprite.g(0f);
        font = f;
        maxWidth = sprite.o() - 20;
        textSprite = new org.anddev.andengine.d.f.a(0f, 0f, font, "", 30);
        textSprite.g(0f);
        a((b_2) sprite);
        sprite.a(textSprite);
    }

    public TextButton(org.anddev.andengine.opengl.c.d.d textureRegion, org.anddev.andengine.opengl.b.a f) {
        sprite = new org.anddev.andengine.d.e.a_2(0f, 0f, textureRegion);
        sprite.g(0f);
        font = f;
        maxWidth = sprite.o() - 20;
        textSprite = new org.anddev.andengine.d.f.a(0f, 0f, font, "", 30);
        textSprite.g(0f);
        a((b_2) sprite);
        sprite.a(textSprite);
    }

    public TextButton(org.anddev.andengine.opengl.c.d.b textureRegion) {
        this(textureRegion, Assets.getFont(16, Color.WHITE));
    }

    public TextButton(org.anddev.andengine.opengl.c.d.d textureRegion) {
        this(textureRegion, Assets.getFont(16, Color.WHITE));
    }

    public void setAlignment(org.anddev.andengine.h.d aAlignment) {
        alignment = aAlignment;
    }

    @Override
    public void onClick() {
        super.onClick();
        MainActivity.instance.sounds.play("click.ogg");
        if (listener != null) {
            listener.onClick(E());
        }
    }

    public void setText(String value) {
        textSprite.a(value);
        float textWidth = textSprite.o();
        // Factor is maxWidth / o(): maxWidth 180 and a label o() of 240 give 0.75. Shorter text is
        // set back to 1.
        if (textWidth > maxWidth) {
            textSprite.d(maxWidth / textWidth);
        } else {
            textSprite.d(1f);
        }
    }

    @Override
    public void a_(float pX, float pY) {
        if (alignment.equals(org.anddev.andengine.h.d.CENTER)) {
            // CENTER moves left by half of getWidth() and RIGHT by all of it, so pX marks the midpoint
            // or the right edge.
            pX -= getWidth() * 0.5f;
        } else if (alignment.equals(org.anddev.andengine.h.d.RIGHT)) {
            pX -= getWidth();
        }
        sprite.a_(pX, pY);

        // Subclasses built with the no-argument constructor have no label, so it can be null here.
        if (textSprite != null) {
            float textX = sprite.e_() * 0.5f - textSprite.o() * 0.5f;
            float textY = sprite.q() * 0.5f - textSprite.q() * 0.5f;

            textSprite.a_(textX, textY);
        }
    }

    public void setListener(ClickListener aListener) {
        listener = aListener;
    }

    /**
     * Lays the sprite and label out again where the sprite now is, e.g. after a modifier slid the
     * button. The alignment shift is added back first, so the button keeps its place.
     */
    public void resetPosition() {
        // For CENTER, with a() 40 and getWidth() 100, this passes 90, and a_ takes 50 off again,
        // so the button lands back at 40.
        float pX = a();
        if (alignment.equals(org.anddev.andengine.h.d.CENTER)) {
            pX += getWidth() * 0.5f;
        } else if (alignment.equals(org.anddev.andengine.h.d.RIGHT)) {
            pX += getWidth();
        }
        a_(pX, b());
    }
}
