/*
 * Splash screen that moves to the main menu after four seconds, or at once on any touch release.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateSplashScreen extends State
{
	int poz = 0;
	
	double[] pozycje = null;

	public StateSplashScreen(StateContext sc)
	{
		super(sc);
		
		int ilosc = 30;
		pozycje = new double[ilosc];
		// Step i is 0.2 - (i+1)*0.2/30, so step 0 is about 0.193 and step 29 is exactly 0; poz
		// advances one step per tick up to 29.
		for(int i = 0; i < ilosc; i++)
		{
			pozycje[i] = 0.2 - ((1*i+1) * 0.2 / ilosc);
		}
	}
	
	@Override
	public boolean onDown(int x, int y, MyMotionEvent onDownEvent)
	{
		return false;
	}

	@Override
	public void gameTick()
	{
		if(poz < pozycje.length-1)
			poz++;

		if(timeInCurrentState() > 4000)
			showMainMenu();
	}
	
	private void showMainMenu()
	{
		sc.state = new StateMainMenu(sc);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		sc.gV.rysujSplashScreen(canvas, false, true, true);
	}

	@Override
	public boolean onUp(int x, int y)
	{
		showMainMenu();
		return true;
	}

}
