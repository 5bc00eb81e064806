package fun.arts.ten.millions.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import fun.arts.ten.millions.MainActivity;

import java.io.IOException;

/**
 * Музыка из assets/sfx/ через MediaPlayer. Канал музыки один на всё приложение: новая дорожка
 * сменяет играющую, а та же самая, если уже играет, не перезапускается. При выключенном звуке
 * (MainActivity.PREF_SOUND_ON) музыка не включается.
 */
public class BackgroundMusic {

	private static final String MAIN_THEME = "MainBackground.ogg";
	private static MediaPlayer player;
	static String current;

	private final Context context;

	public BackgroundMusic(Context context) {
		this.context = context;
	}

	/** Готовит тему меню заранее. */
	public void load() {
		if (!MAIN_THEME.equals(current)) prepare(MAIN_THEME);
	}

	public void play(String name, boolean loop) {
		if (!context.getSharedPreferences("fun.arts.ten.millions", Context.MODE_PRIVATE).getBoolean(MainActivity.PREF_SOUND_ON, true)) return;
		if (!name.equals(current)) prepare(name);
		else if (player.isPlaying()) return;
		player.setLooping(loop);
		player.start();
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			current = null;
		}
	}

	private void prepare(String name) {
		stop();
		try (AssetFileDescriptor fd = context.getAssets().openFd("sfx/" + name)) {
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
			current = name;
		} catch (IOException e) {
			throw new IllegalStateException("sfx/" + name, e);
		}
	}
}
