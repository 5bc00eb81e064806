// Stand-in for AndEngine (obfuscated GLES1 build): Entity. A tree node with position, visibility, z-index, update handlers and
// entity modifiers; positions are relative to the parent. Scale lives here, set through Shape.
package org.anddev.andengine.d;

import java.util.ArrayList;
import java.util.Collections;

public class a_2 implements b_2 {
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1;
	protected Float mScaleCenterX, mScaleCenterY;
	private boolean mVisible = true;
	private int mZIndex;
	private a_2 mParent;
	private final ArrayList<a_2> mChildren = new ArrayList<>();
	private final ArrayList<org.anddev.andengine.c.b.a_2> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<org.anddev.andengine.d.a.d> mModifiers = new ArrayList<>();
	private Object mUserData;

	public a_2() {
	}

	public a_2(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float a() {
		return mX;
	}

	public float b() {
		return mY;
	}

	public void a_(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void a_(boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean f_() {
		return mVisible;
	}

	public void a_(int pZIndex) {
		mZIndex = pZIndex;
	}

	public b_2 g_() {
		return mParent;
	}

	public boolean p() {
		return mParent != null;
	}

	public Object E() {
		return mUserData;
	}

	@Override
	public void a(b_2 pChild) {
		a_2 child = (a_2) pChild;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(child);
		child.mParent = this;
	}

	@Override
	public boolean c(b_2 pChild) {
		if (!mChildren.remove(pChild)) {
			return false;
		}
		((a_2) pChild).mParent = null;
		return true;
	}

	public boolean v() {
		return mParent != null && mParent.c(this);
	}

	@Override
	public int u() {
		return mChildren.size();
	}

	@Override
	public b_2 c(int pIndex) {
		return mChildren.get(pIndex);
	}

	/** Sorts the children by z-index (stable). */
	public void i_() {
		Collections.sort(mChildren, (l, r) -> Integer.compare(l.mZIndex, r.mZIndex));
	}

	@Override
	public void a(org.anddev.andengine.c.b.a_2 pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean b(org.anddev.andengine.c.b.a_2 pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void a(org.anddev.andengine.d.a.d pModifier) {
		mModifiers.add(pModifier);
	}

	@Override
	public void x() {
		mModifiers.clear();
	}

	@Override
	public void y() {
		mUpdateHandlers.clear();
	}

	/** One frame: update handlers, entity modifiers, then the children. */
	@Override
	public void a(float pSecondsElapsed) {
		for (org.anddev.andengine.c.b.a_2 handler : new ArrayList<>(mUpdateHandlers)) {
			handler.a(pSecondsElapsed);
		}
		for (org.anddev.andengine.d.a.d modifier : new ArrayList<>(mModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mModifiers.remove(modifier);
			}
		}
		for (a_2 child : new ArrayList<>(mChildren)) {
			child.a(pSecondsElapsed);
		}
	}

	/** Reset: shows the entity again and resets its modifiers and children. */
	@Override
	public void b_() {
		mVisible = true;
		for (org.anddev.andengine.d.a.d modifier : new ArrayList<>(mModifiers)) {
			modifier.reset();
		}
		for (a_2 child : new ArrayList<>(mChildren)) {
			child.b_();
		}
	}

	protected float scaleCenterX() {
		return mScaleCenterX != null ? mScaleCenterX : 0;
	}

	protected float scaleCenterY() {
		return mScaleCenterY != null ? mScaleCenterY : 0;
	}

	/** Scene coordinates of a point given in this entity's own coordinates. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] p = {pX, pY};
		for (a_2 e = this; e != null; e = e.mParent) {
			p[0] = e.mX + e.scaleCenterX() + (p[0] - e.scaleCenterX()) * e.mScaleX;
			p[1] = e.mY + e.scaleCenterY() + (p[1] - e.scaleCenterY()) * e.mScaleY;
		}
		return p;
	}

	/** This entity's own coordinates of a point given in scene coordinates. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] origin = convertLocalToSceneCoordinates(0, 0);
		float[] unit = convertLocalToSceneCoordinates(1, 1);
		return new float[] {(pX - origin[0]) / (unit[0] - origin[0]), (pY - origin[1]) / (unit[1] - origin[1])};
	}

	/** Whether this entity and all its parents are visible. */
	public boolean isVisibleInScene() {
		for (a_2 e = this; e != null; e = e.mParent) {
			if (!e.mVisible) {
				return false;
			}
		}
		return true;
	}
}
