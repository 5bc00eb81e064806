package fun.arts.andengine.utils.scene;

import fun.arts.andengine.utils.ScreenConfig;

import java.util.ArrayList;

/**
 * Основа игровых сцен. Зарегистрированные кнопки лежат в buttons и получают касания через слушателя
 * касаний сцены: пока сцена не назначила себя слушателем (a((b_2) this)), кнопки не нажимаются.
 */
public class BaseScene extends org.anddev.andengine.d.c.b implements org.anddev.andengine.d.c.b.b_2 {

	/** Текстуры ведущих, по индексу Settings2.getLeadingMan(). */
	public static final String[] LEADING_MAN_TEXTURES = {"manLeading", "manLeading2"};

	/** Фон сцены (сама картинка фона - спрайт поверх него). */
	protected static final org.anddev.andengine.d.c.a.a BACKGROUND = new org.anddev.andengine.d.c.a.a(0f, 0f, 0f);

	/** Центр камеры 800 x 480; касания сдвигаются на его смещение от середины экрана. */
	private static float cameraX = ScreenConfig.current.centerX, cameraY = ScreenConfig.current.centerY;

	/** Кнопки сцены; последняя добавленная спрашивается первой. */
	public final ArrayList<org.anddev.andengine.d.c.b.c> buttons = new ArrayList<org.anddev.andengine.d.c.b.c>();

	public static void centerCamera(float x, float y) {
		cameraX = x;
		cameraY = y;
	}

	/** Регистрирует кнопку (в том числе TouchArea). */
	@Override
	public void a(org.anddev.andengine.d.c.b.c area) {
		buttons.add(area);
	}

	@Override
	public boolean onSceneTouchEvent(org.anddev.andengine.f.a.a_2 ev) {
		float dx = cameraX - ScreenConfig.current.centerX, dy = cameraY - ScreenConfig.current.centerY;
		if (dx != 0 || dy != 0) {
			ev = new org.anddev.andengine.f.a.a_2(ev.getAction(), ev.b() + dx, ev.c() + dy);
		}
		return super.onSceneTouchEvent(ev);
	}

	/**
	 * Отдаёт касание видимой кнопке под пальцем; true, если кнопка его приняла.
	 */
	@Override
	public boolean a(org.anddev.andengine.d.c.b scene, org.anddev.andengine.f.a.a_2 ev) {
		float x = ev.b(), y = ev.c();
		ArrayList<org.anddev.andengine.d.c.b.c> areas = new ArrayList<org.anddev.andengine.d.c.b.c>(buttons);
		for (int i = areas.size() - 1; i >= 0; i--) {
			org.anddev.andengine.d.c.b.c area = areas.get(i);
			org.anddev.andengine.d.a_2 entity = (org.anddev.andengine.d.a_2) area;
			if (entity.isVisibleInScene() && area.contains(x, y)) {
				float[] local = entity.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(ev, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}

	/** Останавливает всё, что сцена выполняет каждый кадр (обработчики, таймеры, физику). */
	public void stop() {
		y();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
