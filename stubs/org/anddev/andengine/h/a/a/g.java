// Stand-in for AndEngine (obfuscated GLES1 build): IEaseFunction (every curve here is linear).
package org.anddev.andengine.h.a.a;

public interface g {
	default float getPercentage(float pSecondsElapsed, float pDuration) {
		return pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
	}
}
