/*
 * Main menu. The constructor asks for privacy consent with this object as the callback, creates
 * the in-app ad object once and shows a full-screen ad when one is available. onUp dispatches
 * fields 0 to 6 to continue or new game, tutorial, scores, about, contest page, sound and promo.
 * Accepting the privacy prompt starts ads, and exiting from it closes the activity.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateMainMenu extends State implements PrivacyInterface {
	/**
	 * Set only by this class's onDown; the one-second guards in onUp read this field.
	 */
	private boolean down=false;
	
	public StateMainMenu(StateContext sc) {
		super(sc, true);
		Privacy.askMe(sc, sc.p, sc.p.handler, true, true, this);
		if (sc.myAds==null) {
			sc.myAds=new MyInAds(sc, K.width, 1.0F);
		}
		sc.gV.resetTouchScreen();
		sc.p.fullScreenAds.showFullAdsIfPossible();
	}

	@Override
	public boolean onDown(int x, int y, MyMotionEvent onDownEvent) {
		down=true;
		return false;
	}

	@Override
	public void gameTick() {
		super.obsluzMelodyjke();
	}

	@Override
	public void onDraw(Canvas g) {
		sc.gV.drawMainMenu(g);
		
	}

	@Override
	public boolean onUp(int x, int y) {

		int k=super.getIdOfField(x, y);  
		switch (k) {
		case 0: 
			sc.gV.resetTouchScreen();
			// Within the first second, a touch-up with no touch-down on this screen is ignored.
			if (sc.state.timeInCurrentState()<=1000&&down==false) {
				break;
			}
			// An unfinished saved game leads to the continue screen; a missing or ended one leads
			// to game selection.
			sc.engine=Engine.loadGameState(sc.p, sc);
			if (sc.engine!=null&&sc.engine.gameEnd()==false) {
				sc.state=new StateContinueGame(sc);
			} else {
				sc.state=new StateSelectGame(sc);
			}
			break;
		case 1:
			sc.gV.resetTouchScreen();
			if (sc.state.timeInCurrentState()<=1000&&down==false) {
				break;
			}
			
			// The tutorial always runs on a classic engine.
			sc.engine=new EngineClassic(sc);
			sc.state=new StateSelectGameTutorial(sc);
			
			break;
		case 2:
			sc.gV.resetTouchScreen();
			if (sc.state.timeInCurrentState()<=1000&&down==false) {
				break;
			}
			sc.gV.resetTouchScreen();
			sc.state=new StateHighScoreSelectGame(sc);
			break;
		case 3:
			sc.gV.resetTouchScreen();
			if (sc.state.timeInCurrentState()<=1000&&down==false) {
				break;
			}
			sc.gV.resetTouchScreen();
			sc.state=new StateAbout(sc);
			break;
		case 4:
			if (sc.myAds!=null) {
				sc.myAds.startContestWebPage(sc.p, sc.p.handler);
			}

			break;
		case 5:
			sc.gV.rysujHelpDoDzwieku=false;
			sc.sound=!sc.sound;
			if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku=true;
			else sc.gV.removeSound();
			break;
		case 6: // koperta (envelope) promo
			if (MainActivity.promo!=null&&MainActivity.promo.kopertaAktywna()) sc.p.kliknietoWKoperte();
			break;
		// Touches outside every field report false, so the event is not taken as handled.
		default: return false;
		}
		return true;
	}

	@Override
	public void accepted() {
		sc.p.ads.startAds();
		
	}

	@Override
	public void exitPressed() {
		sc.p.finish();
		
	}
}
