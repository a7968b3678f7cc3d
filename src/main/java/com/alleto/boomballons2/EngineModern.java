/*
 * Implements chain play: the player drags across same-coloured balloons to select them, and on
 * release the chain scores and pops. onDown marks the first balloon and fixes the colour. onScroll
 * extends the selection through marked neighbours. anim runs once per frame and sets timers and
 * multipliers, calls puszczonoFromAnim when puszczono is set, pops flagged balloons, refills the
 * bottom row and awards bonuses. ustawBonusy is shared by release handling and by itself, so bonus
 * effects chain.
 */
package com.alleto.boomballons2;

public class EngineModern extends Engine {

	/**
	 * A chain of at least this many balloons leaves its starting balloon on the board, turned into
	 * a bonus.
	 */
	private final static int LICZBA_ZAZNACZEN_DO_BONUSU = 7;

	private boolean isDown = false;
	/**
	 * Last sampled pointer position, used by onScroll as the start of the next interpolated
	 * segment.
	 */
	float x_pop = 0.0f, y_pop = 0.0f;

	private int kolorBalonikow;

	private int xStart;
	private int yStart;

	public EngineModern(final StateContext sc) {
		super(sc, ENGINE_MODERN);
	}

	@Override
	public boolean anim() {

		if (sc.p.isApplicationPaused)
			return false;

		final long time = System.currentTimeMillis();

		// pauseTimer is subtracted so paused time does not drain the clock, and it is then zeroed
		// so it counts only once.
		final long dt = (time - oldTime) - pauseTimer;

		pauseTimer = 0;

		// A negative step means the clock went backwards, which sets cheat and ends the time.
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
		// The test is ==, so the hint search runs once each time the counter passes the limit, not
		// on every later frame.
		if (hintTimer == HINT_TIMER_MAX) {
			Plansza.sprawdzCzyJestRuchModern(plansza, true);
		}

		if (!oszczedzanie) {
			for (final Chmura c : chmury) {
				c.anim();
			}
		}

		animacjaBalonikowOld = animacjaBalonikow;
		animacjaBalonikow = false;
		final int scoreOld = totalScore;

		if (puszczono && !cheat && !koniecGry)
			puszczonoFromAnim();

		int ileRozbitych = 0;
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				if (plansza[x][y] != null) {

					if (plansza[x][y].anim() == true)
						animacjaBalonikow = true;

					if (plansza[x][y].usun || this.koniecGry) {
						// At most two balloons pop per frame, spreading a big removal over several
						// frames. Once koniecGry is set, every balloon is popped this way.
						if (ileRozbitych < 2) {
							ileRozbitych++;
							grajPlask();
							tworzOdpady(plansza[x][y]);
							liczbaCykliBezczynnosci = 0;
							plansza[x][y] = null;
						}
					}
				} else {

					// An empty bottom-row cell gets a new random balloon placed one row past the
					// board, and it then moves into its cell.
					if (y == sizeY - 1 && !this.koniecGry) {
						plansza[x][y] = new Balon(getX(x), getY(sizeY), Utils.random(K.LICZBA_KOLOROW_BALONOW), 0);
						plansza[x][y].setDestination(getX(x), getY(y));
					}

				}
			}
		}

		// This spots crossing a multiple of 1000. For example, 1980 to 2010 gives remainders 980 >
		// 10, which adds time.
		if (scoreOld % 1000 > totalScore % 1000) {
			gameTime += BONUS_TIME_1000_PARIS;
			dodajBonus(Balon.BONUS_TIME);
		}

		Plansza.przesuwajBalonikiDoGory(plansza, this);

		if (animacjaBalonikow != animacjaBalonikowOld) {
			liczbaCykliBezczynnosci = 0;
		} else {
			if (!animacjaBalonikow) {
				liczbaCykliBezczynnosci++;
			}

			// The test is ==, so the move check runs once per idle streak. With no move left, the
			// first five such events grant piercing mode, and from the sixth on the colours are
			// reshuffled. A found move resets that count.
			if (liczbaCykliBezczynnosci == 5) {
				jestRuch = Plansza.sprawdzCzyJestRuchModern(plansza, false);
				if (!jestRuch) {
					liczbaPrzebitychBalonow++;
					if (liczbaPrzebitychBalonow >= 6) {
						losujKolory();
					} else {
						dodajBonus(Balon.TRYB_PRZEBIJANIA);
					}
				} else {
					liczbaPrzebitychBalonow = 0;
				}
			}
		}

		// Iterating backwards keeps removals from shifting the indices not yet visited.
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

		// Only the head of the bonus list animates, so bonus notices play one at a time.
		if ((bonus.size() > 0) && bonus.get(0).anim()) {
			bonus.remove(0);
		}

		sprawdzIZakonczGre();

		if (this.koniecGry) {
			return true;
		}

		// soundTik makes the tick play once on entering the last two seconds, not on every frame.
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

	@Override
	public void puszczonoFromAnim() {
		isDown = false;

		puszczono = false;

		if (startMotionEvent != null) {
			// A count of 1 is just the touched balloon, so a real chain needs at least two.
			final int ileZaznaczono = policzHinty();
			if (ileZaznaczono > 1) {

				final int bonusPunktowy = zaznaczHintyDoUsuniecia();

				if (!this.koniecGry) {
					// Score is the square of the chain plus the bonus points, then scaled by any
					// active multiplier. For example, 5 balloons plus 3 bonus points gives 28, or
					// 56 under X2.
					int s = ileZaznaczono * ileZaznaczono + bonusPunktowy;
					if (scoreX2Time > 0)
						s *= 2;
					if (scoreX3Time > 0)
						s *= 3;
					totalScore += s;

					if (ileZaznaczono >= LICZBA_ZAZNACZEN_DO_BONUSU) {
						plansza[xStart][yStart].bonus = Balon.BONUS_NO;
						plansza[xStart][yStart].wartoscBonusu = ileZaznaczono;
						plansza[xStart][yStart].ustawBonus();
						// zaznaczHintyDoUsuniecia has already flagged this balloon, so the flag is
						// cleared to keep it on the board.
						plansza[xStart][yStart].usun = false;
					}

					punkty.add(new Punkty(plansza[xStart][yStart].x, plansza[xStart][yStart].y, s));
				}
			} else {

				usunHinty();

				// A single tap pops its balloon only when the board has no chain left to make.
				if (ileZaznaczono == 1 && !Plansza.sprawdzCzyJestRuchModern(plansza, false)) {
					plansza[xStart][yStart].usun = true;
				}

			}
			resetHintTimer();
			startMotionEvent = null;
		}
	}

	@Override
	protected int ustawBonusy(final int typBonus, final int kolor, final int aX, final int aY) {
		int ile = 0;
		switch (typBonus) {

		case Balon.BONUS_TIME:
			gameTime += BONUS_TIME_PARIS;
			dodajBonus(Balon.BONUS_TIME);
			break;

		case Balon.BONUS_DYNA:
			for (int x = 0; x < sizeX; x++) {
				for (int y = 0; y < sizeY; y++) {
					if (plansza[x][y] != null) {
						if ((plansza[x][y].kolor == kolor) && (plansza[x][y].usun == false)) {
							plansza[x][y].usun = true;
							ile++;
							ile += ustawBonusy(plansza[x][y].bonus, plansza[x][y].kolor, x, y);
						}
					}
				}
			}
			break;

		case Balon.BONUS_BOMB:

			// Covers a 5x5 square centred on (aX, aY), clipped to the board. For aX = 0, x runs
			// from 0 to 2.
			for (int x = Math.max(0, aX - 2); x < Math.min(sizeX, aX + 3); x++) {
				for (int y = Math.max(0, aY - 2); y < Math.min(sizeY, aY + 3); y++) {
					if (plansza[x][y] != null) {
						if (plansza[x][y].usun == false) {
							plansza[x][y].usun = true;
							ile++;
							ile += ustawBonusy(plansza[x][y].bonus, plansza[x][y].kolor, x, y);
						}
					}
				}
			}

			break;

		case Balon.BONUS_X2:// 2X W SCORE
			// X2 and X3 cancel each other, so only one multiplier is ever active.
			scoreX3Time = 0;
			scoreX2Time = SCOREX2_TIME;
			dodajBonus(Balon.BONUS_X2);
			break;

		case Balon.BONUS_X3:// 3X W SCORE
			scoreX2Time = 0;
			scoreX3Time = SCOREX3_TIME;
			dodajBonus(Balon.BONUS_X3);
			break;
		default:
			break;
		}
		return ile;
	}

	private int zaznaczHintyDoUsuniecia() {
		int ile = 0;
		for (int i = 0; i < sizeX; i++) {
			for (int j = 0; j < sizeY; j++) {
				if ((plansza[i][j] != null) && plansza[i][j].hint) {
					// The bonus fires before this balloon is flagged, so its own colour or area
					// effect still sees it unflagged.
					ile += ustawBonusy(plansza[i][j].bonus, plansza[i][j].kolor, i, j);
					plansza[i][j].hint = false;
					plansza[i][j].usun = true;
				}
			}
		}

		return ile;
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
		// While isDown holds, anim keeps resetting the hint timer for the whole drag.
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
			// -1 is the colour used when the touch missed every balloon.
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

		// Six samples at fractions 0, 0.2, …, 1 of the segment from the last position cover fast
		// drags without skipping cells. From x_pop 100 to xx 200, the samples are 100, 120, …,
		// 200.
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
	 * Returns true when any of the eight surrounding cells, diagonals included, is already marked,
	 * so a chain grows only through touching balloons.
	 */
	private boolean sprawdzZaznaczenie(final int x, final int y) {

		for (int i = x - 1; i <= x + 1; i++) {
			for (int j = y - 1; j <= y + 1; j++) {
				if (i != x || j != y) {
					if (i >= 0 && j >= 0 && i < sizeX && j < sizeY) {
						if (plansza[i][j] != null) {
							if (plansza[i][j].hint) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}
}
