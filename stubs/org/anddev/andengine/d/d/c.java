// Stand-in for AndEngine (obfuscated GLES1 build): Shape (with the RectangularShape size). Nothing is drawn: colour, alpha and blend
// function are only kept.
package org.anddev.andengine.d.d;

public abstract class c extends org.anddev.andengine.d.a_2 {
	protected float mWidth, mHeight;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected int mSourceBlend, mDestinationBlend;

	public c(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float o() {
		return mWidth;
	}

	public float q() {
		return mHeight;
	}

	public float e_() {
		return mWidth * mScaleX;
	}

	public float B() {
		return mHeight * mScaleY;
	}

	public void d(float pScaleX) {
		mScaleX = pScaleX;
	}

	public void e(float pScaleY) {
		mScaleY = pScaleY;
	}

	public void f(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void g(float pScaleCenterX) {
		mScaleCenterX = pScaleCenterX;
	}

	public void b(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void a(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void a(int pSourceBlend, int pDestinationBlend) {
		mSourceBlend = pSourceBlend;
		mDestinationBlend = pDestinationBlend;
	}

	@Override
	protected float scaleCenterX() {
		return mScaleCenterX != null ? mScaleCenterX : mWidth * 0.5f;
	}

	@Override
	protected float scaleCenterY() {
		return mScaleCenterY != null ? mScaleCenterY : mHeight * 0.5f;
	}

	/** Whether the scene point lies on this shape (for touch areas). */
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}
}
