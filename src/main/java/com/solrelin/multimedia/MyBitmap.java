package com.solrelin.multimedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Shader;

/**
 * A bitmap read from a resource, scaled once on loading, with the drawing helpers the game uses.
 * With clip set, every draw first opens the clip to the whole canvas.
 */
public class MyBitmap {
	public Bitmap bmp;
	private boolean clip = true;
	private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public MyBitmap(Context c, int resId, float scale) {
		this(c, resId, scale, true);
	}

	/**
	 * scaleIt false keeps the image at its own size, whatever scale says.
	 */
	public MyBitmap(Context c, int resId, float scale, boolean scaleIt) {
		this(c, resId, scale, scaleIt, true);
	}

	public MyBitmap(Context c, int resId, float scale, boolean scaleIt, boolean clip) {
		this.clip = clip;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		bmp = BitmapFactory.decodeResource(c.getResources(), resId, o);
		if (scaleIt && scale != 1) {
			bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
					Math.max(1, Math.round(bmp.getHeight() * scale)), true);
		}
	}

	private MyBitmap(Bitmap b) {
		bmp = b;
	}

	/**
	 * Reads the image of the last width in widths that the screen width reaches, or the first one
	 * on a narrower screen, at its own size.
	 */
	public static MyBitmap smartRead(Context c, int width, int[] widths, int[] resIds) {
		int i = 0;
		while (i + 1 < widths.length && width >= widths[i + 1])
			i++;
		return new MyBitmap(c, resIds[i], 1, false);
	}

	public static MyBitmap makeLinearGrad(int w, int h, int colorTop, int colorBottom) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setShader(new LinearGradient(0, 0, 0, h, colorTop, colorBottom, Shader.TileMode.CLAMP));
		new Canvas(b).drawRect(0, 0, w, h, p);
		return new MyBitmap(b);
	}

	public int getWidth() {
		return bmp.getWidth();
	}

	public int getHeight() {
		return bmp.getHeight();
	}

	/** Top-left corner at (x, y). */
	public void draw(Canvas g, int x, int y) {
		if (clip)
			g.clipRect(0, 0, g.getWidth(), g.getHeight(), Region.Op.REPLACE);
		g.drawBitmap(bmp, x, y, paint);
	}

	public void drawCenter(Canvas g, int x, int y) {
		draw(g, x - getWidth() / 2, y - getHeight() / 2);
	}

	/** Centred on x, top at y. */
	public void drawCenterX(Canvas g, int x, int y) {
		draw(g, x - getWidth() / 2, y);
	}

	/** Right edge at x, top at y. */
	public void drawRightX(Canvas g, int x, int y) {
		draw(g, x - getWidth(), y);
	}

	/** Centred on (x, y), turned left to right. */
	public void drawCenterMirrorX(Canvas g, int x, int y) {
		if (clip)
			g.clipRect(0, 0, g.getWidth(), g.getHeight(), Region.Op.REPLACE);
		Matrix m = new Matrix();
		m.setScale(-1, 1);
		m.postTranslate(x + getWidth() / 2, y - getHeight() / 2);
		g.drawBitmap(bmp, m, paint);
	}
}
