// Stand-in for AndEngine (obfuscated GLES1 build): an ease function (linear here).
package org.anddev.andengine.h.a.a;

public class f implements g {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}
}
