// Stand-in for AndEngine (obfuscated GLES1 build): Font: the machine's default typeface at a size, measured with android.graphics.Paint.
package org.anddev.andengine.opengl.b;

import android.graphics.Paint;
import android.graphics.Typeface;

public class a {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public a(float pSize, int pColor) {
		mPaint.setTypeface(Typeface.DEFAULT);
		mPaint.setTextSize(pSize);
		mPaint.setColor(pColor);
	}

	/** Line gap. */
	public int a() {
		return mPaint.getFontMetricsInt().leading;
	}

	/** Line height. */
	public int b() {
		Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}

	public float getStringWidth(String pText) {
		return mPaint.measureText(pText);
	}
}
