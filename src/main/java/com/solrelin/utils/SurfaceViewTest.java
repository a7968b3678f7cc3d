/*
 * Benchmarks drawing speed for two surface formats on a background thread started by the
 * constructor. It draws ILE_TESTOW frames on an RGBA_8888 SurfaceView, then rebuilds the view as
 * OPAQUE and draws the same number again, recording the average milliseconds per frame for each.
 * View creation and the final listener callback are posted through the Handler, while the worker
 * waits on the volatile surfaceIsValid flag that the surfaceChanged callback sets. The result is 1
 * when RGBA_8888 is faster, otherwise -1. Calling destroy stops the worker at its next check and
 * suppresses the callback.
 */
package com.solrelin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

public class SurfaceViewTest implements Runnable
{
	public interface SurfaceViewTestInterface
	{
		void testCompleted(int wynik);
	}

	private static final int ILE_TESTOW = 15;
	private long mesTimeRGBA8888;
	private long mesTimeOpaque;


	private Paint paint;

	boolean isSurface = false;
	private volatile boolean surfaceIsValid = false;


	private Handler h;
	private SurfaceViewTestInterface listener;
	private Activity activity;
	private  Bitmap tileBitmap;
	private  Bitmap dotBitmap;
	private volatile int ile = 0;
	private Thread watek;
	private volatile double screenWidth;
	private volatile double screenHeight;

	private volatile boolean destroy = false;
	protected volatile SurfaceView surfaceView;

	public SurfaceViewTest(Activity a, Handler handler, int wielkoscEkranu,
		SurfaceViewTestInterface liste)
	{
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		h = handler;
		listener = liste;
		activity = a;

		// The tile is a tenth of wielkoscEkranu on a side and the dot a twentieth. Both are drawn
		// in every test frame.
		tileBitmap = Bitmap.createBitmap(wielkoscEkranu/10, wielkoscEkranu/10,
						Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(tileBitmap);
		Paint p = new Paint();
		p.setColor(0xFF090201);
		tmpCanvas.drawRect(0,0,wielkoscEkranu/10,wielkoscEkranu/10, p);

		dotBitmap = Bitmap.createBitmap(wielkoscEkranu/20, wielkoscEkranu/20,
						Bitmap.Config.ARGB_8888);
		tmpCanvas = new Canvas(dotBitmap);
		tmpCanvas.drawColor(0x2000001);
		p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(0xFF000909);

		tmpCanvas.drawRoundRect(new RectF(0,0,
						wielkoscEkranu/20,wielkoscEkranu/20),wielkoscEkranu/20,
						wielkoscEkranu/20, p);


		watek = new Thread(this)
		{
		};
		watek.start();
	}

	public void run()
	{
		System.gc();

		try
		{ Thread.sleep(100L); }
		catch (InterruptedException e){}

		prepareView(PixelFormat.RGBA_8888);

		Canvas c = null;

		// Waits until surfaceChanged has reported the new surface's size. Polling checks destroy
		// so the thread can exit before the surface is ready.
		while(!this.surfaceIsValid)
		{
			if (destroy)
				return;

			try
			{ Thread.sleep(1L); }
			catch (Exception ex)
			{}
		}

		try
		{ Thread.sleep(10L); }
		catch (InterruptedException e){}

		ile = 0;
		long startTime = 0;
		while (ile < ILE_TESTOW)
		{
			if (destroy)
				return;

			try
			{
				// lockCanvas can return null while the surface is unavailable. Such a pass is not
				// counted, so the loop only ends after 15 successful frames.
				c = surfaceView.getHolder().lockCanvas();

				synchronized (surfaceView.getHolder())
				{
					if (c != null)
					{
						// Timing starts at the first drawn frame, so the wait for the surface is
						// excluded.
						if (ile == 0)
							startTime = System.currentTimeMillis();

						draw(c);

						ile++;
					}
				}
			}
			finally
			{
				if (c != null)
				{
					try
					{
						surfaceView.getHolder().unlockCanvasAndPost(c);
					}
					catch (Exception ex)
					{
					}
				}
			}
			try
			{ Thread.sleep(1L); }
			catch (Exception ex)
			{}
		}

		// Integer average. For example, 300 ms over 15 frames gives 20.
		mesTimeRGBA8888 = (System.currentTimeMillis() - startTime)/ile;


 		// prepareView clears surfaceIsValid before posting, so the wait below blocks until the new
 		// view's surface is ready.
 		prepareView(PixelFormat.OPAQUE);

		c = null;

		while(!surfaceIsValid)
		{
			if (destroy)
				return;

			try
			{ Thread.sleep(1L); }
			catch (Exception ex)
			{}
		}

		try
		{ Thread.sleep(10L); }
		catch (InterruptedException e){}

		System.gc();

		ile = 0;
		while (ile < ILE_TESTOW)
		{
			if (destroy)
				return;

			try
			{
				c = surfaceView.getHolder().lockCanvas();

				synchronized (surfaceView.getHolder())
				{
					if (c != null)
					{
						if (ile == 0)
							startTime = System.currentTimeMillis();

						draw(c);

						ile++;
					}
				}
			}
			finally
			{
				if (c != null)
				{
					try
					{
						surfaceView.getHolder().unlockCanvasAndPost(c);
					}
					catch (Exception ex)
					{
					}
				}
			}
			try
			{ Thread.sleep(1L); }
			catch (Exception ex)
			{}
		}

		mesTimeOpaque = (System.currentTimeMillis() - startTime) /ile;

		makeDecision();

	}

	private void removeSurfaceView()
	{
		h.post(new Runnable()
		{
			public void run()
			{
				LinearLayout l = new LinearLayout(activity);
				activity.setContentView(l);
			}
		});
	}

	private void makeDecision()
	{
		dotBitmap = null;

		if (!destroy)
			h.post(new Runnable()
			{
				public void run()
				{
					// Equal averages count as a loss for RGBA_8888 and report -1.
					if (mesTimeRGBA8888 < mesTimeOpaque)
					{
						listener.testCompleted(1);
					}
					else
						listener.testCompleted(-1);
				}
			});
	}

	private void draw(Canvas canvas)
	{
		canvas.drawColor(0xFF010101);

		// Loops use <= so a partial tile covers any remainder. For example, a width of 1000 with
		// 108-pixel tiles gives 9 and draws 10 columns, reaching 1080.
		int ileX = canvas.getWidth()/tileBitmap.getWidth();
		int ileY = canvas.getHeight()/tileBitmap.getHeight();

		int x,y;

		for(x=0; x<=ileX; x++)
			for(y=0; y<=ileY; y++)
				canvas.drawBitmap(tileBitmap, tileBitmap.getWidth()*x,
							tileBitmap.getHeight()*y, paint);

		for(int q = 0; q<1000; q++)
		{
			// Dot positions use the size reported by surfaceChanged, not the canvas.
			x = (int) (Math.random() * (screenWidth));
			y = (int) (Math.random() * (screenHeight));

			canvas.drawBitmap(dotBitmap, x, y, paint);
		}

		Paint ciemnienie = new Paint();
		ciemnienie.setColor(0xAA000000);
		canvas.drawRect(0,0,canvas.getWidth(),canvas.getHeight(),ciemnienie);
	}

	private void prepareView(final int format)
	{
		this.surfaceIsValid = false;
		h.post(new Runnable()
		{
			public void run()
			{
				surfaceView = new SurfaceView(activity);

				SurfaceHolder holder = surfaceView.getHolder();


				// Only the non-OPAQUE run sets a format. The OPAQUE run keeps the holder's
				// default.
				if (format != PixelFormat.OPAQUE)
					try
					{ holder.setFormat(PixelFormat.RGBA_8888);
					}catch(Exception ex){}

				holder.addCallback(new SurfaceHolder.Callback()
				{

					public void surfaceDestroyed(SurfaceHolder arg0)
					{
						isSurface = false;
					}

					public void surfaceCreated(SurfaceHolder arg0)
					{
						isSurface = true;
					}

					// Resetting ile here restarts the frame count if the surface changes mid-run.
					public void surfaceChanged(SurfaceHolder arg0, int arg1,
									int width, int height)
					{
						ile = 0;

						screenHeight = height;
						screenWidth = width;
						isSurface = true;
						surfaceIsValid = true;
					}
				});

				activity.setContentView(surfaceView);

			}
		});
	}

	public void destroy()
	{
		destroy = true;
	}

}
