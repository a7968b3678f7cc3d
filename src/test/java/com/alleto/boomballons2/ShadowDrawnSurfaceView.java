package com.alleto.boomballons2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * The host's part for a SurfaceView, as a device plays it: once the view is attached and laid out
 * with a size, it gets a surface drawing into a bitmap and its callbacks hear surfaceCreated and
 * surfaceChanged; when it goes away, surfaceDestroyed. Read screen under a lock on this shadow.
 */
@Implements(SurfaceView.class)
public class ShadowDrawnSurfaceView extends ShadowSurfaceView {
	public volatile Bitmap screen;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		final SurfaceView view = (SurfaceView) realView;
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if (screen == null && view.getWidth() > 0 && view.getHeight() > 0) {
					screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
					for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks()))
						c.surfaceCreated(holder);
					for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks()))
						c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
				}
			}
		});
	}

	@Implementation
	protected void onDetachedFromWindow() {
		if (screen != null) {
			for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks()))
				c.surfaceDestroyed(holder);
		}
	}

	/** Draws into a back buffer that a post copies to the screen, as a device's surface does. */
	class Holder extends FakeSurfaceHolder {
		private Bitmap back;

		@Override
		public Canvas lockCanvas() {
			if (screen != null && back == null)
				back = screen.copy(Bitmap.Config.ARGB_8888, true);
			return screen == null ? null : new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (ShadowDrawnSurfaceView.this) {
				new Canvas(screen).drawBitmap(back, 0, 0, null);
			}
		}
	}
}
