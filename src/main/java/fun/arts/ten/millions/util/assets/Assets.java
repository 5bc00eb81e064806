package fun.arts.ten.millions.util.assets;

import android.graphics.Color;

import fun.arts.andengine.utils.resources.BaseAssets;

/**
 * Ресурсы игры. При создании сразу грузит то, что нужно экрану загрузки: его 7 кадров и шрифт
 * подписи; остальное грузит LoadingScreen по частям.
 */
public class Assets extends BaseAssets {

	public Assets() {
		loadTiledTexture(LOADING_TILES, 7, 1);
		getFont(16, Color.WHITE);
	}

	/** Копия тайловой текстуры, отражённая по горизонтали (стрелка «назад» из стрелки «вперёд»). */
	public static org.anddev.andengine.opengl.c.d.d getMirroredTiledRegion(String name) {
		org.anddev.andengine.opengl.c.d.d region = getTiledTexture(name).s();
		region.setFlippedHorizontal(true);
		return region;
	}
}
