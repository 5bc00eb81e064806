/*
 * Shows one logo sprite, scaled to the screen width, through a chain of queued callbacks.
 * startIntro queues showLogo. showLogo adds the sprite and applies sceneIn (1.5F, 0 to 1), whose a
 * callback queues finishLogo. finishLogo applies scaleEffect (1.0F, 1 to 0.01F), whose a callback
 * queues the last step: it calls logoSprite.v() and sets stage to 3.
 */
package fun.arts.ten.millions.scene;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.common.Closable;
import fun.arts.ten.millions.util.assets.Assets;

public class LogoScene extends org.anddev.andengine.d.c.b implements Closable {

    /**
     * 0 from construction; only the final callback of finishLogo changes it, to 3, so callers can
     * poll it to learn the sequence is over.
     */
    public int stage = 0;
    private org.anddev.andengine.d.e.c logoSprite;

    public LogoScene(){
        logoSprite = new org.anddev.andengine.d.e.c(0,0, Assets.getTexture("logo"));
        // The ratio of screen width to logoSprite.o() is passed to d(...); a width of 720 and o()
        // of 360 give 2.
        float sc = ScreenConfig.current.width/logoSprite.o();
        logoSprite.g(0f);
        logoSprite.d(sc);
        logoSprite.b(0f);

        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        logoSprite.a(770, 771);
    }

    /**
     * logoSprite is only passed to this scene's a(...) once showLogo runs from the queued
     * callback.
     */
    public void startIntro(){
        MainActivity.instance.y().a(new org.anddev.andengine.c.b.b.b(0.1F,new org.anddev.andengine.c.b.b.a() {
            @Override
            public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                showLogo();
            }
        }));
    }


    private void showLogo(){
        org.anddev.andengine.d.a.a sceneIn = new org.anddev.andengine.d.a.a(1.5F,0,1, new org.anddev.andengine.d.a.d.a() {
            @Override
            public void a(org.anddev.andengine.h.a.e<org.anddev.andengine.d.b_2> pModifier, org.anddev.andengine.d.b_2 pItem) {
                MainActivity.instance.y().a(new org.anddev.andengine.c.b.b.b(1.0F,false,new org.anddev.andengine.c.b.b.a() {
                    @Override
                    public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                        finishLogo();
                    }
                }));
            }

            @Override
            public void b(org.anddev.andengine.h.a.e<org.anddev.andengine.d.b_2> pModifier, org.anddev.andengine.d.b_2 pItem) {}
        });
        a((org.anddev.andengine.d.b_2) logoSprite);
        logoSprite.a(sceneIn);
    }

    /**
     * Reached only from sceneIn's a callback, so it always follows showLogo.
     */
    private void finishLogo(){
        org.anddev.andengine.d.a.a scaleEffect = new org.anddev.andengine.d.a.a(1.0F,1,0.01F,new org.anddev.andengine.d.a.d.a(){
            @Override
            public void a(org.anddev.andengine.h.a.e<org.anddev.andengine.d.b_2> pModifier, org.anddev.andengine.d.b_2 pItem) {
                MainActivity.instance.y().a(new org.anddev.andengine.c.b.b.b(1.0F,false,new org.anddev.andengine.c.b.b.a() {
                    @Override
                    public void a(org.anddev.andengine.c.b.b.b pTimerHandler) {
                        logoSprite.v();
                        stage = 3;
                    }
                }));
            }

            @Override
            public void b(org.anddev.andengine.h.a.e<org.anddev.andengine.d.b_2> pModifier, org.anddev.andengine.d.b_2 pItem) {}
        });
        logoSprite.a(scaleEffect);
    }
}
