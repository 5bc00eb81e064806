// Stand-in for AndEngine (obfuscated GLES1 build): an ease function (linear here).
package org.anddev.andengine.h.a.a;

public class b implements g {
	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}
}
