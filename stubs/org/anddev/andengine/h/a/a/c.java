// Stand-in for AndEngine (obfuscated GLES1 build): an ease function (linear here).
package org.anddev.andengine.h.a.a;

public class c implements g {
	private static final c INSTANCE = new c();

	public static c a() {
		return INSTANCE;
	}
}
