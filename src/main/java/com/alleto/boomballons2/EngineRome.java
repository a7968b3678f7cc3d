/*
 * Runs the Rome game mode, a timed board where touching or dragging highlights one balloon and
 * letting go makes a move on that cell through Plansza.wykonajRuchRome. Once per frame, anim
 * advances the clock from wall time and removes balloons marked usun, at most two per frame. It
 * then refills empty top-row cells, moves balloons, recolours the board when no move is left, and
 * ages the effect lists. onDown and onScroll only record the touch and move the single hint. The
 * scoring path puszczonoFromAnim runs inside anim when puszczono is set, so moves are scored on
 * the animation thread. Bonuses chain recursively through ustawBonusy.
 */
package com.alleto.boomballons2;

public class EngineRome extends Engine {

	/**
	 * A cleared group at least this large keeps the touched balloon on the board as a bonus
	 * balloon carrying the group size.
	 */
	private static final int LICZBA_ZAZNACZEN_DO_BONUSU_ROME = 9;
	
	/**
	 * Misses allowed before each further miss costs 15 s: 3, 2, 1, 0 are free, and from -1 on
	 * every miss takes time; a successful move resets it to 3.
	 */
	int liczbaSzans = 3;
	/**
	 * True from onDown until the move is scored; while set, anim keeps the hint timer from running
	 * out.
	 */
	private boolean isDown = false;
	/**
	 * Time of the last successful move, used for the speed bonus.
	 */
	long lastTime = 0;

	float x_pop = 0;
	float y_pop = 0;   
	
	@Override
	public boolean anim() {
		if (sc.p.isApplicationPaused)
			return false;
		long time = System.currentTimeMillis();
		// pauseTimer is subtracted so paused time does not run the clock, then zeroed so it is
		// counted only once.
		long dt = time - oldTime - pauseTimer;
		pauseTimer = 0;
		if (dt < 0) {
			//time has gone backwards!
			cheat = true;
			gameTime = 0;
		} else {
			gameTime -= dt;
			scoreX2Time -= dt;
			scoreX3Time -= dt;
			oldTime = time;
		}
		if (isDown)
			resetOnlyHintTimer();
		
		hintTimer++;
		// The automatic hint fires only on the frame where the counter equals the limit exactly.
		if (hintTimer == HINT_TIMER_MAX)
			Plansza.sprawdzCzyJestRuchRome(plansza, true);
 	
		if (!oszczedzanie)
			for (Chmura c :chmury)
				 c.anim();

		animacjaBalonikowOld = animacjaBalonikow;
		animacjaBalonikow = false;
		int scoreOld = totalScore; 
		if (puszczono) {
			if (!cheat && !koniecGry)
				puszczonoFromAnim();
		}
    	int ileRozbitych = 0; 
		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++) {
				if (plansza[x][y] != null) {
					if (plansza[x][y].animFaster())
							animacjaBalonikow = true;					
					// Removals are capped at two per frame, so a large group pops over several
					// frames; at game end every balloon goes, two per frame.
					if ((plansza[x][y].usun || koniecGry) && ileRozbitych < 2) {
						ileRozbitych++;
						grajPlask();
						tworzOdpady(plansza[x][y]);
				    	liczbaCykliBezczynnosci = 0;
						plansza[x][y] = null;
					}
				} else {
					// Only empty cells in row sizeY-1 get a new balloon, created at the position
					// of row sizeY and sent to its own cell.
					if (y == sizeY-1 && !koniecGry) {
						plansza[x][y] = new Balon(getX(x), getY(sizeY), Utils.random(K.LICZBA_KOLOROW_BALONOW_W_TRYBIE_ROME), 0);
						plansza[x][y].setDestination(getX(x), getY(y));
					}
				}
			}
		// Detects crossing a multiple of 5000: 4900 to 5100 gives 4900 > 100, adding 15 s;
		// crossing two multiples in one frame still adds it once.
		if (scoreOld % 5000 > totalScore % 5000) {
			gameTime += 15000;
			dodajBonus(Balon.BONUS_TIME);
		}
		Plansza.przesuwajBalonikiDoGory(plansza,this);
 		if (animacjaBalonikow != animacjaBalonikowOld) 
			liczbaCykliBezczynnosci = 0;
 		else {
 			if (!animacjaBalonikow) 
 				liczbaCykliBezczynnosci++;
 			// After five consecutive frames with no animation change, the board is checked for a
 			// move and recoloured if there is none.
 			if (liczbaCykliBezczynnosci >= 5) {
		    	 jestRuch = Plansza.sprawdzCzyJestRuchRome(plansza, false);
 				if (jestRuch == false) {
			    	liczbaCykliBezczynnosci = 0;
			    	wymienKlocki();
	    		} else
		    		liczbaPrzebitychBalonow = 0;
    		}
 		}
		// Walking backwards lets remove(i) run without skipping the next element.
		int i = odpady.size();
		while(--i >=0)
		   if (odpady.get(i).anim())
			   odpady.remove(i);

		i=punkty.size();
		while(--i >=0)
			if (punkty.get(i).anim())
				punkty.remove(i);

		// Bonuses animate one at a time, oldest first.
		if (bonus.size() > 0)
			if (bonus.get(0).anim()) {
				bonus.remove(0);
			}
    	sprawdzIZakonczGre();
		if (koniecGry)
			return true;

		// The tick sound starts once on entering the last 2 s; soundTik clears again when time
		// rises above that.
		if (gameTime < 2000) {
			if (!soundTik)
				sc.soundPool.play(MySoundPool.TIK_TIK);
			soundTik = true;
		} else
			soundTik = false;
		
		if (plask > 0) 
   		   plask--;
		
		return false;
	}

	/**
	 * Gives each balloon a random colour with a debris effect; the result is not checked here, as
	 * anim tests for a move again after the next idle spell.
	 */
	private void wymienKlocki() {
		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++)
				if (plansza[x][y] != null) {
					plansza[x][y].kolor = Utils.random(K.LICZBA_KOLOROW_BALONOW_W_TRYBIE_ROME);
					tworzOdpady(plansza[x][y]); 
				}
	}

	public EngineRome(StateContext sc){
		super(sc,ENGINE_ROME);
	}

	@Override
	public void puszczonoFromAnim() {
		
		isDown = false;
		puszczono = false;

		if (startMotionEvent == null)
			return;
		// The cell comes from where the touch started, not where it ended; null means outside the
		// board.
		int xWz = (int) (K.przeliczNaWzgledneX(startMotionEvent.getX()-offsetPixelsX));
		int yWz = (int) (K.przeliczNaWzgledneY(startMotionEvent.getY()-offsetPixelsY));
		int[] poz = zwrocPozycje(xWz, yWz);
		if (poz == null)
			return;
		int ile = Plansza.wykonajRuchRome(plansza,poz[0],poz[1]);

		// A move clearing fewer than three balloons counts as a miss.
		if (ile < 3) {
			usunHinty();
			liczbaSzans--;
			if (liczbaSzans < 0)
				gameTime -= 15000;
		} else {
			liczbaSzans = 3;			
			long time = System.currentTimeMillis(); 
			// Speed bonus is 1000 minus the milliseconds since the last success, never below 0:
			// 400 ms gives 600.
			int bonusZaSzybkosc = (int) Math.max(0, 1000-(time - lastTime));
			lastTime = time;
			int bonusPunktowy = zaznaczHintyDoUsuniecia();					
			if (!koniecGry) {
	             // Example: ile 4, no bonus balloons, speed 600 gives 16 + 0 + 2400/16 = 166,
	             // halved to 83, then 166 under x2.
	             int s = ile*ile + bonusPunktowy + (ile * bonusZaSzybkosc)/16; 
	             s /= 2;
	            if (scoreX2Time > 0)
	                    s *= 2;
	            if (scoreX3Time > 0)
	                    s *= 3;			
				totalScore += s;
				if (plansza[poz[0]][poz[1]] != null) {
					if (ile >= LICZBA_ZAZNACZEN_DO_BONUSU_ROME) {
						plansza[poz[0]][poz[1]].bonus = Balon.BONUS_NO;
						plansza[poz[0]][poz[1]].wartoscBonusu = ile;
						plansza[poz[0]][poz[1]].ustawBonus();
						
						// Clearing usun keeps the touched balloon on the board as the new bonus
						// balloon.
						plansza[poz[0]][poz[1]].usun = false;
					}
					punkty.add(new Punkty(plansza[poz[0]][poz[1]].x, plansza[poz[0]][poz[1]].y, s));
				}
			}
		}
		resetHintTimer();
		
		startMotionEvent = null;
			
	}

	/**
	 * Turns every hinted balloon into one marked for removal and returns only the extra balloons
	 * their bonuses marked, which becomes the point bonus.
	 */
	private int zaznaczHintyDoUsuniecia() {
		int ile = 0;
		for (int i=0; i < sizeX; i++)
			for (int j=0; j < sizeY;j ++)
				if (plansza[i][j] != null)
					if (plansza[i][j].hint) {
						ile += ustawBonusy(plansza[i][j].bonus, plansza[i][j].kolor, i, j);					
						plansza[i][j].hint = false;
						plansza[i][j].usun = true;
					}						
		return ile;
	}

	private int policzHinty() {
		int ile = 0;
		for (int i=0; i < sizeX; i++)
			for (int j=0; j < sizeY;j ++)
				if (plansza[i][j] != null)
					if (plansza[i][j].hint)
						  ile++;			
		return ile;
	}

	@Override
	public void onDown(int x, int y, MyMotionEvent onDownEvent) {
		isDown = true;
		startMotionEvent = onDownEvent;
		endMotionEvent = onDownEvent;
		obsluzZdarzenie();
	}

	/**
	 * Maps the touch to a cell, clears every hint and hints only that cell, so dragging moves a
	 * single highlight.
	 */
	private void obsluzZdarzenie() {
		x_pop = startMotionEvent.getX();
		y_pop = startMotionEvent.getY();   
		
		int xWz = (int) (K.przeliczNaWzgledneX(startMotionEvent.getX()-offsetPixelsX));
		int yWz = (int) (K.przeliczNaWzgledneY(startMotionEvent.getY()-offsetPixelsY));
		int[] poz = zwrocPozycje(xWz, yWz);
		if (poz == null)
			return;
	    
	    resetOnlyHintTimer();
		usunHinty();
		plansza[poz[0]][poz[1]].hint=true;
	}
	
	private void usunHinty() {
		for (int x = 0; x < sizeX; x++)
    		for (int y = 0; y < sizeY; y++)
    			if (plansza[x][y]!=null)
    				plansza[x][y].hint = false;
	}

	@Override
	public void onScroll(MyMotionEvent startMotionEvent, MyMotionEvent endMotionEvent, int width, int height, StateContext sc) {
		// The latest scroll event becomes the start event, so the move acts on the cell under the
		// finger when it lifts.
		this.startMotionEvent = endMotionEvent;
		resetOnlyHintTimer();
		obsluzZdarzenie();
	}	

	@Override
	protected int ustawBonusy(int typBonus, int kolor, int aX,int aY) {
		int ile = 0;
	    switch (typBonus) {
	        case Balon.BONUS_TIME:
	          gameTime += 15000;
	          dodajBonus(Balon.BONUS_TIME);
	          break;
	        case Balon.BONUS_DYNA:
	          for (int x = 0; x < sizeX; x++)
	             for (int y = 0; y < sizeY; y++)
	                if (plansza[x][y] != null && plansza[x][y].kolor == kolor) {
	                    if (!plansza[x][y].usun) {
	                    	plansza[x][y].usun = true;
	                    	ile++;
	                    	ile += ustawBonusy(plansza[x][y].bonus, plansza[x][y].kolor, x, y);
	                    }
	                }
	        	break;
	        case Balon.BONUS_BOMB:
	            // For aX = 1 the bounds give x from 0 to 3, the square clipped at the left edge.
	            for (int x = Math.max(0, aX - 2); x < Math.min(sizeX, aX + 3); x++){
	               for (int y = Math.max(0, aY - 2); y < Math.min(sizeY, aY + 3); y++){
	                   if (plansza[x][y] != null) {
	                       if (!plansza[x][y].usun) {
	                          plansza[x][y].usun = true;
	                          ile++;
	                          ile += ustawBonusy(plansza[x][y].bonus,plansza[x][y].kolor,x,y);
	                       }
	                   }
	               }
	            }
	        break;
	        case Balon.BONUS_X2:
	          // Setting one multiplier zeroes the other, so the score in puszczonoFromAnim is
	          // never both doubled and tripled.
	          scoreX3Time = 0;
	          scoreX2Time = SCOREX2_TIME;
	          dodajBonus(Balon.BONUS_X2);
	          break;
	        case Balon.BONUS_X3:
	          scoreX2Time = 0;
	          scoreX3Time = SCOREX3_TIME;
	          dodajBonus(Balon.BONUS_X3);
	          break;
    }	
    return ile;
}

}
