/*
 * Game activity base. It sets a static current instance first, builds the assets registry and then
 * the loading screen from subclass factories, and forwards resume, pause and destroy to the scene
 * when y().c() is a BaseScene. Entity detaching goes through a() when y() exists and otherwise
 * runs at once. A frame counter logs the average FPS.
 */
package fun.arts.andengine.utils;

import android.os.Bundle;
import android.util.Log;

import fun.arts.andengine.utils.resources.BaseAssets;
import fun.arts.andengine.utils.scene.BaseScene;

/**
 * Основа активности игры: до первой сцены создаёт ресурсы и экран загрузки, удаляет сущности в
 * потоке обновления и передаёт паузу/возврат текущей сцене.
 */
public abstract class BaseMainActivity extends org.anddev.andengine.ui.activity.BaseGameActivity {

	/**
	 * Static so that BaseAssets.readTexture can get a Context with no reference to this object.
	 */
	private static BaseMainActivity current;

	public BaseLoadingScreen loadingScreen;
	public boolean resourcesLoaded = false;

	/** Пишет в лог средний FPS раз в 5 секунд. */
	public final org.anddev.andengine.c.b.a_2 updateHandler = new org.anddev.andengine.c.b.a_2() {
		private float elapsed = 0;
		private int frames = 0;

		@Override
		public void a(float pSecondsElapsed) {
			// Counts frames and sums their seconds until at least 5 s have passed. For example,
			// 300 frames in 5.0 s logs "60.0", then b_() starts a new window.
			frames++;
			elapsed += pSecondsElapsed;
			if (elapsed >= 5f) {
				Log.d("FPS", String.format("%.1f", frames / elapsed));
				b_();
			}
		}

		@Override
		public void b_() {
			elapsed = 0;
			frames = 0;
		}
	};

	public static BaseMainActivity getCurrentActivity() {
		return current;
	}

	protected abstract BaseLoadingScreen createLoadingScreen();

	protected abstract BaseAssets createAssets();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so getCurrentActivity already returns this activity for
		// the rest of creation.
		current = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void b() {
		super.b();
		// The returned object is dropped. The BaseAssets constructor clears the static registries,
		// and the getters read only those registries. This runs before createLoadingScreen, so the
		// loading screen starts with an empty registry.
		createAssets();
		loadingScreen = createLoadingScreen();
	}

	/**
	 * Отсоединяет сущность от родителя в начале следующего кадра; null пропускается.
	 */
	public void removeEntity(final org.anddev.andengine.d.b_2 entity) {
		if (entity == null) {
			return;
		}
		Runnable detach = new Runnable() {
			@Override
			public void run() {
				((org.anddev.andengine.d.a_2) entity).v();
			}
		};
		// With y() still null, the detach happens at once on the calling thread.
		if (y() != null) {
			a(detach);
		} else {
			detach.run();
		}
	}

	private BaseScene currentScene() {
		// Yields null when y().c() is not a BaseScene, and the callers below check for that before
		// forwarding.
		return y().c() instanceof BaseScene ? (BaseScene) y().c() : null;
	}

	@Override
	protected void onResume() {
		// On resume the activity goes first and the scene last. On pause and destroy it is the
		// reverse, so the scene always acts while the activity is still active.
		super.onResume();
		if (currentScene() != null) {
			currentScene().onResume();
		}
	}

	@Override
	protected void onPause() {
		if (currentScene() != null) {
			currentScene().onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (currentScene() != null) {
			currentScene().onDestroy();
		}
		super.onDestroy();
	}
}
