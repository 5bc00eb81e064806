// Stand-in for AndEngine (obfuscated GLES1 build): PhysicsConnectorManager.
package org.anddev.andengine.e.a.a;

import java.util.ArrayList;

public class c {
	final ArrayList<b> mConnectors = new ArrayList<>();

	/** The connector of pShape, or null. */
	public b a(org.anddev.andengine.d.d.c pShape) {
		for (b connector : mConnectors) {
			if (connector.mShape == pShape) {
				return connector;
			}
		}
		return null;
	}
}
