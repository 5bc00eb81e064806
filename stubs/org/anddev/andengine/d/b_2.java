// Stand-in for AndEngine (obfuscated GLES1 build): IEntity.
package org.anddev.andengine.d;

import org.anddev.andengine.c.b.a_2;

public interface b_2 extends a_2 {
	void a_(boolean pVisible);

	void a(b_2 pChild);

	void a(a_2 pUpdateHandler);

	boolean b(a_2 pUpdateHandler);

	int u();

	b_2 c(int pIndex);

	boolean c(b_2 pChild);

	void x();

	void y();
}
