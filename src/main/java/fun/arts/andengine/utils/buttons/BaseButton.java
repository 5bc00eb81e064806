package fun.arts.andengine.utils.buttons;

import fun.arts.andengine.utils.scene.TouchArea;

/**
 * Кнопка: сущность со спрайтом (или одной областью касания). Нажатие вызывает onPress(),
 * отпускание на кнопке - onClick(). Сама сущность стоит в 0, 0: положение и размер кнопки - это
 * положение и размер спрайта или области касания.
 */
public class BaseButton extends org.anddev.andengine.d.a_2 implements TouchArea {

	protected org.anddev.andengine.d.d.c sprite;
	private org.anddev.andengine.d.d.c touchShape;
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Область касания в координатах сцены вместо спрайта. */
	public void setTouchShape(org.anddev.andengine.d.d.c shape) {
		touchShape = shape;
	}

	private org.anddev.andengine.d.d.c shape() {
		return touchShape != null ? touchShape : sprite;
	}

	@Override
	public float a() {
		return shape() != null ? shape().a() : super.a();
	}

	@Override
	public float b() {
		return shape() != null ? shape().b() : super.b();
	}

	public float getWidth() {
		return shape().o();
	}

	public float getHeight() {
		return shape().q();
	}

	/** Нажатие: у плиточного спрайта - плитка 1. */
	public void onPress() {
		if (sprite instanceof org.anddev.andengine.d.e.a_2) {
			((org.anddev.andengine.d.e.a_2) sprite).b(1);
		}
	}

	/** Отпускание на кнопке (клик): плитка 0. */
	public void onClick() {
		if (sprite instanceof org.anddev.andengine.d.e.a_2) {
			((org.anddev.andengine.d.e.a_2) sprite).b(0);
		}
	}

	@Override
	public boolean contains(float pX, float pY) {
		return shape() != null && shape().f_() && shape().contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(org.anddev.andengine.f.a.a_2 ev, float pLocalX, float pLocalY) {
		if (!enabled) {
			return false;
		}
		if (ev.f()) {
			onPress();
		} else if (ev.g()) {
			onClick();
		} else {
			return false;
		}
		return true;
	}
}
