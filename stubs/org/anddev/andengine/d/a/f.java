// Stand-in for AndEngine (obfuscated GLES1 build): MoveModifier (moves through the entity's own a_(x, y)).
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public class f extends c {
	private final float fromX, toX, fromY, toY;

	public f(float pDuration, float pFromX, float pToX, float pFromY, float pToY, d.a pListener, org.anddev.andengine.h.a.a.g pEase) {
		super(pDuration, pListener, pEase);
		fromX = pFromX;
		toX = pToX;
		fromY = pFromY;
		toY = pToY;
	}

	@Override
	protected void apply(b_2 pItem, float pPercentage) {
		((org.anddev.andengine.d.a_2) pItem).a_(fromX + (toX - fromX) * pPercentage, fromY + (toY - fromY) * pPercentage);
	}
}
