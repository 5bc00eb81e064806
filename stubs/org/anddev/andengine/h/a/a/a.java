// Stand-in for AndEngine (obfuscated GLES1 build): an ease function (linear here).
package org.anddev.andengine.h.a.a;

public class a implements g {
	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}
}
