// Stand-in for AndEngine (obfuscated GLES1 build): ITimerCallback.
package org.anddev.andengine.c.b.b;

public interface a {
	void a(b pTimerHandler);
}
