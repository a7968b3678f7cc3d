/*
 * Shows the logo centred on white with a progress bar near the bottom. After 4 seconds in this
 * state, or on any touch-up, it moves on to the splash screen.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;
import android.graphics.Color;

import com.solrelin.multimedia.MyBitmap;
import com.solrelin.progressbar.MyProgressBar;

public class StateLogo extends State {

	private MyBitmap logo;

	public StateLogo(StateContext sc) {
		super(sc);
		// Picks one of three drawables by matching K.width against the 240, 320 and 540
		// thresholds.
		logo=MyBitmap.smartRead(sc.context, 
				K.width, 
				new int[] {240, 320, 540}, 
				new int[] {R.drawable.logo_160, R.drawable.no_logo, R.drawable.logo_480});
		// The progress bar is created only once and shared through sc.
		if (sc.postep==null)
		sc.postep=new MyProgressBar(K.width, K.height);
	
	}
	@Override
	public boolean onDown(int x, int y, MyMotionEvent m) {
		return false;
	}

	@Override
	public void onDraw(Canvas c) {
		c.drawColor(Color.WHITE);
		if (logo!=null)
			logo.drawCenter(c, K.width/2, K.height/2);
		int y=c.getHeight()*9/10;
		if (sc.postep!=null) sc.postep.draw(c, y);
	}

	@Override
	public void gameTick() {
		if (super.timeInCurrentState()>4000) {
			showSplashScreen();
		}
	}
	private void showSplashScreen() {
		sc.state=new StateSplashScreen(sc);
	}
	
	@Override
	public boolean onUp(int x, int y) {
		showSplashScreen();
		return true;
	}

}
