// Stand-in for AndEngine (obfuscated GLES1 build): LoopEntityModifier. A loop count of 0 runs the inner modifier once, a negative one for ever.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public class e implements d {
	/** ILoopEntityModifierListener: told each time a loop ends. */
	public interface a {
		void a(e pLoopModifier, int pLoop, int pLoopCount);
	}

	private final d.a listener;
	private final int loopCount;
	private final a loopListener;
	private final d modifier;
	private int loop;
	private boolean started, finished;

	public e(d.a pListener, int pLoopCount, a pLoopListener, d pModifier) {
		listener = pListener;
		loopCount = pLoopCount;
		loopListener = pLoopListener;
		modifier = pModifier;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, b_2 pItem) {
		if (finished) {
			return;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.b(this, pItem);
			}
		}
		modifier.onUpdate(pSecondsElapsed, pItem);
		if (modifier.isFinished()) {
			loop++;
			if (loopListener != null) {
				loopListener.a(this, loop, loopCount);
			}
			if (loopCount >= 0 && loop >= Math.max(1, loopCount)) {
				finished = true;
				if (listener != null) {
					listener.a(this, pItem);
				}
			} else {
				modifier.reset();
			}
		}
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		loop = 0;
		started = false;
		finished = false;
		modifier.reset();
	}
}
