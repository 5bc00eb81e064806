/*
 * Holds one fixed screen description, an 800 x 480 camera at scale 1, with the centres precomputed
 * as half of each side (400, 240).
 */
package fun.arts.andengine.utils;

/**
 * Размеры экрана игры: камера 800 x 480, альбомная ориентация.
 */
public interface ScreenConfig {

	Screen current = new Screen(800f, 480f, 1f);

	final class Screen {
		public final float width, height, centerX, centerY, scale;

		Screen(float width, float height, float scale) {
			this.width = width;
			this.height = height;
			this.centerX = width * 0.5f;
			this.centerY = height * 0.5f;
			this.scale = scale;
		}
	}
}
