package com.alleto.boomballons2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solrelin.multimedia.MyBitmap;

/**
 * The pointing hand of the hints, drawn for a screen 960 wide. Its fingertip is the image's top-left corner, and the picture is
 * turned by the given angle around it.
 */
public class Lapka {
	private MyBitmap reka;
	private int w, h;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Lapka(Context c, int w, int h) {
		this.w = w;
		this.h = h;
		reka = new MyBitmap(c, R.drawable.lapka, w / 960f, true, false);
	}

	/**
	 * Points at (x, y): a pulsing dot under the hand, or the hand alone while it follows a path
	 * (wRuchu). A text, where given, stands below the hand.
	 */
	public void drawHelpKropka(Canvas g, int x, int y, String tekst, int angle, boolean wRuchu) {
		if (!wRuchu) {
			int faza = (int) (System.currentTimeMillis() % 1000);
			paint.setColor(0x80FFFFFF);
			g.drawCircle(x, y, w / 40 + w / 40 * faza / 1000, paint);
		}
		drawReka(g, x, y, angle);
		if (tekst != null) {
			paint.setColor(0xFF105779);
			paint.setTextSize(h / 40);
			paint.setTextAlign(Paint.Align.CENTER);
			g.drawText(tekst, x, y + reka.getHeight() + h / 40, paint);
		}
	}

	/**
	 * Shows a swipe: the hand slides from (x, y) a fifth of the screen width along the angle (0 to
	 * the right, 90 down) and starts again.
	 */
	public void drawHelpScroll(Canvas g, int x, int y, int angle) {
		int droga = (int) (System.currentTimeMillis() % 1200) * (w / 5) / 1200;
		double rad = Math.toRadians(angle);
		drawReka(g, x + (int) (droga * Math.cos(rad)), y + (int) (droga * Math.sin(rad)), angle);
	}

	private void drawReka(Canvas g, int x, int y, int angle) {
		g.save();
		g.rotate(angle, x, y);
		reka.draw(g, x, y);
		g.restore();
	}
}
