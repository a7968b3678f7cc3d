package com.solrelin.progressbar;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The loading bar: a frame across the middle of the screen width, filled step by step.
 */
public class MyProgressBar {
	private int w, h;
	private int max = 1;
	private int value = 0;
	private Paint paint = new Paint();

	public MyProgressBar(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public void setMax(int max) {
		this.max = max;
		value = 0;
	}

	public void inc() {
		if (value < max)
			value++;
	}

	/** Draws the bar with its top at y. */
	public void draw(Canvas c, int y) {
		int left = w / 8, right = w - w / 8, barH = Math.max(4, h / 60);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF78C1E6);
		c.drawRect(left, y, left + (right - left) * value / max, y + barH, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF105779);
		c.drawRect(left, y, right, y + barH, paint);
	}
}
