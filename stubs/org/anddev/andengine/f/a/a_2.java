// Stand-in for AndEngine (obfuscated GLES1 build): TouchEvent (scene coordinates).
package org.anddev.andengine.f.a;

/**
 * Unlike AndEngine's TouchEvent, this stub has no ACTION_CANCEL and no pointer ID.
 */
public class a_2 {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;

	private final int mAction;
	private final float mX, mY;

	public a_2(int pAction, float pX, float pY) {
		mAction = pAction;
		mX = pX;
		mY = pY;
	}

	public int getAction() {
		return mAction;
	}

	public float b() {
		return mX;
	}

	public float c() {
		return mY;
	}

	public boolean f() {
		return mAction == ACTION_DOWN;
	}

	public boolean g() {
		return mAction == ACTION_UP;
	}

	public boolean h() {
		return mAction == ACTION_MOVE;
	}
}
