package fun.arts.andengine.utils.resources;

import android.content.Context;

import fun.arts.andengine.utils.BaseMainActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Реестр текстур, тайловых текстур и шрифтов. Текстура name читается из assets/gfx/name.png:
 * её размер берётся из заголовка PNG. Новый объект начинает реестр заново.
 */
public class BaseAssets {

	private static final HashMap<String, org.anddev.andengine.opengl.c.d.b> textures = new HashMap<>();
	private static final HashMap<String, org.anddev.andengine.opengl.c.d.d> tiledTextures = new HashMap<>();
	private static final HashMap<String, org.anddev.andengine.opengl.b.a> fonts = new HashMap<>();
	/** Тайлы экрана загрузки: после загрузки они больше не нужны. */
	protected static final String LOADING_TILES = "loadingTiles";

	public BaseAssets() {
		textures.clear();
		tiledTextures.clear();
		fonts.clear();
	}

	public static org.anddev.andengine.opengl.c.d.b getTexture(String name) {
		return textures.get(name);
	}

	public static org.anddev.andengine.opengl.c.d.d getTiledTexture(String name) {
		return tiledTextures.get(name);
	}

	/** Шрифт этого размера и цвета (ARGB); создаётся при первом обращении. */
	public static org.anddev.andengine.opengl.b.a getFont(int size, int argb) {
		String key = size + ":" + argb;
		org.anddev.andengine.opengl.b.a font = fonts.get(key);
		if (font == null) {
			font = new org.anddev.andengine.opengl.b.a(size, argb);
			fonts.put(key, font);
		}
		return font;
	}

	/** Вызывается, когда показано главное меню: тайлы экрана загрузки освобождаются. */
	public static void onLoadingFinished() {
		tiledTextures.remove(LOADING_TILES);
	}

	public static void loadTexture(String name) {
		org.anddev.andengine.opengl.c.a texture = readTexture(name);
		textures.put(name, new org.anddev.andengine.opengl.c.d.b(texture, texture.width, texture.height));
	}

	/** Кадры лежат в картинке в columns столбцов и rows строк. */
	public static void loadTiledTexture(String name, int columns, int rows) {
		org.anddev.andengine.opengl.c.a texture = readTexture(name);
		tiledTextures.put(name, new org.anddev.andengine.opengl.c.d.d(texture, texture.width, texture.height, columns, rows));
	}

	/** Ширина и высота стоят в заголовке PNG (IHDR) по смещениям 16 и 20. */
	private static org.anddev.andengine.opengl.c.a readTexture(String name) {
		Context context = BaseMainActivity.getCurrentActivity();
		try (DataInputStream in = new DataInputStream(context.getAssets().open("gfx/" + name + ".png"))) {
			in.skipBytes(16);
			org.anddev.andengine.opengl.c.a texture = new org.anddev.andengine.opengl.c.a(in.readInt(), in.readInt());
			texture.load();
			return texture;
		} catch (IOException e) {
			throw new IllegalStateException("gfx/" + name + ".png", e);
		}
	}
}
