// Stand-in for AndEngine (obfuscated GLES1 build): an ease function (linear here).
package org.anddev.andengine.h.a.a;

public class d implements g {
	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}
}
