package fun.arts.andengine.utils.ui;

import fun.arts.andengine.utils.scene.TouchArea;

/**
 * Элемент управления на одном спрайте gridSprite: касание его вызывает onClick(). Сама сущность
 * стоит в 0, 0: положение и размер - это положение и размер gridSprite.
 */
public class BaseControl extends org.anddev.andengine.d.a_2 implements TouchArea {

	protected org.anddev.andengine.d.d.c gridSprite;
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void onClick() {
	}

	@Override
	public float a() {
		return gridSprite.a();
	}

	@Override
	public float b() {
		return gridSprite.b();
	}

	public float getWidth() {
		return gridSprite.e_();
	}

	public float getHeight() {
		return gridSprite.B();
	}

	/** Нижний край. */
	public float getBottom() {
		return b() + getHeight();
	}

	@Override
	public boolean contains(float pX, float pY) {
		return gridSprite != null && gridSprite.contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(org.anddev.andengine.f.a.a_2 ev, float pLocalX, float pLocalY) {
		if (!enabled) {
			return false;
		}
		if (ev.g()) {
			onClick();
		}
		return ev.f() || ev.g();
	}
}
