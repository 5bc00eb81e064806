// Stand-in for AndEngine (obfuscated GLES1 build): PhysicsFactory: fixture defs and box bodies centred on their shapes.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class d {
	public static FixtureDef a(float pDensity, float pElasticity, float pFriction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	/** A box body the scaled size of pShape, at its centre in the scene. */
	public static Body a(e pWorld, org.anddev.andengine.d.d.c pShape, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		float[] center = pShape.convertLocalToSceneCoordinates(pShape.o() * 0.5f, pShape.q() * 0.5f);
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pType;
		bodyDef.position.set(center[0] / e.PIXEL_TO_METER_RATIO, center[1] / e.PIXEL_TO_METER_RATIO);
		Body body = pWorld.createBody(bodyDef);
		PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.e_() * 0.5f / e.PIXEL_TO_METER_RATIO, pShape.B() * 0.5f / e.PIXEL_TO_METER_RATIO);
		pFixtureDef.shape = box;
		body.createFixture(pFixtureDef);
		box.dispose();
		pFixtureDef.shape = null;
		return body;
	}
}
