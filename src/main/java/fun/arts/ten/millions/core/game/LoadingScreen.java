/*
 * Loads the game's resources in eight parts, one per call to loadPart. Entries of parts 0 to 6 go
 * to the Assets texture loaders, and the last part only creates the fonts and logs the time since
 * start(). Callers must call start() first and give parts 0 through 7.
 */
package fun.arts.ten.millions.core.game;

import android.graphics.Color;

import fun.arts.andengine.utils.BaseLoadingScreen;
import fun.arts.andengine.utils.BaseMainActivity;
import fun.arts.ten.millions.util.GameLog;
import fun.arts.ten.millions.util.assets.Assets;

/**
 * Грузит ресурсы игры в восемь частей, по одной за кадр экрана загрузки. "name:n" в списке —
 * тайловая текстура из n кадров в один ряд.
 */
public class LoadingScreen extends BaseLoadingScreen {

	/**
	 * Eight entries, with the last one empty, so part 7 loads no textures.
	 */
	private static final String[][] PARTS = {
			{"back_middle", "logo"},
			{"tablo", "backCategory", "back_highscore", "littleBoxTile:2"},
			{"manLeading", "manLeading2", "eyes_closed", "bubble", "bubblePart"},
			{"BoxScreen", "portfelMini", "boxBetTile:2"},
			{"money", "moneyLeft", "moneyLeft2", "moneyBack", "moneyBack2"},
			{"button_layout_tile:2", "mini_button_tile:2", "btNextTile:2", "button_sound_tile:2", "button_physics_tile:2"},
			{"play", "records", "info", "exit", "like", "buy", "lines_ad", "song_game_button"},
			{}};

	private long startTime;

	public LoadingScreen(BaseMainActivity activity) {
		super(activity);
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}

	/** Части 0..6 — текстуры, часть 7 — шрифты. */
	public void loadPart(int part) {
		for (String entry : PARTS[part]) {
			// For example, "littleBoxTile:2" splits into ["littleBoxTile", "2"] and becomes a
			// tiled texture of 2 columns in 1 row. A name with no colon is a plain texture.
			String[] p = entry.split(":");
			if (p.length == 2) Assets.loadTiledTexture(p[0], Integer.parseInt(p[1]), 1);
			else Assets.loadTexture(p[0]);
		}
		// True only for part 7 (PARTS.length - 1).
		if (part == PARTS.length - 1) {
			// getFont caches by size and colour, so creating the fonts now lets later calls with
			// the same arguments reuse them.
			Assets.getFont(13, Color.BLACK);
			Assets.getFont(13, Color.WHITE);
			Assets.getFont(13, Color.RED);
			Assets.getFont(14, Color.BLACK);
			Assets.getFont(15, Color.BLACK);
			Assets.getFont(16, Color.BLACK);
			Assets.getFont(26, Color.BLACK);
			// The time is measured from start(). Without that call, startTime stays 0.
			GameLog.log("resources loaded in " + (System.currentTimeMillis() - startTime) + " ms");
		}
	}
}
