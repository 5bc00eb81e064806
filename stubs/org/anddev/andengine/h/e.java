// Stand-in for AndEngine (obfuscated GLES1 build): MathUtils.
package org.anddev.andengine.h;

import java.util.Random;

public final class e {
	private static final Random RANDOM = new Random();

	/** Random int from pMin to pMax, both included. */
	public static int a(int pMin, int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float a(float pMin, float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
