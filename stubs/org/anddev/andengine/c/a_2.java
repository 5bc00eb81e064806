// Stand-in for AndEngine (obfuscated GLES1 build): error reporter.
package org.anddev.andengine.c;

import android.util.Log;

public final class a_2 {
	public static void a(Throwable t) {
		Log.e("AndEngine", String.valueOf(t), t);
	}
}
