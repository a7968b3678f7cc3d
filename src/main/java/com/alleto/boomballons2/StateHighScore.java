/*
 * Shows the high-score table for the current game type. The constructor measures every name and
 * score to set the margins, the score column and a vertical spacing unit. onDraw draws the title,
 * the mode label and each row with a score, and registers one share-button field per row while no
 * fields exist yet. onUp sends the touched row's entry to WebScore on a background thread and goes
 * back on any other touch. gameTick increments tick, which drives the scrolling of long names.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Handler;
import android.widget.Toast;

import com.solrelin.multimedia.MyBitmap;

public class StateHighScore extends State {

	private int tick=0;
	private HighScoreItem[] items;
	/**
	 * Pixel width of each item's name, indexed like items.
	 */
	private int szerokosci[];
	private int szerokoscImieniaMaksymalna=0;
	private int szerokoscPunktowMaksymalna=0;
	private int przyciskWysokosc;
	private int przyciskSzerokosc;
	private int minSpace;
	private int leftMargin, rightMargin;
	private int scoreRight;
	private int szerokoscPolaNaImieMax;
	private float przestrzenDy;
	private MyBitmap tytul;
	private int naglowek;

	public StateHighScore(StateContext sc) {
		super(sc);
		przyciskWysokosc=sc.gV.myBmp[K.MI_shareOnline].getHeight();
		przyciskSzerokosc=sc.gV.myBmp[K.MI_shareOnline].getWidth();
		items=sc.highScore.getHighScoreItems();
		this.szerokosci=new int[items.length];
		for (int i=0; i<items.length; i++) {
			szerokosci[i]=sc.gV.dlugoscNapisu(items[i].name);
			if (szerokoscImieniaMaksymalna<szerokosci[i]) {
				szerokoscImieniaMaksymalna=szerokosci[i];
			}
			if (items[i].score>=0) {
				// Only non-negative scores count toward the score column width, matching the rows
				// that onDraw draws.
				int dx=sc.gV.scoreNaDole.dlugoscNapisu(""+items[i].score);
				if (szerokoscPunktowMaksymalna<dx) {
					szerokoscPunktowMaksymalna=dx;
				}
			}
			
			
		}
		minSpace=K.width/64;
		// Width left after the longest score, the button, the longest name and two gaps; if it
		// exceeds minSpace, half goes to each side. Example: width 480, minSpace 7, score 60,
		// button 50, name 200 gives t=156, so the margins are 78 and 402.
		int t=(K.width-szerokoscPunktowMaksymalna-przyciskSzerokosc-szerokoscImieniaMaksymalna-2*minSpace);
		if (t>minSpace) {
			leftMargin=t/2;
			rightMargin=K.width-t/2;
		} else {
			leftMargin=minSpace;
			rightMargin=K.width-minSpace;
		}
		scoreRight=rightMargin-przyciskSzerokosc-minSpace;
		
		// Width available to a name; wider names scroll in drawTextUsingFont.
		szerokoscPolaNaImieMax=rightMargin-leftMargin-przyciskSzerokosc-2*minSpace-szerokoscPunktowMaksymalna;
		
		tytul=K.getMyBitmap(K.DYN_HighScores, sc.p);
		naglowek=sc.gV.myBmp[K.MI_napis_paris].getHeight();
		float przestrzenY=K.height-K._WYSOKOSC_REKLAMY
				-tytul.getHeight()-przyciskWysokosc*items.length-naglowek;
		// Free height is split into 30+n-1 units: 10 above the title, 2 before the mode label, 8
		// before the first row, one between each pair of rows, and 10 left at the bottom.
		przestrzenDy=przestrzenY/(0+30+items.length-1);
			

	}

	@Override
	public void gameTick() {
		tick++;
	}
	@Override
	public boolean onDown(int x, int y, MyMotionEvent onDownMotionEvent) {
		super.onDown(x, y, onDownMotionEvent);
		return false;
	}

	@Override
	public boolean onUp(int x, int y) {
		if (down) {
			sc.gV.resetTouchScreen();
				int k=getIdOfField(x, y);  
				if (k>=0) {
					String version="T";
					if (K.FULL_VERSION) version="F";
					// The field id indexes items directly.
					obsluzInternet(items[k].name, items[k].score, 
							sc.highScore.logInTimeStamp, 
							sc.highScore.random, 
							version, 
							sc.p.handler, 
							sc.p);
				} else {
						backPressed();
				}
			
			return false;
		}
		return false;
	}

	@Override
	public void onDraw(Canvas g) {
		boolean dodawajPola;
		if (sc.state.areFields())
			dodawajPola=false;
		else
			dodawajPola=true;
		
		sc.gV.rysujSplashScreen(g, true, false, true);
		
		tytul.drawCenterX(g, K.width/2, (int) (10*przestrzenDy));
		if (sc.gameType==Engine.ENGINE_CLASSIC) {
			sc.gV.myBmp[K.MI_napis_classic].drawCenterX(g, 
					K.width/2, 
					(int) (12*przestrzenDy+tytul.getHeight()));
		} else if (sc.gameType==Engine.ENGINE_MODERN) {
			sc.gV.myBmp[K.MI_napis_paris].drawCenterX(g, 
					K.width/2, 
					(int) (12*przestrzenDy+tytul.getHeight()));
		} else {
			sc.gV.myBmp[K.MI_napis_rome].drawCenterX(g, 
					K.width/2, 
					(int) (12*przestrzenDy+tytul.getHeight()));
		}
		
		
		
		float dist=przyciskWysokosc+przestrzenDy;
		for (int i=0; i<items.length; i++) {
			int y=(int) (20*przestrzenDy+tytul.getHeight()+naglowek+i*dist);
			if (items[i].score>=0) {
				// The newest entry blinks, hidden during the second half of every 500 ms.
				if (sc.highScore.lastAddedToShow!=i||
						sc.state.timeInCurrentState()%500<250) {

					drawTextUsingFont(g, 
							leftMargin, 
							(przyciskWysokosc-sc.gV.fontHeight)/2+y+sc.gV.fontHeight+sc.gV.fontDescent()*0, 
							items[i].name, 
							leftMargin+szerokoscPolaNaImieMax, 
							szerokosci[i], 
							tick);
				}
				// Restores a full-screen clip, because drawTextUsingFont narrowed it to the name
				// column.
				g.clipRect(0,0,K.width, K.height, Region.Op.REPLACE);
				sc.gV.scoreNaDole.rysujPunktacjeRight(g, scoreRight, 
						(przyciskWysokosc-sc.gV.fontHeight)/2+y, items[i].score);
				
				
				sc.gV.myBmp[K.MI_shareOnline].drawRightX(g,
						rightMargin, 
						y);

				// Fields are added only on a draw with no existing fields; each reaches half a
				// button width to the left and half a spacing unit above and below.
				if (dodawajPola) {
					addField(rightMargin-przyciskSzerokosc-przyciskSzerokosc/2, 
							(int) (y-przestrzenDy/2), 
							rightMargin+przyciskSzerokosc/2, 
							(int) (przyciskWysokosc+y+przestrzenDy/2));
				}
			}
		}		

	}

	@Override
	public boolean backPressed() {
		sc.returnToMenu=true;
		if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku=true;
		return true;
	}
	/**
	 * Scrolls names wider than the clip. The offset cycles over the overflow plus a quarter of the
	 * clip width plus a delay, and holds at 0 for the first czasZwloki steps. Example: width 480
	 * gives mnoznik 2 and a delay of 100; a 300-pixel name in a 200-pixel clip has a period of
	 * 250, with offset 0 for steps 0..99 and then 0..149.
	 */
	public void drawTextUsingFont(Canvas g, int x, int y, String string, int clipX, int szerokoscTekstu, int tick) {
		int mnoznik=Math.max(1, K.width/240);
		int i=tick*mnoznik;
		int czasZwloki=mnoznik*50;
		g.clipRect(x, 0, clipX, K.height, Region.Op.REPLACE);
		int offset=0;
		if (szerokoscTekstu>clipX-x) {
			offset=i%(szerokoscTekstu-(clipX-x)+(clipX-x)/4+czasZwloki);
			if (offset<czasZwloki) offset=0; else offset-=czasZwloki;
		}
		sc.gV.drawText(g, x-offset, y, string);
	}
	/**
	 * The network calls run off the drawing thread; an exception or w.error leads to the error
	 * toast.
	 */
	private void obsluzInternet(final String name, final int score, final long timestamp, final long random, final String version, final Handler handler, final Context context) {

		
		Thread t=new Thread() {
			public void run() {

				boolean error=true;
				try {
					WebScore w=new WebScore();
					String kod=w.addScore(name, random, timestamp, score, version, sc.gameType);
					w.checkScore(name, random, timestamp, version, kod, sc.gameType, handler, context);
					error=w.error;
					
				} catch (Exception e) {
				}
				if (error) {
					komunikatOBledzie(handler, context);
				}
			}     
		};
		t.start();
	}
	protected void komunikatOBledzie(final Handler handler, final Context context) {
		// The toast is posted through the handler, so it is built on the handler's thread; a null
		// handler means no message.
		if (handler!=null) {
			try {
				handler.post(new Runnable() {
			         public void run() {
			        		int duration = Toast.LENGTH_SHORT;
			        		Toast toast = Toast.makeText(context, context.getResources().getText(R.string.connectionProblem), duration);
			        		toast.show();  
			         }
				});
			} catch (Exception e) {
			}
		}
	}
}
