/*
 * Implements a clearing variant with no refill: the player drags through same-coloured balloons
 * joined edge to edge, and three or more are popped on release. Emptying the board sets wygrana.
 * onDown and onScroll build the selection, and anim runs puszczonoFromAnim, pops flagged balloons,
 * shifts the board and collapses columns when idle. After five idle frames it ends the game if
 * sprawdzCzyJestRuchRome finds no move.
 */
package com.alleto.boomballons2;

public class EngineMoscow extends Engine {

    private boolean isDown = false;
    private int xStart;
    private int yStart;
    private int kolorBalonikow;
    /**
     * Four orthogonal offsets with no diagonals, unlike the eight-cell test in the chain engine.
     */
    private final static int[][] mozliwosciZaznaczania = {{-1, 0}, {1, 0}, {0, 1}, {0, -1}};

    float x_pop = 0.0f, y_pop = 0.0f;

    public EngineMoscow(final StateContext sc) {
	super(sc, ENGINE_MOSCOW);
    }

    @Override
    public boolean anim() {

	if (sc.p.isApplicationPaused)
	    return false;

	final long time = System.currentTimeMillis();

	final long dt = (time - oldTime) - pauseTimer;

	pauseTimer = 0;

	if (dt < 0) {
	    cheat = true;
	    gameTime = 0;
	} else {
	    gameTime -= dt;
	    scoreX2Time -= dt;
	    scoreX3Time -= dt;
	    oldTime = time;
	}

	if (isDown) {
	    resetOnlyHintTimer();
	}

	hintTimer++;
	if (hintTimer == HINT_TIMER_MAX) {
	    Plansza.sprawdzCzyJestRuchModern(plansza, false);
	}

	if (!oszczedzanie) {
	    for (final Chmura c : chmury) {
		c.anim();
	    }
	}

	animacjaBalonikowOld = animacjaBalonikow;
	animacjaBalonikow = false;

	if (puszczono && !cheat && !this.koniecGry)
	    puszczonoFromAnim();

	int ileRozbitych = 0;
	for (int x = 0; x < sizeX; x++) {
	    for (int y = 0; y < sizeY; y++) {
		if (plansza[x][y] != null) {

		    if (plansza[x][y].anim() == true)
			animacjaBalonikow = true;

		    // Only flagged balloons pop here, and empty cells are never refilled, so the board
		    // only shrinks.
		    if (plansza[x][y].usun) {
			if (ileRozbitych < 2) {
			    ileRozbitych++;
			    grajPlask();
			    tworzOdpady(plansza[x][y]);
			    liczbaCykliBezczynnosci = 0;
			    plansza[x][y] = null;
			}
		    }
		}
	    }
	}

	Plansza.przesuwajBalonikiDoGory(plansza, this);

	if (animacjaBalonikow != animacjaBalonikowOld) {
	    liczbaCykliBezczynnosci = 0;
	} else {
	    if (!animacjaBalonikow) {
		// On the first idle frame usuwajKolumne is tried. The counter advances only when that call
		// returns false, so it is tried again on each idle frame while it keeps returning true.
		if (liczbaCykliBezczynnosci == 0) {
		    if (!Plansza.usuwajKolumne(plansza, this)) {
			liczbaCykliBezczynnosci++;
		    }
		} else {
		    liczbaCykliBezczynnosci++;
		}
	    }

	    // Game over is reached only by running out of moves, not by the clock, even though
	    // gameTime still decreases above.
	    if (liczbaCykliBezczynnosci == 5) {
		this.koniecGry = !Plansza.sprawdzCzyJestRuchRome(plansza, false);
	    }
	}

	int i = odpady.size();
	while (--i >= 0) {
	    if (odpady.get(i).anim()) {
		odpady.remove(i);
	    }
	}

	i = punkty.size();
	while (--i >= 0) {
	    if (punkty.get(i).anim()) {
		punkty.remove(i);
	    }
	}

	if ((bonus.size() > 0) && bonus.get(0).anim()) {
	    bonus.remove(0);
	}

	if (this.koniecGry) {
	    return true;
	}

	if (plask > 0)
	    plask--;

	return false;
    }

    @Override
    public void puszczonoFromAnim() {
	isDown = false;

	puszczono = false;

	if (startMotionEvent != null) {
	    final int ileZaznaczono = policzHinty();
	    // More than two means at least three balloons, so smaller selections are simply cleared.
	    if (ileZaznaczono > 2) {
		if (zaznaczHintyDoUsuniecia())
		    wygrana = true;
	    } else {
		usunHinty();
	    }
	    resetHintTimer();
	    startMotionEvent = null;
	}
    }

    /**
     * Flags every selected balloon for popping and returns true only when no unselected balloon
     * remains. For example, with three balloons left and all three selected, the result is true
     * and the game is won.
     */
    private boolean zaznaczHintyDoUsuniecia() {
	boolean pusta_plansza = true;
	for (int i = 0; i < sizeX; i++) {
	    for (int j = 0; j < sizeY; j++) {
		if (plansza[i][j] != null) {
		    if (plansza[i][j].hint) {
			plansza[i][j].hint = false;
			plansza[i][j].usun = true;
		    } else {
			pusta_plansza = false;
		    }
		}
	    }
	}

	return (pusta_plansza);
    }


    private int policzHinty() {
	int ile = 0;
	for (int i = 0; i < sizeX; i++) {
	    for (int j = 0; j < sizeY; j++) {
		if ((plansza[i][j] != null) && plansza[i][j].hint) {
		    ile++;
		}
	    }
	}

	return ile;
    }

    @Override
    public void onDown(final int x, final int y, final MyMotionEvent onDownEvent) {
	isDown = true;
	startMotionEvent = onDownEvent;
	endMotionEvent = onDownEvent;
	x_pop = startMotionEvent.getX();
	y_pop = startMotionEvent.getY();

	final int xWz = (int) K.przeliczNaWzgledneX((startMotionEvent.getX() - offsetPixelsX));
	final int yWz = (int) K.przeliczNaWzgledneY((startMotionEvent.getY() - offsetPixelsY));
	final int[] poz = zwrocPozycje(xWz, yWz);
	if (poz != null) {
	    xStart = poz[0];
	    yStart = poz[1];
	    kolorBalonikow = plansza[poz[0]][poz[1]].kolor;

	    resetOnlyHintTimer();

	    usunHinty();

	    plansza[poz[0]][poz[1]].hint = true;
	} else {
	    kolorBalonikow = -1;
	}
    }

    private void usunHinty() {
	for (int i = 0; i < sizeX; i++) {
	    for (int j = 0; j < sizeY; j++) {
		if (plansza[i][j] != null) {
		    plansza[i][j].hint = false;
		}
	    }
	}
    }

    @Override
    public void onScroll(final MyMotionEvent startMotionEvent, final MyMotionEvent endMotionEvent, final int width,
	    final int height, final StateContext sc) {
	this.startMotionEvent = startMotionEvent;
	this.endMotionEvent = endMotionEvent;

	final float xx = endMotionEvent.getX();
	final float yy = endMotionEvent.getY();

	// As in the chain engine, six samples along the segment from the last position keep fast drags
	// from skipping cells.
	for (int i = 0; i < 6; i++) {

	    final int xWz = (int) K.przeliczNaWzgledneX(x_pop + (xx - x_pop) * i / 5 - offsetPixelsX);
	    final int yWz = (int) K.przeliczNaWzgledneY(y_pop + (yy - y_pop) * i / 5 - offsetPixelsY);

	    final int[] poz = zwrocPozycje(xWz, yWz);
	    if (poz != null) {
		resetOnlyHintTimer();
		if (plansza[poz[0]][poz[1]].kolor == kolorBalonikow) {

		    if (sprawdzZaznaczenie(poz[0], poz[1])) {
			plansza[poz[0]][poz[1]].hint = true;
		    }

		}
	    }
	}
	x_pop = xx;
	y_pop = yy;
    }

    /**
     * Returns true when a cell directly left, right, above or below is already marked.
     */
    private boolean sprawdzZaznaczenie(final int x, final int y) {

	for (int k = 0; k < mozliwosciZaznaczania.length; k++) {
	    final int i = x + mozliwosciZaznaczania[k][0];
	    final int j = y + mozliwosciZaznaczania[k][1];
	    if (i >= 0 && j >= 0 && i < sizeX && j < sizeY) {
		if (plansza[i][j] != null) {
		    if (plansza[i][j].hint) {
			return true;
		    }
		}
	    }
	}

	return false;
    }
}
