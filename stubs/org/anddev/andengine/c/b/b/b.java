// Stand-in for AndEngine (obfuscated GLES1 build): TimerHandler: calls back after its seconds, once or again and again (auto-reset).
package org.anddev.andengine.c.b.b;

public class b implements org.anddev.andengine.c.b.a_2 {
	private final float seconds;
	private final boolean autoReset;
	private final a callback;
	private float elapsed;
	private boolean fired;

	public b(float pSeconds, a pCallback) {
		this(pSeconds, false, pCallback);
	}

	public b(float pSeconds, boolean pAutoReset, a pCallback) {
		seconds = pSeconds;
		autoReset = pAutoReset;
		callback = pCallback;
	}

	@Override
	public void a(float pSecondsElapsed) {
		if (fired) {
			return;
		}
		elapsed += pSecondsElapsed;
		if (!autoReset) {
			if (elapsed >= seconds) {
				fired = true;
				callback.a(this);
			}
			return;
		}
		while (elapsed >= seconds) {
			elapsed -= seconds;
			callback.a(this);
		}
	}

	@Override
	public void b_() {
		elapsed = 0;
		fired = false;
	}
}
