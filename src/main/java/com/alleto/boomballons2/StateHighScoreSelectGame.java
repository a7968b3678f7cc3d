/*
 * Menu for choosing which game type's high scores to view. It draws the shared select-game screen
 * and plays the menu tune each tick. onUp maps fields 0 to 2 to a game type and field 3 to the
 * sound switch.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateHighScoreSelectGame extends State {
	public StateHighScoreSelectGame(StateContext sc) {
		super(sc);
	}
	@Override
	public boolean onDown(int x, int y, MyMotionEvent onDownEvent) {
		super.onDown(x, y, onDownEvent);
		return false;
	}
	@Override
	public void gameTick() {
		super.obsluzMelodyjke();
	}

	@Override
	public void onDraw(Canvas g) {
		sc.gV.drawSelectGame(g, K.MI_przycisk_score, -1);
	}

	@Override
	public boolean onUp(int x, int y) {
		boolean obsluzone=false;
		if (down) {
			int k=super.getIdOfField(x, y);  
			// Fields 0, 1 and 2 open the scores for Paris, Classic and Rome. Field 3 toggles sound.
			switch (k) {
			case 0: 
				sc.gV.resetTouchScreen();
				if (sc.state.timeInCurrentState()<=1000&&down==false) {
					break;
				}
				
				// The game type must be set before StateHighScore is built, because its
				// constructor reads the score items at once.
				sc.ustawHighScore(Engine.ENGINE_MODERN);
				sc.state=new StateHighScore(sc);
				obsluzone=true;
				break;
			case 1:
				sc.gV.resetTouchScreen();
				if (sc.state.timeInCurrentState()<=1000&&down==false) {
					break;
				}
				sc.ustawHighScore(Engine.ENGINE_CLASSIC);
				sc.state=new StateHighScore(sc);
				obsluzone=true;
				break;
			case 2:
				sc.gV.resetTouchScreen();
				if (sc.state.timeInCurrentState()<=1000&&down==false) {
					break;
				}
				sc.ustawHighScore(Engine.ENGINE_ROME);
				sc.state=new StateHighScore(sc);
				obsluzone=true;
				break;
			case 3:
				sc.gV.rysujHelpDoDzwieku=false;
				sc.sound=!sc.sound;
				// Turning sound on restarts the tune from the beginning; turning it off removes
				// it.
				if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku=true;
				else sc.gV.removeSound();
				obsluzone=true;
				break;
				
			}
		}
		return obsluzone;
	}

	@Override
	public boolean backPressed() {
		sc.returnToMenu=true;
		if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku=true;
		return true;
	}

	
}
