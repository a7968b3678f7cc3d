/*
 * Mode chooser for the rules tutorial: a release after a press on a field sets that mode's high
 * score and opens the tutorial state. Field 4 toggles sound, as on the game-selection screen.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateSelectGameTutorial extends State
{

	public StateSelectGameTutorial(StateContext sc)
	{
		super(sc);
	}

	@Override
	public boolean onDown(int x, int y, MyMotionEvent onDownEvent)
	{
		super.onDown(x, y, onDownEvent);
		return false;
	}

	@Override
	public void gameTick()
	{
		super.obsluzMelodyjke();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		sc.gV.drawSelectGame(canvas, K.MI_przycisk_rules, 0);
	}

	@Override
	public boolean onUp(int x, int y)
	{
		boolean stop = false;
		if(down)
		{
			int idPola = super.getIdOfField(x, y);
			// Field 0 maps to the modern mode and field 1 to classic, which matches the swap on
			// the game-selection screen. No engine is created here; only the high-score mode is
			// set before the tutorial.
			switch(idPola)
			{
				case 0:
					sc.gV.resetTouchScreen();
					
					if(sc.state.timeInCurrentState() > 1000 || down)
					{
						sc.ustawHighScore(Engine.ENGINE_MODERN);
						sc.state = new StateTutorial(sc);
					}
					stop = true;
					break;
				case 1:
					sc.gV.resetTouchScreen();
					
					if(sc.state.timeInCurrentState() > 1000 || down)
					{
						sc.ustawHighScore(Engine.ENGINE_CLASSIC);
						sc.state = new StateTutorial(sc);
					}
					stop = true;
					break;
					
				case 2:
					sc.gV.resetTouchScreen();
					
					if(sc.state.timeInCurrentState() > 1000 || down)
					{
						sc.ustawHighScore(Engine.ENGINE_ROME);
						sc.state = new StateTutorial(sc);
					}
					stop = true;
					break;
					
				case 3:
					sc.gV.resetTouchScreen();
					
					if(sc.state.timeInCurrentState() > 1000 || down)
					{
						sc.ustawHighScore(Engine.ENGINE_MOSCOW);
						sc.state = new StateTutorial(sc);
					}
					stop = true;
					break;
					
				case 4:
					
					// przygotowanie helpa do sciagania
					sc.gV.rysujHelpDoDzwieku = false;
					
					// zmiana ustawien dzwieku
					sc.sound = !sc.sound;
					
					if(sc.sound)
					{
						sc.gV.rozpocznijDzwiekOdPoczatku = true;
					}
					// usuniecie dzwieku
					else
					{
						sc.gV.removeSound();
					}
					stop = true;
					break;
			}
		}

		// True only when a field from 0 to 4 was hit after a press; any other field, or a release
		// without a press, returns false.
		return stop;
	}
	
	@Override
	public boolean backPressed()
	{
		sc.returnToMenu = true;
		if(sc.sound)
			sc.gV.rozpocznijDzwiekOdPoczatku = true;
		return true;
	}

}
