// Stand-in for AndEngine (obfuscated GLES1 build): AlphaModifier.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public class a extends c {
	private final float from, to;

	public a(float pDuration, float pFromAlpha, float pToAlpha, d.a pListener) {
		super(pDuration, pListener, null);
		from = pFromAlpha;
		to = pToAlpha;
	}

	/**
	 * The item is cast to a shape here, so any other entity fails, unlike AndEngine, whose
	 * AlphaModifier sets alpha on any entity.
	 */
	@Override
	protected void apply(b_2 pItem, float pPercentage) {
		((org.anddev.andengine.d.d.c) pItem).b(from + (to - from) * pPercentage);
	}
}
