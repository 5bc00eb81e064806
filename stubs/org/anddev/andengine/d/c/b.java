// Stand-in for AndEngine (obfuscated GLES1 build): Scene: an entity with a child scene, touch areas, a scene touch listener,
// queued runnables and a background.
package org.anddev.andengine.d.c;

import java.util.ArrayList;

import org.anddev.andengine.f.a.a_2;

public class b extends org.anddev.andengine.d.a_2 {
	/** IOnSceneTouchListener. */
	public interface b_2 {
		/** Returns true when the touch is consumed. */
		boolean a(b pScene, a_2 pSceneTouchEvent);
	}

	/** ITouchArea. */
	public interface c {
		/** Whether the scene point lies on this area. */
		boolean contains(float pX, float pY);

		/** Returns true when the touch is consumed; the point is given in the area's own coordinates. */
		boolean onAreaTouched(a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private b mParentScene, mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	private b_2 mOnSceneTouchListener;
	private final ArrayList<c> mTouchAreas = new ArrayList<>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<>();
	private org.anddev.andengine.d.c.a.a mBackground;

	public b() {
	}

	public void a(org.anddev.andengine.d.c.a.a pBackground) {
		mBackground = pBackground;
	}

	/** Sets the scene touch listener. */
	public void a(b_2 pListener) {
		mOnSceneTouchListener = pListener;
	}

	/** Registers a touch area; later ones are asked first. */
	public void a(c pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/** Clears the touch areas. */
	public void I() {
		mTouchAreas.clear();
	}

	/** Runs pRunnable at the start of this scene's next update. */
	public void a(Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	/** Sets the child scene (pModalDraw is kept for the signature; nothing is drawn). */
	public void a(b pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public boolean F() {
		return mChildScene != null;
	}

	public b G() {
		return mChildScene;
	}

	/** Back: closes this scene's child scene, and this scene if it is a child scene. */
	public void J() {
		mChildScene = null;
		if (mParentScene != null) {
			mParentScene.mChildScene = null;
			mParentScene = null;
		}
	}

	/** Reset: as an entity, and the child scene is closed. */
	@Override
	public void b_() {
		super.b_();
		if (mChildScene != null) {
			mChildScene.mParentScene = null;
			mChildScene = null;
		}
	}

	/** One frame: queued runnables, this scene (unless a modal child scene holds it), the child scene. */
	@Override
	public void a(float pSecondsElapsed) {
		ArrayList<Runnable> runnables;
		synchronized (mRunnables) {
			runnables = new ArrayList<>(mRunnables);
			mRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		b child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) {
			super.a(pSecondsElapsed);
		}
		if (child != null) {
			child.a(pSecondsElapsed);
		}
	}

	/**
	 * A touch: the child scene first (a modal one keeps it from this scene), then the visible touch
	 * areas that contain the point (last registered first), then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(a_2 pSceneTouchEvent) {
		b child = mChildScene;
		if (child != null) {
			boolean handled = child.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return handled;
			}
		}
		float x = pSceneTouchEvent.b();
		float y = pSceneTouchEvent.c();
		ArrayList<c> areas = new ArrayList<>(mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			c area = areas.get(i);
			if (area instanceof org.anddev.andengine.d.a_2 && !((org.anddev.andengine.d.a_2) area).isVisibleInScene()) {
				continue;
			}
			if (area.contains(x, y)) {
				float[] local = area instanceof org.anddev.andengine.d.a_2
						? ((org.anddev.andengine.d.a_2) area).convertSceneToLocalCoordinates(x, y)
						: new float[] {x, y};
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.a(this, pSceneTouchEvent);
	}
}
