// Stand-in for AndEngine (obfuscated GLES1 build): MoveXModifier (moves through the entity's own a_(x, y), y kept).
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public class g extends c {
	private final float fromX, toX;

	public g(float pDuration, float pFromX, float pToX, org.anddev.andengine.h.a.a.g pEase) {
		super(pDuration, null, pEase);
		fromX = pFromX;
		toX = pToX;
	}

	@Override
	protected void apply(b_2 pItem, float pPercentage) {
		org.anddev.andengine.d.a_2 entity = (org.anddev.andengine.d.a_2) pItem;
		entity.a_(fromX + (toX - fromX) * pPercentage, entity.b());
	}
}
