/*
 * Game-mode selection screen: onUp stores which field was released, and the next gameTick turns
 * that into a launch through rozpocznijCos, which replaces the engine and state on the shared
 * StateContext. Fields 0 to 3 start a mode, field 4 toggles sound, and back requests a return to
 * the menu.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateSelectGame extends State
{

	/**
	 * Set by onUp and cleared by gameTick, so each accepted release launches at most once; idPola
	 * is -1 until the first accepted release.
	 */
	boolean up = false;
	int idPola = -1;
	
	public StateSelectGame(StateContext sc)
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
		
		// Fields 0 and 1 are swapped before the launch: tapping field 0 passes 1 and starts the
		// modern mode, and tapping field 1 passes 0 and starts classic. Other ids pass through
		// unchanged.
		if(up)
		{
			up = false;
			int id = idPola;
			if(id == 0)
				id = 1;
			else if(id == 1)
				id = 0;
			
			rozpocznijCos(id, sc, down, true);
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{		
		sc.gV.drawSelectGame(canvas, K.MI_przycisk_play, 0);		
	}

	@Override
	public boolean onUp(int x, int y)
	{
		boolean stop = true;
		
		// A release without a recorded press on this screen is ignored and reported as not
		// handled.
		if(!down)
		{
			stop = false;
		}
		else
		{
			idPola = super.getIdOfField(x, y);			
			up = true;
		}
		
		return stop;
	}

	/**
	 * Returns true for ids 0 to 4 and false for any other id, including -1. A mode starts only
	 * after more than 1000 ms in the current state or when down is set. The high score is chosen
	 * first. A first play from the selection screen opens the tutorial with a classic engine;
	 * otherwise the mode's own engine and game state are used.
	 */
	public static boolean rozpocznijCos(int id, StateContext sc, boolean down, boolean zEkranuWuboruGryPrzyStartGame)
	{
		
		boolean stop = false;
		System.out.println("idPola: " + id);
		switch(id)
		{
			case 0:
				sc.gV.resetTouchScreen();
				
				if(sc.state.timeInCurrentState() > 1000 || down)
				{
					sc.ustawHighScore(Engine.ENGINE_CLASSIC);
					
					if(zEkranuWuboruGryPrzyStartGame && !sc.highScore.juzGralismy())
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_CLASSIC, true);			
						sc.engine = new EngineClassic(sc);				
						sc.state = new StateTutorial(sc);
					}
					else
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_CLASSIC, true);			
						sc.engine = new EngineClassic(sc);				
						sc.state = new StateGame(sc);
					}
				}
				stop = true;
				break;
			case 1:
				sc.gV.resetTouchScreen();
				
				if(sc.state.timeInCurrentState() > 1000 || down)
				{
					sc.ustawHighScore(Engine.ENGINE_MODERN);
					
					if(zEkranuWuboruGryPrzyStartGame && !sc.highScore.juzGralismy())
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_MODERN, true);			
						sc.engine = new EngineClassic(sc);				
						sc.state = new StateTutorial(sc);
					}
					else
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_MODERN, true);			
						sc.engine = new EngineModern(sc);				
						sc.state = new StateGame(sc);
					}
				}
				stop = true;
				break;
			case 2:
				sc.gV.resetTouchScreen();
				
				if(sc.state.timeInCurrentState() > 1000 || down)
				{
					sc.ustawHighScore(Engine.ENGINE_ROME);
					
					if(zEkranuWuboruGryPrzyStartGame && !sc.highScore.juzGralismy())
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_ROME, true);			
						sc.engine = new EngineClassic(sc);				
						sc.state = new StateTutorial(sc);
					}
					else
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_ROME, true);			
						sc.engine = new EngineRome(sc);				
						sc.state = new StateGame(sc);
					}
				}
				stop = true;
				break;
				
			case 3:
				sc.gV.resetTouchScreen();
				
				if(sc.state.timeInCurrentState() > 1000 || down)
				{
					sc.ustawHighScore(Engine.ENGINE_MOSCOW);
					
					// This first-play test differs from the other modes: it reads the stored game
					// count, so a count of 0 or less opens the tutorial.
					if(zEkranuWuboruGryPrzyStartGame && sc.getInteger("liczba_gier") <= 0)
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_MOSCOW, true);			
						sc.engine = new EngineClassic(sc);				
						sc.state = new StateTutorial(sc);
					}
					else
					{
						sc.gV.gameLoopThread.prepareTlo(Engine.ENGINE_MOSCOW, true);
						sc.engine = new EngineMoscow(sc);				
						sc.state = new StateGameMoscow(sc);
					}
				}
				stop = true;
				break;
				
			// Turning sound on asks the view to restart the music from the beginning; turning it
			// off removes the current sound at once.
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
