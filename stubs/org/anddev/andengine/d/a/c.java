// Stand-in for AndEngine (obfuscated GLES1 build): the duration-based base of the entity modifiers below.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

abstract class c implements d {
	private final float duration;
	private final d.a listener;
	private final org.anddev.andengine.h.a.a.g ease;
	private float elapsed;
	private boolean started, finished;

	c(float pDuration, d.a pListener, org.anddev.andengine.h.a.a.g pEase) {
		duration = pDuration;
		listener = pListener;
		ease = pEase != null ? pEase : org.anddev.andengine.h.a.a.a.a();
	}

	/** Sets the value at pPercentage (0..1) of the way on pItem. */
	protected abstract void apply(b_2 pItem, float pPercentage);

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
		elapsed = Math.min(duration, elapsed + pSecondsElapsed);
		apply(pItem, ease.getPercentage(elapsed, duration));
		if (elapsed >= duration) {
			finished = true;
			if (listener != null) {
				listener.a(this, pItem);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		elapsed = 0;
		started = false;
		finished = false;
	}
}
