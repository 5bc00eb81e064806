// Stand-in for AndEngine (obfuscated GLES1 build): IEntityModifier and its listener.
package org.anddev.andengine.d.a;

import org.anddev.andengine.d.b_2;

public interface d extends org.anddev.andengine.h.a.e<b_2> {
	interface a {
		/** The modifier finished on pItem. */
		void a(org.anddev.andengine.h.a.e<b_2> pModifier, b_2 pItem);

		/** The modifier started on pItem. */
		void b(org.anddev.andengine.h.a.e<b_2> pModifier, b_2 pItem);
	}
}
