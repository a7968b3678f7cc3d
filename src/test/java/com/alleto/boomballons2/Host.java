package com.alleto.boomballons2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the game on Robolectric as a device would: starts MainActivity, keeps the main looper going
 * in step with the clock, and passes taps to the game view.
 */
public class Host {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public Host() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	public StateContext sc() {
		return org.robolectric.util.ReflectionHelpers.getField(activity, "sc");
	}

	/** Runs the main looper for ms milliseconds of real time. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds, failing after timeout ms. */
	public void until(String what, long timeout, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			run(20);
		}
	}

	/** The started game with its art loaded, on the given state class. */
	public void untilState(Class<? extends State> type) {
		until(type.getSimpleName(), 60000, () -> activity.vw != null && type.isInstance(sc().state));
	}

	/** From the start to the main menu: waits for the art, taps past logo and splash, accepts the privacy prompt. */
	public void toMenu() {
		toMenu(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * As toMenu, answering the privacy prompt with the given button. It taps until the menu shows, as
	 * the logo leaves by itself when the art takes over 4 s.
	 */
	public void toMenu(int button) {
		until("menu", 90000, () -> {
			if (activity.vw != null && sc().grafikaWczytana && !(sc().state instanceof StateMainMenu))
				tap(K.width / 2, 2);
			return sc().state instanceof StateMainMenu;
		});
		until("privacy prompt", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		run(100);
	}

	/** A press and a release at (x, y), as the game thread will see them. */
	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		activity.vw.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.vw.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		run(150);
	}

	/** Taps the centre of the touch field with the given index on the current state. */
	public void tapField(int i) {
		until("field " + i, 10000, () -> sc().state.fields != null && sc().state.fields.size() > i);
		int[] f = sc().state.fields.get(i);
		tap((f[0] + f[2]) / 2, (f[1] + f[3]) / 2);
	}

	public Bitmap screen() {
		ShadowDrawnSurfaceView s = Shadow.extract(activity.vw);
		return s.screen;
	}

	public void png(String name) throws Exception {
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		ShadowDrawnSurfaceView s = Shadow.extract(activity.vw);
		try (FileOutputStream out = new FileOutputStream(f)) {
			synchronized (s) {
				s.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	public void stop() {
		controller.pause().stop().destroy();
	}
}
