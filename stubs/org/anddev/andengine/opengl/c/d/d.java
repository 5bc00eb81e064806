// Stand-in for AndEngine (obfuscated GLES1 build): TiledTextureRegion: its tile size, tile count and current tile.
package org.anddev.andengine.opengl.c.d;

public class d {
	private final org.anddev.andengine.opengl.c.a mTexture;
	private final int mWidth, mHeight, mColumns, mRows;
	private int mCurrentTileIndex;
	private boolean mFlippedHorizontal;

	/**
	 * A region pWidth x pHeight cut into pColumns x pRows tiles, of pTexture (or, if null, of its
	 * own loaded texture).
	 */
	public d(org.anddev.andengine.opengl.c.a pTexture, int pWidth, int pHeight, int pColumns, int pRows) {
		if (pTexture == null) {
			pTexture = new org.anddev.andengine.opengl.c.a(pWidth, pHeight);
			pTexture.load();
		}
		mTexture = pTexture;
		mWidth = pWidth;
		mHeight = pHeight;
		mColumns = pColumns;
		mRows = pRows;
	}

	/** Tile width. */
	public int n() {
		return mWidth / mColumns;
	}

	/** Tile height. */
	public int o() {
		return mHeight / mRows;
	}

	/** A copy (with its own current tile). */
	public d s() {
		d copy = new d(mTexture, mWidth, mHeight, mColumns, mRows);
		copy.mCurrentTileIndex = mCurrentTileIndex;
		copy.mFlippedHorizontal = mFlippedHorizontal;
		return copy;
	}

	/** The texture. */
	public org.anddev.andengine.opengl.c.a f() {
		return mTexture;
	}

	public int getTileCount() {
		return mColumns * mRows;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	public void nextTile() {
		mCurrentTileIndex = (mCurrentTileIndex + 1) % getTileCount();
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}
}
