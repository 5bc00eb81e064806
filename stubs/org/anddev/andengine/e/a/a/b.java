// Stand-in for AndEngine (obfuscated GLES1 build): PhysicsConnector: puts its shape where its body is on each update.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class b {
	final org.anddev.andengine.d.d.c mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;

	/** The shape has no rotation here, so pUpdateRotation changes nothing. */
	public b(org.anddev.andengine.d.d.c pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
	}

	/** The body. */
	public Body b() {
		return mBody;
	}

	void update() {
		if (mUpdatePosition) {
			Vector2 position = mBody.getPosition();
			mShape.a_(position.x * e.PIXEL_TO_METER_RATIO - mShape.o() * 0.5f,
					position.y * e.PIXEL_TO_METER_RATIO - mShape.q() * 0.5f);
		}
	}
}
