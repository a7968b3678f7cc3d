// Stand-in for the ads SDK's banner: a plain coloured strip saying "Ad", loaded at once without network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;
	private AdListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xff3a6ea5);
	}

	/**
	 * The unit id is ignored here, and loadAd never checks it; the real AdView throws
	 * IllegalStateException from loadAd when the ad size or ad unit id was not set.
	 */
	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	/** The banner is "loaded" on the next turn of the main looper. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	public void destroy() {
	}

	public void resume() {
	}

	public void pause() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		int w = adSize.width > 0 ? (int) (adSize.width * d) : getResources().getDisplayMetrics().widthPixels;
		int h = adSize.height > 0 ? adSize.height : (getResources().getDisplayMetrics().heightPixels / d >= 720 ? 90 : 50);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (h * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.WHITE);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
