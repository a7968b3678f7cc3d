/*
 * Drives drawing on its own thread. On the first run it loads all graphics, then each frame of
 * about 33 ms handles motion events, ticks the current state, draws through the surface holder's
 * locked canvas, and switches to the main menu when asked. Clearing running through setRunning
 * ends the loop after the current frame and cuts loading short. odrysuj and odrysujWait draw
 * single frames outside the loop; loading calls odrysuj to show progress. prepareTlo builds the
 * background bitmap and caches it per game type.
 */
package com.alleto.boomballons2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.solrelin.multimedia.MyBitmap;

public class GameLoopThread extends Thread {

	//do sprawdzania czasu rysowania
	private long drawingStart;

	static final long FPS = 30;

	private GameView view;
	// boolean flaga do zatrzymywania i wznawiania działania surface
	private boolean running = false;

	private StateContext sc; // wskaznik na obiekt zarzadzajacy stanami 

	public GameLoopThread(GameView view, StateContext sc) {
		this.view = view;
		this.sc = sc;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		// A 33 ms budget per frame, about 30 frames a second.
		long ticksPS = 33;
		if (!sc.grafikaWczytana) 
			wczytywaniePlanszy();	 	 			    		  		
		long startTime;
		// sleepTime – czas snu
		long sleepTime;
		// glowna petla
		// kazda iteracja odpowiada rysowaniu na plotnie czyli jednej klatce
		while (running) {
			Canvas c = null;
			startTime = System.currentTimeMillis();
			if (!sc.p.isApplicationPaused) {
				drawingStart = System.currentTimeMillis();

				// Input is handled before the tick so the state sees this frame's touches.
				sc.gV.onMotionEventFromThread();
				
				//animacja stanu gry
				sc.state.gameTick();
	            
				try {
					// lockCanvas can return null when the surface is not ready, and then the frame
					// is skipped. The finally block posts a locked canvas even if onDraw throws.
					c = view.getHolder().lockCanvas();
                    synchronized (view.getHolder()) {
	                    if (c != null)
	                    	view.onDraw(c);
                    }
					} catch (Exception e) {
						System.out.println(e);
					}
					finally {
						if (c != null)
							view.getHolder().unlockCanvasAndPost(c);
				}
				if (sc.returnToMenu) {
					sc.returnToMenu = false;
					sc.state = new StateMainMenu(sc);
				}
			}
			
			// The rest of the budget is slept; a 20 ms frame sleeps 13 ms, and an overrun still
			// sleeps 1 ms so other threads run.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			view.sleepTime = sleepTime;
			view.drawingTime = System.currentTimeMillis() - drawingStart;
			try {
				if (sleepTime > 0) {
					sleep(sleepTime);
					// extraSleep adds a single 4 s pause and is then cleared.
					if (MainActivity.extraSleep) {
						sleep (4000);
						MainActivity.extraSleep = false;
					}
				} else {
					sleep(1);
				}
			} catch (Exception e) {
				// przerwany sen jest pomijany
			}
		}
	}

	public void odrysuj() {
		Canvas c = null;
		try {
			c = view.getHolder().lockCanvas();
			synchronized (view.getHolder()) {
				if (c != null)
					view.onDraw(c);
			}
		} finally {
			if (c != null)
				view.getHolder().unlockCanvasAndPost(c);
		}

	}

	public void odrysujWait() {
		Canvas c = null;
		try {
			c = view.getHolder().lockCanvas();
			synchronized (view.getHolder()) {
				if (c != null)
					view.onDrawWait(c);
			}
		} finally {
			if (c != null)
				view.getHolder().unlockCanvasAndPost(c);
		}

	}

	private void wczytywaniePlanszy() {
		// The logo state is shown while loading, and each odrysuj redraws it with the progress so
		// far.
		sc.state = new StateLogo(sc);
		sc.grafikaWczytana = false;

		view.myBmp = null;
		if (view.myBmp == null) {
			view.myBmp = new MyBitmap[K.MI.length];
			
			if (sc.postep != null) {
				// Matches the inc calls below: one per MI bitmap, one each for Lapka and the
				// background, one per balloon row and one for the debris, giving MI.length +
				// animacjaBalonikow.length + 3.
				sc.postep.setMax(K.MI.length-1+1+K.animacjaBalonikow.length-1+1+1+2);
			}
			
			for (int i = 0;i < K.MI.length;i++) {
				float factor = K.width/K.MI_SIZE[i];
				if (sc.postep!=null)
					sc.postep.inc();
				// Scaling is requested only when the factor differs from 1 by more than 0.1.
				view.myBmp[i] = new MyBitmap(sc.context, K.MI[i],factor, Math.abs(1 - factor)>0.1); 
				odrysuj();
				// Leaving early keeps grafikaWczytana false, so the next run loads again.
				if (!isRunning())
					return;
			}
		}
		sc.lapka = new Lapka(sc.context, K.width, K.height);
		if (sc.postep!=null)
			sc.postep.inc();
		odrysuj();
		prepareTlo(Engine.ENGINE_CLASSIC,false);
		if (sc.postep!=null)
			sc.postep.inc();
		odrysuj();
		view.myBalony = new MyBitmap[K.animacjaBalonikow.length][K.animacjaBalonikow[0].length];
		for (int x = 0; x < K.animacjaBalonikow.length; x++) {
			for (int y = 0; y < K.animacjaBalonikow[0].length;y++) {
				float factor = K.width/K.animacjaBalonikowRef;
				view.myBalony[x][y] = new MyBitmap(sc.context, K.animacjaBalonikow[x][y],factor, Math.abs(1 - factor)>0.1);
			}
			if (sc.postep!=null)
				sc.postep.inc();
			odrysuj();
			if (!isRunning())
				return;
		}
		view.odpadki = new Bitmap[view.myBalony.length * 3];
		Matrix m;
		// trzy obrocone odpadki na kazdy rodzaj balonika
		for (int i = 0; i < view.odpadki.length; i++) {
			// Three debris bitmaps per balloon kind: i/3 picks the kind and i%3 the angle, 10, 52
			// or 94 degrees, each an eighth-size piece starting at the centre of the kind's first
			// frame.
			int rodzajBalonika = i / 3;
			Bitmap o = view.myBalony[rodzajBalonika][0].bmp;
			m = new Matrix();
			m.setScale(1, 1);
			m.setRotate(((i % 3) * 42+10));
			view.odpadki[i] = Bitmap.createBitmap(o, o.getWidth() / 2,
					o.getHeight() / 2, o.getWidth() / 8, o.getHeight() / 8,
					m, true);
		}
		if (sc.postep!=null)
			sc.postep.inc();
	    sc.gV.przyciskHeight = sc.gV.myBmp[K.MI_przycisk].getHeight();
	    sc.gV.splashHeight = sc.gV.myBmp[K.MI_splash].getHeight();
	    int ilePrzyciskow = 4; 
	    // Height left after the ad strip, splash and four buttons, split into 4+1+1+3 = 9 gaps.
	    sc.gV.odstepMiedzyPrzyciskami = K.height - K._WYSOKOSC_REKLAMY - sc.gV.splashHeight	    		
												- sc.gV.przyciskHeight * ilePrzyciskow;
	    sc.gV.odstepMiedzyPrzyciskami = sc.gV.odstepMiedzyPrzyciskami / (ilePrzyciskow + 1 + 1 + 3);
	    sc.gV.scoreNaDole = new PiszScoreNaDole(sc.context, K.width, K.height);
        sc.gV.fontHeight = PiszScoreNaDole.height;             												
	    Chmura.MARGINES = (int) K.przeliczNaWzgledneX(sc.gV.myBmp[K.MI_chmura3].getWidth()) / 2;
	    
	    sc.grafikaWczytana = true;
	}

	public void prepareTlo(final int gameType,boolean waitScreen) {
		// The cached background is reused while the game type stays the same; a new type rebuilds
		// it.
		if (sc.gV.lastTloGameType != gameType) sc.gV.tlo = null;
		if (sc.gV.tlo == null) {
			if (waitScreen)
				odrysujWait();
			// The status gradient is 100/165 of the score label's height; a 165 px label gives
			// 100.
			sc.gV.gradientNaStatusH = view.myBmp[K.MI_scorenapis].getHeight() * 100 / 165;
			System.gc();
			int w, h;
			w = K.width;
			// The background is taller than the screen by the status gradient and the ad strip; a
			// 32 px wide sky gradient is tiled across it.
			h = K.height+sc.gV.gradientNaStatusH+K._WYSOKOSC_REKLAMY;
			MyBitmap b = MyBitmap.makeLinearGrad(32, K.height + sc.gV.gradientNaStatusH + K._WYSOKOSC_REKLAMY,
					0xFF78C1E6,
					0xFFA7E1FE);
	    	sc.gV.tlo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(sc.gV.tlo);
			for (int x = 0; x < w; x+=32) // 32 szerokość wzorka
				c.drawBitmap(b.bmp, x, 0, null);
	    	// Paris, Rome and Moscow pick their own city; any other type uses the classic one.
	    	int id = K.DYN_Miasto_classic;
	    	// ENGINE_MODERN, ENGINE_ROME and ENGINE_MOSCOW each replace the classic city id, and
	    	// every other type keeps it.
	    	if (gameType == Engine.ENGINE_MODERN)
	    		id = K.DYN_Miasto_modern;
	    	if (gameType == Engine.ENGINE_ROME)
	    		id = K.DYN_Miasto_rome;
	    	if (gameType == Engine.ENGINE_MOSCOW)
	    		id = K.DYN_Miasto_moscow;
	    	System.gc();
			MyBitmap miasto = K.getMyBitmapClip(id, sc.context, false);
	    	// The city's bottom sits on K.height, the status gradient starts there, and the black
	    	// ad strip fills the last rows.
	    	miasto.drawCenterX(c, K.width / 2, K.height - miasto.getHeight());
	    	System.gc();
			MyBitmap gradientNaStatusBmp = MyBitmap.makeLinearGrad(K.width, sc.gV.gradientNaStatusH, 0xFF1989BE, 0xFF105779);
			c.drawBitmap(gradientNaStatusBmp.bmp, 0, K.height, null);
			System.gc();
			if (K._WYSOKOSC_REKLAMY > 0) {
				Paint p = new Paint();
				p.setColor(Color.BLACK);
				c.drawRect(0, c.getHeight()-K._WYSOKOSC_REKLAMY, K.width, c.getHeight(), p);
			}
			sc.gV.lastTloGameType = gameType;
		}
	}
	public boolean isRunning() {
		return running;
	}
}
