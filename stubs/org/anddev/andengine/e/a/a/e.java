// Stand-in for AndEngine (obfuscated GLES1 build): PhysicsWorld over a real Box2D World. Scene y grows downward, so gravity +y
// points down; 32 pixels to a metre.
package org.anddev.andengine.e.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class e implements org.anddev.andengine.c.b.a_2 {
	public static final float PIXEL_TO_METER_RATIO = 32;
	private static boolean sNativesLoaded;

	protected final World mWorld;
	private final c mConnectors = new c();

	public e(Vector2 pGravity, boolean pAllowSleep) {
		synchronized (e.class) {
			if (!sNativesLoaded) {
				new SharedLibraryLoader().load("gdx-box2d");
				sNativesLoaded = true;
			}
		}
		mWorld = new World(pGravity, pAllowSleep);
	}

	/** Steps the world by pSecondsElapsed, then moves the connected shapes. */
	@Override
	public void a(float pSecondsElapsed) {
		step(pSecondsElapsed);
		for (b connector : new ArrayList<>(mConnectors.mConnectors)) {
			connector.update();
		}
	}

	protected void step(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
	}

	@Override
	public void b_() {
	}

	/** Registers a physics connector. */
	public void a(b pConnector) {
		mConnectors.mConnectors.add(pConnector);
	}

	/** Unregisters a physics connector. */
	public boolean b(b pConnector) {
		return mConnectors.mConnectors.remove(pConnector);
	}

	/** The physics connectors. */
	public c b() {
		return mConnectors;
	}

	/** Clears the physics connectors. */
	public void c() {
		mConnectors.mConnectors.clear();
	}

	/** Disposes the Box2D world. */
	public void d() {
		mWorld.dispose();
	}

	public Body createBody(com.badlogic.gdx.physics.box2d.BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	public void a(Body pBody) {
		mWorld.destroyBody(pBody);
	}

	public void a(Joint pJoint) {
		mWorld.destroyJoint(pJoint);
	}

	/** The bodies, as a snapshot (bodies may be destroyed while iterating). */
	public Iterator<Body> e() {
		Array<Body> bodies = new Array<>();
		mWorld.getBodies(bodies);
		return snapshot(bodies);
	}

	/** The joints, as a snapshot (joints may be destroyed while iterating). */
	public Iterator<Joint> f() {
		Array<Joint> joints = new Array<>();
		mWorld.getJoints(joints);
		return snapshot(joints);
	}

	private static <T> Iterator<T> snapshot(Array<T> pItems) {
		ArrayList<T> list = new ArrayList<>(pItems.size);
		for (T item : pItems) {
			list.add(item);
		}
		return list.iterator();
	}
}
