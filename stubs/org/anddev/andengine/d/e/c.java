// Stand-in for AndEngine (obfuscated GLES1 build): Sprite (sized by its texture region).
package org.anddev.andengine.d.e;

public class c extends org.anddev.andengine.d.d.c {
	public c(float pX, float pY, org.anddev.andengine.opengl.c.d.b pTextureRegion) {
		super(pX, pY, pTextureRegion.b(), pTextureRegion.c());
	}
}
