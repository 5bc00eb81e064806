/*
 * A presenter picture with closed-eye and speech-bubble overlays attached as hidden children.
 * blink registers a handler that shows the eye overlay, and openEyes hides it again 0.2 seconds
 * later. showMessage waits delay seconds, then builds a label and a bubble sized to it beside
 * bubblePart. Only after that does it register hideTimer, whose callback hides the bubble and
 * calls the listener. confirmMessage ends the message early.
 */
package fun.arts.ten.millions.ui;

import android.graphics.Color;

import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.util.assets.Assets;

import org.anddev.andengine.d.b_2;

public class SpeechBubble extends TextButton implements Closable {

    private BubbleSprite bubble;
    private org.anddev.andengine.d.f.a label;
    private org.anddev.andengine.d.e.c eyes, bubblePart;
    /**
     * When true, the next hideTimer callback only clears this flag and leaves the message up.
     */
    private boolean skipNextHide = false;
    /**
     * Built by showMessage but registered only after the delay callback has shown the label. It is
     * set back to null when it fires, which confirmMessage checks.
     */
    private org.anddev.andengine.c.b.b.b hideTimer = null;
    private DoneListener doneListener = null;
    /**
     * Makes later blink calls no-ops, so the blink handler is registered only once.
     */
    private boolean shown = false;
    private org.anddev.andengine.opengl.c.d.b picture;
    private boolean flipped = false;

    public SpeechBubble(float pX, float pY, org.anddev.andengine.opengl.c.d.b pTextureRegion) {
        picture = pTextureRegion.m();
        sprite = new org.anddev.andengine.d.e.c(0f, 0f, picture);
        a((b_2) sprite);

        eyes = new org.anddev.andengine.d.e.c(16f, 33f, Assets.getTexture("eyes_closed"));
        eyes.a_(false);
        sprite.a(eyes);

        float buX = getWidth() * 0.25f - Assets.getTexture("bubblePart").b();
        float buY = Assets.getTexture("bubblePart").c() * 0.1f + pY;
        bubblePart = new org.anddev.andengine.d.e.c(buX, buY, Assets.getTexture("bubblePart"));
        bubble = new BubbleSprite(Assets.getTexture("bubble"));
        sprite.a(bubble);
        bubble.a_(false);
        sprite.a(bubblePart);
        bubblePart.a_(false);
    }

    public interface DoneListener {
        void onDone();
    }

    public void blink() {
        if (!shown) {
            a(new org.anddev.andengine.c.b.b.b(4f, true, new org.anddev.andengine.c.b.b.a() {
                @Override
                public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                    eyes.a_(true);
                    openEyes();
                }
            }));
            shown = true;
        }
    }

    private void openEyes() {
        // blink's handler passes a_(true) to eyes, and this one passes a_(false) 0.2 seconds
        // later and then unregisters itself.
        a(new org.anddev.andengine.c.b.b.b(0.2f, new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                eyes.a_(false);
                b(pTimerHandler);
            }
        }));
    }

    /**
     * A visible earlier label gets v() before the new one is made. Bubble sizing: a label o() of
     * 100 gives w = 112 and x = bubblePart.a() - 84, and the label sits 6 in from x and y, leaving
     * 6 on each side. hideTimer calls the listener passed here, while confirmMessage uses
     * doneListener, which a later showMessage replaces.
     */
    public void showMessage(float delay, final String text, float seconds, final DoneListener listener) {
        doneListener = listener;
        hideTimer = new org.anddev.andengine.c.b.b.b(seconds, new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                hideTimer = null;
                if (skipNextHide) {
                    skipNextHide = false;
                } else {
                    hideMessage();
                    listener.onDone();
                }
            }
        });
        a(new org.anddev.andengine.c.b.b.b(delay, new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                if (label != null && label.p()) {
                    label.v();
                }

                bubblePart.a_(true);
                label = new org.anddev.andengine.d.f.a(0f, 0f, Assets.getFont(16, Color.BLACK), text);
                float w = label.o() + 12;
                float h = label.q() + 12;
                float x = bubblePart.a() - w * 0.75f;
                float y = bubblePart.b() - h + 2;
                bubble.setBounds(x, y, w, h);
                bubble.a_(true);
                label.a_(x + 6, y + 6);
                sprite.a(label);

                SpeechBubble.this.a(hideTimer);
            }
        }));
    }

    public void confirmMessage() {
        // Does nothing until the delay handler has created and shown its label, or once hideTimer
        // has fired and been set to null.
        if (label != null && label.p() && doneListener != null && hideTimer != null) {
            MainActivity.instance.y().a(new Runnable() {
                @Override
                public void run() {
                    b(hideTimer);
                    hideMessage();
                    doneListener.onDone();
                }
            });
        }
    }

    /**
     * label must already exist, so call this only after a showMessage delay callback has run.
     */
    public void hideMessage() {
        bubblePart.a_(false);
        label.v();
        bubble.a_(false);
    }

    /**
     * Mirrors the presenter's picture (its own copy of the texture) and moves the eyes to the
     * mirrored spot; the bubble and its text stay as they are.
     */
    public void flip() {
        // The eyes' x becomes sprite.o() - a() - o(). With sprite.o() 100, eyes a() 16 and o() 20,
        // the eyes move to 64, and a second flip brings them back to 16.
        flipped = !flipped;
        picture.setFlippedHorizontal(flipped);
        eyes.a_(sprite.o() - eyes.a() - eyes.o(), eyes.b());
    }

    @Override
    public void a_(int pZ) {
        super.a_(pZ);
        bubble.layoutPieces();
    }
}
