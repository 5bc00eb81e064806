// Stand-in for AndEngine (obfuscated GLES1 build): AnimatedSprite (tiled sprite; tiles are advanced by hand).
package org.anddev.andengine.d.e;

public class a_2 extends org.anddev.andengine.d.d.c {
	/** IAnimationListener. */
	public interface a {
		void a(a_2 pAnimatedSprite);
	}

	protected final org.anddev.andengine.opengl.c.d.d mTiledTextureRegion;

	public a_2(float pX, float pY, org.anddev.andengine.opengl.c.d.d pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.n(), pTiledTextureRegion.o());
		mTiledTextureRegion = pTiledTextureRegion;
	}

	/** Current tile index. */
	public int f() {
		return mTiledTextureRegion.getCurrentTileIndex();
	}

	/** Sets the current tile index. */
	public void b(int pTileIndex) {
		mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}

	/** Goes to the next tile (after the last comes the first). */
	public void g() {
		mTiledTextureRegion.nextTile();
	}
}
