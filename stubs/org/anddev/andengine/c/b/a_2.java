// Stand-in for AndEngine (obfuscated GLES1 build): IUpdateHandler.
package org.anddev.andengine.c.b;

public interface a_2 {
	void a(float pSecondsElapsed);

	void b_();
}
