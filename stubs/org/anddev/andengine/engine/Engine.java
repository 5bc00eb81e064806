// Stand-in for AndEngine (obfuscated GLES1 build): Engine. Nothing is drawn: one frame per main-Looper Handler post, given the
// seconds elapsed on SystemClock.uptimeMillis. Camera 800 x 480.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.c.b.a_2;

public class Engine {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	private static final long FRAME_MILLIS = 20;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<a_2> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<>();
	private org.anddev.andengine.d.c.b mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float elapsed = (now - mLastTick) / 1000f;
			mLastTick = now;
			onUpdate(elapsed);
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public void a(a_2 pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean b(a_2 pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Sets the current scene. */
	public void a(org.anddev.andengine.d.c.b pScene) {
		mScene = pScene;
	}

	/** The current scene. */
	public org.anddev.andengine.d.c.b c() {
		return mScene;
	}

	/** Runs pRunnable at the start of the next frame. */
	public void a(Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	/** One frame: queued runnables, the engine's update handlers, then the current scene. */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables;
		synchronized (mRunnables) {
			runnables = new ArrayList<>(mRunnables);
			mRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (a_2 handler : new ArrayList<>(mUpdateHandlers)) {
			handler.a(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.a(pSecondsElapsed);
		}
	}

	/** Hands a touch (scene coordinates) to the current scene. */
	public boolean onTouch(org.anddev.andengine.f.a.a_2 pSceneTouchEvent) {
		return mScene != null && mScene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
