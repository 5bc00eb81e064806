// Stand-in for AndEngine (obfuscated GLES1 build): Rectangle.
package org.anddev.andengine.d.b;

public class b extends org.anddev.andengine.d.d.c {
	public b(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
