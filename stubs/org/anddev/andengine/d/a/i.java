// Stand-in for AndEngine (obfuscated GLES1 build): SequenceEntityModifier.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public class i implements d {
	private final d[] modifiers;
	private int current;

	public i(d... pModifiers) {
		modifiers = pModifiers;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, b_2 pItem) {
		if (isFinished()) {
			return;
		}
		modifiers[current].onUpdate(pSecondsElapsed, pItem);
		if (modifiers[current].isFinished()) {
			current++;
		}
	}

	@Override
	public boolean isFinished() {
		return current >= modifiers.length;
	}

	@Override
	public void reset() {
		current = 0;
		for (d modifier : modifiers) {
			modifier.reset();
		}
	}
}
