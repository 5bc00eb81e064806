// Stand-in for AndEngine (obfuscated GLES1 build): FixedStepPhysicsWorld: steps the world in fixed steps of 1/stepsPerSecond.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.math.Vector2;

public class a extends e {
	private static final int MAX_STEPS_PER_UPDATE = 5;
	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public a(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	protected void step(float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while (mSecondsElapsedAccumulator >= mStepLength && steps < MAX_STEPS_PER_UPDATE) {
			mWorld.step(mStepLength, 8, 8);
			mSecondsElapsedAccumulator -= mStepLength;
			steps++;
		}
		// Leftover time is dropped after five steps, whereas AndEngine keeps it in the
		// accumulator.
		if (steps == MAX_STEPS_PER_UPDATE) {
			mSecondsElapsedAccumulator = 0;
		}
	}
}
