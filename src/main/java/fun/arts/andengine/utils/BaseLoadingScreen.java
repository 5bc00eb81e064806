package fun.arts.andengine.utils;

/**
 * Основа экрана загрузки: знает активность, для которой грузит ресурсы.
 */
public abstract class BaseLoadingScreen {

	protected final BaseMainActivity activity;

	public BaseLoadingScreen(BaseMainActivity activity) {
		this.activity = activity;
	}
}
