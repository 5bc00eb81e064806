// Stand-in for AndEngine (obfuscated GLES1 build): Texture: only its size and whether it is loaded.
package org.anddev.andengine.opengl.c;

public class a {
	public final int width, height;
	private boolean mLoaded;

	public a(int pWidth, int pHeight) {
		width = pWidth;
		height = pHeight;
	}

	/** Marks the texture loaded (its picture has been read). */
	public void load() {
		mLoaded = true;
	}

	/** Whether the texture is loaded. */
	public boolean c() {
		return mLoaded;
	}
}
