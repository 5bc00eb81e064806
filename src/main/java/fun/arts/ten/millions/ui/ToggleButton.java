/*
 * A two-state button without a label: each click flips on, passes 0 (on) or 1 (off) to the a_2
 * sprite's b, and plays the click sound.
 */
package fun.arts.ten.millions.ui;

import fun.arts.ten.millions.MainActivity;

import org.anddev.andengine.d.b_2;

public class ToggleButton extends TextButton {

    private boolean on = true;

    public ToggleButton(org.anddev.andengine.opengl.c.d.d t) {
        sprite = new org.anddev.andengine.d.e.a_2(0f, 0f, t);
        sprite.g(0f);
        textSprite = null;
        a((b_2) sprite);
    }

    /**
     * Notifies the listener on every call, including calls made from code, not only clicks.
     */
    public void setOn(boolean state) {
        on = state;
        ((org.anddev.andengine.d.e.a_2) sprite).b(on ? 0 : 1);
        if (listener != null) {
            listener.onClick(E());
        }
    }

    public boolean isOn() {
        return on;
    }

    /**
     * Empty so the press itself does nothing; onClick() flips the state.
     */
    @Override
    public void onPress() {
    }

    @Override
    public void onClick() {
        setOn(!on);
        MainActivity.instance.sounds.play("click.ogg");
    }
}
