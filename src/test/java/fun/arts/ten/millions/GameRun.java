package fun.arts.ten.millions;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fun.arts.andengine.utils.ScreenConfig;
import fun.arts.andengine.utils.buttons.BaseButton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.d.b_2;
import org.anddev.andengine.d.c.b;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs the game as Android would, under Robolectric: launch, let time pass, touch the screen. */
public class GameRun {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	private GameRun() {
		// Android's host side: Robolectric's MediaPlayer needs media info for each data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Launches MainActivity and runs it until the main menu shows and its intro is over. */
	public static GameRun toMenu() {
		GameRun run = new GameRun();
		for (int i = 0; i < 300 && !run.activity.isMainMenuShown(); i++) {
			run.idle(0.1f);
		}
		run.idle(8);
		return run;
	}

	public void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public b scene() {
		return activity.y().c();
	}

	/** A finger down and up at a point of the 800 x 480 scene, then a short wait. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.1f);
	}

	/** Taps the middle of a button (its sprite or touch shape) or of a shape. */
	public void tapMiddle(Object control) {
		if (control instanceof BaseButton) {
			BaseButton b = (BaseButton) control;
			tap(b.a() + b.getWidth() / 2, b.b() + b.getHeight() / 2);
		} else {
			org.anddev.andengine.d.d.c s = (org.anddev.andengine.d.d.c) control;
			float[] p = s.convertLocalToSceneCoordinates(s.o() / 2, s.q() / 2);
			tap(p[0], p[1]);
		}
	}

	/** Lets time pass, a tenth of a second at a time, until done holds; fails if it never does. */
	public void until(float seconds, BooleanSupplier done) {
		for (float t = 0; t < seconds && !done.getAsBoolean(); t += 0.1f) {
			idle(0.1f);
		}
		org.junit.Assert.assertTrue(done.getAsBoolean());
	}

	/** A field of an object (searched up its classes), or a static field when owner is a class. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		boolean isStatic = owner instanceof Class;
		for (Class<?> k = isStatic ? (Class<?>) owner : owner.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(isStatic ? null : owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		idle(0.1f);
	}

	private void touch(int action, float x, float y) {
		View view = activity.findViewById(android.R.id.content);
		view = ((ViewGroup) view).getChildAt(0);
		float sx = view.getWidth() > 0 ? view.getWidth() / ScreenConfig.current.width : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / ScreenConfig.current.height : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The current scene and its visible children, one line each. */
	public String describe() {
		StringBuilder out = new StringBuilder(scene().getClass().getSimpleName()).append('\n');
		describe(scene(), "  ", out);
		return out.toString();
	}

	private static void describe(b_2 entity, String indent, StringBuilder out) {
		for (int i = 0; i < entity.u(); i++) {
			b_2 child = entity.c(i);
			if (!(child instanceof org.anddev.andengine.d.a_2) || !((org.anddev.andengine.d.a_2) child).f_()) {
				continue;
			}
			org.anddev.andengine.d.a_2 e = (org.anddev.andengine.d.a_2) child;
			out.append(indent).append(child.getClass().getSimpleName().isEmpty() ? child.getClass().getName() : child.getClass().getSimpleName())
					.append(" at ").append(Math.round(e.a())).append(',').append(Math.round(e.b()));
			if (child instanceof org.anddev.andengine.d.f.a) {
				out.append(" \"").append(((org.anddev.andengine.d.f.a) child).getText().replace('\n', ' ')).append('"');
			}
			out.append('\n');
			describe(child, indent + "  ", out);
		}
	}
}
