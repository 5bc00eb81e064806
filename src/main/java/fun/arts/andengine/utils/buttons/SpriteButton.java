/*
 * A sprite that is its own touch area. onAreaTouched calls onPress() when ev.f() holds and
 * onClick() when ev.g() holds. Both hooks are empty here for subclasses to fill.
 */
package fun.arts.andengine.utils.buttons;

import fun.arts.andengine.utils.scene.TouchArea;

/**
 * Спрайт-кнопка: нажатие вызывает onPress(), отпускание на ней - onClick().
 */
public class SpriteButton extends org.anddev.andengine.d.e.c implements TouchArea {

	private boolean enabled = true;

	public SpriteButton(float pX, float pY, org.anddev.andengine.opengl.c.d.b pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Нижний край. */
	public float getBottom() {
		return b() + B();
	}

	public void onPress() {
	}

	public void onClick() {
	}

	@Override
	public boolean onAreaTouched(org.anddev.andengine.f.a.a_2 ev, float pLocalX, float pLocalY) {
		// A disabled button returns false, so BaseScene goes on to the next area under the finger.
		if (!enabled) {
			return false;
		}
		if (ev.f()) {
			onPress();
		} else if (ev.g()) {
			onClick();
		} else {
			// Other events are declined, so BaseScene keeps looking through the lower areas.
			return false;
		}
		return true;
	}
}
