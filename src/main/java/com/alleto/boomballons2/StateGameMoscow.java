/*
 * Runs a round-based balloon game. The constructor loads the result images and restores difficulty
 * and game count from stored integers, then builds a board unless an unfinished loaded game is
 * present. gameTick advances the engine; when anim() reports the end, it saves, clears the touch
 * fields and shows a win or retry screen. A touch-up sets obsluzKoniecGry, and on the next tick
 * the field picked on touch-down starts a new round through losujPlansze. losujPlansze shifts
 * difficulty by the last result and can switch to the trial-limit state.
 */
package com.alleto.boomballons2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;

import com.solrelin.multimedia.MyBitmap;

public class StateGameMoscow extends State {

	private static final int STATE_GAME=0;
	private static final int STATE_AGAIN=1;
	private static final int STATE_CONGRATULATIONS=2;
	private static final int STATE_TRIAL=3;
	private int stan=STATE_GAME;
	private Injector injector;
	private boolean obsluzKoniecGry=false;
	private int numerWybranegoPola=-1;
	private int ostatniWynik=0;
	private MyBitmap imCongr, imFailed, imNew, imAgain;
	private int trudnosc;
	private int liczbaGier;
	private int kolorow;
	
	public StateGameMoscow(StateContext sc) {
		super(sc);
		sc.gV.removeSound();
		imCongr=K.getMyBitmap(K.DYN_good_work, sc.context);
		imFailed=K.getMyBitmap(K.DYN_try_again, sc.context);
		imNew=K.getMyBitmap(K.DYN_new, sc.context);
		imAgain=K.getMyBitmap(K.DYN_again, sc.context);
		
		trudnosc=sc.getInteger("moskwa_trudnosc");
		liczbaGier=sc.getInteger("liczba_gier");
		// A stored difficulty of 0 is replaced by the midpoint 50.
		if (trudnosc==0) {
			trudnosc=50;
		}
		// A loaded, unfinished game keeps its board; otherwise a board is generated now.
		if (sc.engine.loadedGame&&sc.engine.gameEnd()==false) {
			//wczytana niekończąca się gra
		} else {
			losujPlansze(true);
		}
	
	}
	
	

	@Override
	public boolean onDown(int x, int y, MyMotionEvent onDownEvent) {
		this.numerWybranegoPola=getIdOfField(x, y);
		// Tapping the last registered field toggles sound and clears the selection, so the
		// end-of-round handler in gameTick does not take it as a choice.
		if (this.numerWybranegoPola==super.getLastId()) {
			sc.sound=!sc.sound;
			this.numerWybranegoPola=-1;
		}
		if (stan==STATE_GAME)
			sc.engine.onDown(x, y, onDownEvent);
		return false;
	}
	
	@Override
	public void onDraw(Canvas g) {
		boolean dodawajPola;
		if (sc.state.areFields())
			dodawajPola=false;
		else
			dodawajPola=true;
		
		switch (this.stan) {
		case STATE_AGAIN:
			sc.engine.drawGame(g, sc);
			sc.gV.moscowDrawCongratulations(g, imFailed, imNew, imAgain);
			break;
		case STATE_CONGRATULATIONS:
			sc.engine.drawGame(g, sc);
			sc.gV.moscowDrawCongratulations(g, imCongr, imNew, imAgain);
			break;
		case STATE_GAME:
		case STATE_TRIAL:
			sc.engine.drawGame(g, sc);
			break;
		}
		sc.gV.drawSoundInfo2(g, dodawajPola, K.width/36, K.height-K._WYSOKOSC_REKLAMY-sc.gV.gradientNaStatusH/2);
	}
	
	@Override
	public void gameTick() {
		switch (stan) {
		case STATE_GAME:
		case STATE_TRIAL:
			if (sc.engine.anim()) {
				sc.soundPool.play(MySoundPool.END_OF_GAME);
				// The game is saved and the fields removed before the state changes, so the result
				// screen registers its own buttons on the next draw.
				Engine.saveGameState(super.sc.p, sc.engine);
				removeFields();
				if (sc.engine.wygrana) {
					
					stan=STATE_CONGRATULATIONS;
					ostatniWynik=1;
				} else {
					stan=STATE_AGAIN;
					ostatniWynik=-1;
				} 
			}
			break;
		case STATE_AGAIN:
		case STATE_CONGRATULATIONS:
			sc.engine.anim();
			// The choice is acted on only after a touch-up; numerWybranegoPola below 0 means the
			// touch-down hit no field.
			if (obsluzKoniecGry) {
				obsluzKoniecGry=false;
				if (numerWybranegoPola>=0) {
					stan=STATE_GAME;
					removeFields();
					// A fresh engine is needed before losujPlansze, because it fills sc.engine
					// from the injector.
					sc.engine=new EngineMoscow(sc);
					// Field 0 generates a new board; any other field replays the previous one.
					if (numerWybranegoPola==0) {
						losujPlansze(true);
					} else {
						losujPlansze(false);
					}
				}
			}
			break;
		}
			
	}
	private void losujPlansze(boolean losuj) {
		// A board is generated when asked for or when none exists yet; otherwise the old
		// injector's table is reused with the current difficulty.
		if (losuj||injector==null) {
			// Each result moves difficulty 5 points, clamped to 5..100, and the value is stored; a
			// win at 50 gives 55.
			trudnosc+=ostatniWynik*5;
			if (trudnosc>100) trudnosc=100;
			if (trudnosc<5) trudnosc=5;
			sc.setInteger("moskwa_trudnosc", trudnosc);
			
			// With difficulty 50 this gives 50*6/101+2 = 4 colours, with 5 it gives 2 raised to 3,
			// and with 100 it gives 7 before the cap.
			kolorow=Math.max(3, trudnosc*6/101+2);
			
			if (kolorow>K.LICZBA_KOLOROW_BALONOW) kolorow=K.LICZBA_KOLOROW_BALONOW;
			
			// maxLos falls with difficulty: 6 up to 50, 5 up to 75, 4 below 90, and 3 from 90.
			int minLos=3;
			int maxLos=6;
			if (trudnosc>50) maxLos=5;
			if (trudnosc>75) maxLos=4;
			if (trudnosc>=90) maxLos=3;
		
		
			injector=new Injector(sc.engine.sizeX, sc.engine.sizeY, kolorow, minLos, maxLos);
			liczbaGier++;
			sc.setInteger("liczba_gier", liczbaGier);
		}
		sc.engine.trudnosc=trudnosc;
		sc.engine.prepareBoardFromInjection(injector.getTab(), kolorow);
		// Past the trial game limit without the full version, it runs 100 animation steps, locks
		// into the trial state, deletes the save and posts the dialog through the activity handler
		// after 100 ms.
		if (liczbaGier>K.MAKSYMALNA_LICZBA_GIER_W_TRYBIE_TRIAL&&K.FULL_VERSION==false) {
			for (int i=0; i<100; i++) {
				sc.engine.anim();
			}
			stan=STATE_TRIAL;
			Engine.deleteGameState(sc.p);
			sc.p.handler.postDelayed(new Runnable() {
				public void run() {
					endOfTrialPeriod();
				}
			}, 100);
		}
		
		
	}



	@Override
	public void onScroll(MyMotionEvent startMotionEvent,
			MyMotionEvent endMotionEvent, int width, int height) {
		sc.engine.onScroll(startMotionEvent, endMotionEvent, width, height, sc);
		
	}



	@Override
	public boolean onUp(int x, int y) {
		sc.engine.puszczono();
		obsluzKoniecGry=true;
		return false;
	}
	@Override
	public boolean backPressed() {
		// Outside play, back returns to the menu; during play it forfeits: the retry screen shows
		// and ostatniWynik of -1 lowers the next board's difficulty.
		Engine.saveGameState(sc.p, sc.engine);
		if (stan!=STATE_GAME) {
			sc.returnToMenu=true;
			if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku=true;
		} else {
			stan=STATE_AGAIN;
			ostatniWynik=-1;
			removeFields();
		}
		return true;
	}
	public void endOfTrialPeriod() {
		// The dialog can't be cancelled, so one of its two buttons must be pressed, and both
		// return to the menu.
		AlertDialog alert = new AlertDialog.Builder(sc.p).create();
		alert.setCancelable(false);
		String text=sc.p.getResources().getString(R.string.end_of_trial);
		
		alert.setTitle(R.string.alert_title);
		
		alert.setMessage(text);
		
		alert.setButton(DialogInterface.BUTTON_POSITIVE, sc.p.getResources().getText(R.string.get_pro), new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	    	  sc.p.buyFullVersion();
	    	  sc.returnToMenu=true;
	    	  
	        return;
	      } } ); 
		
		alert.setButton(DialogInterface.BUTTON_NEUTRAL, sc.p.getResources().getText(android.R.string.ok), new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		    	  sc.returnToMenu=true;
		        return;
		      } }); 
		
		alert.show();
	}
	

}
