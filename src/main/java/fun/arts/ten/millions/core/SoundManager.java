/*
 * Plays the game's sounds. load() must run first: it opens each file in EFFECTS from assets/sfx
 * and keeps its SoundPool id by file name. play() then starts the effect and records the stream id
 * under the same name so stop() can end it. Music goes to BackgroundMusic, which reads the same
 * preferences file and PREF_SOUND_ON key, so one switch governs both.
 */
package fun.arts.ten.millions.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import fun.arts.ten.millions.MainActivity;

import java.io.IOException;
import java.util.HashMap;

/**
 * Звуки игры: короткие эффекты из assets/sfx/ через SoundPool, музыка через BackgroundMusic.
 * Переключатель звука хранится под MainActivity.PREF_SOUND_ON; выключенный звук не играет.
 */
public class SoundManager {

	private static final String[] EFFECTS = {"click.ogg", "openVar.ogg", "openBox.ogg", "win.ogg", "tiktak.ogg"};

	private final Context context;
	private final SharedPreferences prefs;
	/**
	 * At most 4 effects sound at once.
	 */
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	private final HashMap<String, Integer> effects = new HashMap<>();
	/**
	 * Holds only the latest stream for each name. Playing the same effect again overwrites the
	 * entry, so stop(name) reaches just the newest stream.
	 */
	private final HashMap<String, Integer> streams = new HashMap<>();
	private final BackgroundMusic music;

	public SoundManager(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("fun.arts.ten.millions", Context.MODE_PRIVATE);
		music = new BackgroundMusic(context);
	}

	public void load() {
		for (String name : EFFECTS) {
			try (AssetFileDescriptor fd = context.getAssets().openFd("sfx/" + name)) {
				// Priority 1 for every effect. A missing asset fails the whole load with
				// IllegalStateException.
				effects.put(name, pool.load(fd, 1));
			} catch (IOException e) {
				throw new IllegalStateException("sfx/" + name, e);
			}
		}
	}

	public void play(String name) {
		play(name, false);
	}

	/** loop: эффект повторяется до stop(name). */
	public void play(String name, boolean loop) {
		// name must be one of EFFECTS, already loaded. A loop count of -1 repeats until stopped,
		// and 0 plays once. With sound off, nothing is played or recorded.
		if (isSoundEnabled()) streams.put(name, pool.play(effects.get(name), 1f, 1f, 1, loop ? -1 : 0, 1f));
	}

	public void stop(String name) {
		Integer stream = streams.remove(name);
		if (stream != null) pool.stop(stream);
	}

	public void playSound(String name) {
		play(name, false);
	}

	public void playMusic(String name, boolean loop) {
		music.play(name, loop);
	}

	/** Останавливает музыку, только если играет именно эта дорожка. */
	public void stopMusic(String name) {
		// Compares with the static BackgroundMusic.current, so another dorožka playing is left
		// alone.
		if (name.equals(BackgroundMusic.current)) music.stop();
	}

	public void stopAll() {
		for (Integer stream : streams.values()) pool.stop(stream);
		streams.clear();
		music.stop();
	}

	public void setSoundEnabled(boolean enabled) {
		// apply() saves in the background. Sounds already playing keep going, and only later play
		// calls see the new value.
		prefs.edit().putBoolean(MainActivity.PREF_SOUND_ON, enabled).apply();
	}

	private boolean isSoundEnabled() {
		return prefs.getBoolean(MainActivity.PREF_SOUND_ON, true);
	}
}
