// Stand-in for AndEngine (obfuscated GLES1 build): TextureRegion: only its size.
package org.anddev.andengine.opengl.c.d;

public class b {
	private final org.anddev.andengine.opengl.c.a mTexture;
	private final int mWidth, mHeight;
	private boolean mFlippedHorizontal;

	/** A region of its own loaded texture of the given size. */
	public b(int pWidth, int pHeight) {
		this(null, pWidth, pHeight);
	}

	/** A region of pTexture (or, if null, of its own loaded texture) of the given size. */
	public b(org.anddev.andengine.opengl.c.a pTexture, int pWidth, int pHeight) {
		if (pTexture == null) {
			pTexture = new org.anddev.andengine.opengl.c.a(pWidth, pHeight);
			pTexture.load();
		}
		mTexture = pTexture;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Width. */
	public int b() {
		return mWidth;
	}

	/** Height. */
	public int c() {
		return mHeight;
	}

	/** A copy. */
	public b m() {
		b copy = new b(mTexture, mWidth, mHeight);
		copy.mFlippedHorizontal = mFlippedHorizontal;
		return copy;
	}

	public org.anddev.andengine.opengl.c.a getTexture() {
		return mTexture;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}
}
