// Stand-in for AndEngine (obfuscated GLES1 build): ScaleModifier.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public class h extends c {
	private final float fromX, toX, fromY, toY;

	public h(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY, org.anddev.andengine.h.a.a.g pEase) {
		super(pDuration, null, pEase);
		fromX = pFromScaleX;
		toX = pToScaleX;
		fromY = pFromScaleY;
		toY = pToScaleY;
	}

	@Override
	protected void apply(b_2 pItem, float pPercentage) {
		// A non-shape entity fails this cast in this stub, unlike AndEngine, whose ScaleModifier
		// scales any entity.
		org.anddev.andengine.d.d.c shape = (org.anddev.andengine.d.d.c) pItem;
		shape.d(fromX + (toX - fromX) * pPercentage);
		shape.e(fromY + (toY - fromY) * pPercentage);
	}
}
