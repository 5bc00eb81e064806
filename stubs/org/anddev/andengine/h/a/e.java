// Stand-in for AndEngine (obfuscated GLES1 build): IModifier.
package org.anddev.andengine.h.a;

public interface e<T> {
	/** Advances the modifier on its item. */
	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
