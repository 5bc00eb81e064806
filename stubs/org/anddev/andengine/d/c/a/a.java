// Stand-in for AndEngine (obfuscated GLES1 build): ColorBackground (a scene's background colour; nothing is drawn).
package org.anddev.andengine.d.c.a;

public class a {
	public final float red, green, blue;

	public a(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}
}
