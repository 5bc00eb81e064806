/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package fun.arts.ten.millions.util;

import android.util.Log;

/**
 * Отладочный журнал игры.
 */
public class GameLog {

	private static final String TAG = "TenMillions";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
