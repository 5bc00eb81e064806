// Stand-in for AndEngine (obfuscated GLES1 build): BaseGameActivity. onCreate: engine, content view, b() (resources), o() (the
// first scene, then set on the engine), r() (load complete). The frame loop runs from onResume to
// onPause; onDestroy calls g(). The content view turns MotionEvents into the engine's touch events,
// scaled from the view to the 800 x 480 camera.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public abstract class BaseGameActivity extends Activity {
	private Engine mEngine;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine();
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				int action;
				switch (pEvent.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						action = org.anddev.andengine.f.a.a_2.ACTION_DOWN;
						break;
					case MotionEvent.ACTION_MOVE:
						action = org.anddev.andengine.f.a.a_2.ACTION_MOVE;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						action = org.anddev.andengine.f.a.a_2.ACTION_UP;
						break;
					default:
						return false;
				}
				float x = pEvent.getX();
				float y = pEvent.getY();
				if (getWidth() > 0 && getHeight() > 0) {
					x = x * Engine.CAMERA_WIDTH / getWidth();
					y = y * Engine.CAMERA_HEIGHT / getHeight();
				}
				mEngine.onTouch(new org.anddev.andengine.f.a.a_2(action, x, y));
				return true;
			}
		});
		b();
		mEngine.a(o());
		r();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		mEngine.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		g();
		super.onDestroy();
	}

	public Engine y() {
		return mEngine;
	}

	/** Loads the resources (before o()). */
	protected void b() {
	}

	/** Builds the first scene. */
	public abstract org.anddev.andengine.d.c.b o();

	/** Called once the first scene is set. */
	public void r() {
	}

	/** Unloads (from onDestroy). */
	public void g() {
	}

	/** Runs pRunnable on the update thread (at the start of the next frame). */
	public void a(Runnable pRunnable) {
		mEngine.a(pRunnable);
	}
}
