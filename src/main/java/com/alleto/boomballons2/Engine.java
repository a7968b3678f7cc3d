/*
 * Runs one timed match of a balloon-popping game on Android. The constructor sizes a grid of Balon
 * objects to fit the screen and fills it with random colours. Each frame, anim() subtracts real
 * elapsed time from the countdown and pops balloons flagged usun, two at a time, adding their
 * score and applying their bonus. It also refills the last row, advances the debris, score pop-up
 * and banner lists, and ends the game when time runs out; drawGame() then paints everything.
 * Subclasses handle touch through onDown, onScroll and puszczonoFromAnim. The whole object is
 * serialized to the private file savegame, and init rebuilds the transient fields after loading.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class Engine implements Serializable {
	/**
	 * Counted up once per anim() call; the hint check fires only when the count equals this value
	 * exactly, so it runs once until a reset sets the count back to zero.
	 */
	protected static final int HINT_TIMER_MAX = 100;

	/**
	 * Durations in milliseconds, either added to gameTime or loaded into a multiplier timer.
	 */
	protected static final long BONUS_TIME_PARIS = 15000, SCOREX2_TIME = 30000, SCOREX3_TIME = 30000, BONUS_TIME_1000 = 20000,
			BONUS_TIME = 20000, BONUS_TIME_1000_PARIS = 15000;


	/**
	 * Transient, so it is null after deserialization until init is called again.
	 */
	protected transient StateContext sc;

	/**
	 * These mode values are compared against both trybGry and sc.gameType.
	 */
	public static final int ENGINE_CLASSIC = 0;

	public static final int
			ENGINE_MODERN = 1,
			ENGINE_MOSCOW = 3, ENGINE_ROME = 4;
	/**
	 * Milliseconds: 1000 per second and 60000 per minute.
	 */
	protected static final long SEKUNDA = 1000, MINUTA = 60 * SEKUNDA;

	/**
	 * All in milliseconds and decreased by the same frame delta; a multiplier applies only while
	 * its timer is above zero.
	 */
	protected long gameTime, scoreX2Time = 0, scoreX3Time = 0;

	protected ArrayList<Odpad> odpady;
	protected ArrayList<Balon> plamy;
	protected ArrayList<Chmura> chmury;
	protected ArrayList<Punkty> punkty;
	protected ArrayList<Bonus> bonus;
	/**
	 * Indexed [column][row]; null marks an empty cell, and new balloons enter from below the last
	 * row.
	 */
	protected Balon[][] plansza;

	protected int sizeX, sizeY;
	/**
	 * The previous frame's value is kept so anim() can tell when the grid starts or stops moving.
	 */
	protected boolean animacjaBalonikow, animacjaBalonikowOld;

	protected MyMotionEvent endMotionEvent;
	protected MyMotionEvent startMotionEvent;

	// balonpuszczony
	protected boolean puszczono;

	protected int hintTimer;
	protected long oldTime;

	/**
	 * Cell size in relative units, converted by K.przeliczNaWzgledneX/Y, while the offsets are the
	 * pixel margins that centre the grid on screen.
	 */
	protected int balonikX, balonikY;
	protected int offsetPixelsX, offsetPixelsY;
	protected boolean jestRuch;

	/**
	 * Consecutive still frames; the move check runs when this reaches 5.
	 */
	protected int liczbaCykliBezczynnosci;
	protected int trybGry = ENGINE_CLASSIC;

	boolean przegrana = true;
	public boolean wygrana = false;
	protected boolean koniecGry = false;

	/**
	 * Pixel positions in the bottom status strip, computed once in prepareLevelParameters.
	 */
	private int czasNaGradiencieLeft, trybNaGradiencieCenter, mnoznikNaGradiencieCenter, srodekPaskaNaDoleY;

	private boolean rysowanieLapkidoScrollu = false;
	public boolean rysowanieLapkidoWyboruKulki = false;

	int licznikDoFanfar = 0;

	/** czit */
	protected boolean cheat = false;

	/** czas pauzy odejmowany przy nastepnym wywolaniu anim */
	protected long pauseTimer = 0;

	/**
	 * Once set by drawGame, clouds are neither animated nor drawn and each pop makes 3 fragments
	 * instead of 5; nothing in this file clears it.
	 */
	protected boolean oszczedzanie = false;
	/**
	 * Consecutive move checks that found no move; it is reset to 0 when a move exists.
	 */
	protected int liczbaPrzebitychBalonow = 0;
	/**
	 * Cell size in pixels, 21/20 of the balloon bitmap, so a 40 px bitmap gives 42 px.
	 */
	public int wPixBalonika, hPixBalonika;

	public transient PiszScore score;

	public int trudnosc;

	public int totalScore;

	/**
	 * Frames drawn with negative versus non-negative sleepTime; these decide when saving mode is
	 * switched on.
	 */
	protected long sleepDodatnie, sleepUjemne;


	public int[] liczbaStrzalow;
	
	boolean soundTik = false;
	/**
	 * Counts recent pop sounds; grajPlask stops at 4 and anim() lowers it by one per frame.
	 */
	int plask = 0;

	public boolean loadedGame = false;

	private transient MySoundPool sound;
	
	/**
	 * init must run before prepareLevelParameters, which reads sc.gV. The second call resets
	 * oldTime and pauseTimer, so the first frame measures time from the end of construction.
	 */
	public Engine(StateContext sc, int tryb) {
		this.trybGry = tryb;

		init(sc);

		prepareLevelParameters();

		gameTime = MINUTA;
		if (trybGry == ENGINE_ROME)
			gameTime = MINUTA;

		// The base time is 60 s plus 30 s, i.e. 90000 ms; the full version scales this to 99000
		// ms, shown as 1:39.
		gameTime += 30 * SEKUNDA;

		if (K.FULL_VERSION) {
			gameTime = gameTime * 110 / 100;
		}

		odpady = new ArrayList<Odpad>();
		plamy = new ArrayList<Balon>();
		chmury = new ArrayList<Chmura>();
		punkty = new ArrayList<Punkty>();
		bonus = new ArrayList<Bonus>();

		// Five clouds at random x positions, spaced YMAX/12 apart vertically.
		for (int i = 0; i < 5; i++) {
			Chmura ch = new Chmura(Utils.random(K.XMAX), i * K.YMAX / 12);
			chmury.add(ch);
		}
		init(sc);
	}

	/**
	 * Rebinds the transient sound, score and timing state; it is also called after loading a saved
	 * game. Bonus.dxSr/dySr are static, so every instance shares the grid's pixel centre.
	 */
	private void init(StateContext sc) {
		this.sc = sc;

		sound = sc.soundPool;

		score = new PiszScore(sc.context, K.width, K.height);
		oldTime = System.currentTimeMillis();
		pauseTimer = 0;

		
		Bonus.dxSr = wPixBalonika * sizeX / 2;
		Bonus.dySr = hPixBalonika * sizeY / 2;
	}

	/**
	 * Clamps the 10x9 grid to what fits on screen. For example, a 480 px width with 50 px cells
	 * fits 9 columns, so sizeX = 9 and offsetPixelsX = (480 - 450) / 2 = 15.
	 */
	private void prepareLevelParameters() {
		sizeX = 10;
		sizeY = 9;

		wPixBalonika = sc.gV.myBalony[0][0].getWidth() * 21 / 20;
		hPixBalonika = sc.gV.myBalony[0][0].getHeight() * 21 / 20;
		int ileWejdzieNaEkranX = K.width / wPixBalonika;
		int ileWejdzieNaEkranY = (K.height - K._WYSOKOSC_REKLAMY - sc.gV.gradientNaStatusH)
				/ hPixBalonika;
		sizeX = Math.min(sizeX, ileWejdzieNaEkranX);
		sizeY = Math.min(sizeY, ileWejdzieNaEkranY);

		balonikY = (int) K.przeliczNaWzgledneY(hPixBalonika);
		balonikX = (int) K.przeliczNaWzgledneX(wPixBalonika);
		offsetPixelsX = (K.width - wPixBalonika * sizeX) / 2;
		offsetPixelsY = (K.height - K._WYSOKOSC_REKLAMY
				- sc.gV.gradientNaStatusH - sizeY * hPixBalonika) / 2;
		
		Bonus.dxSr = wPixBalonika * sizeX / 2;
		Bonus.dySr = hPixBalonika * sizeY / 2;
		
		int ileBalonikow = K.LICZBA_KOLOROW_BALONOW;
		
		if(trybGry == ENGINE_ROME)
			ileBalonikow = Math.min(K.LICZBA_KOLOROW_BALONOW, K.LICZBA_KOLOROW_BALONOW_W_TRYBIE_ROME);

		plansza = new Balon[sizeX][sizeY];
		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++) {
				// Every balloon starts at cell (0,0) and is sent to its own cell, so the board
				// animates into place.
				plansza[x][y] = new Balon(getX(0), getY(0), Utils.random(ileBalonikow), 0);
				plansza[x][y].setDestination(getX(x), getY(y));
			}

		 srodekPaskaNaDoleY = K.height - K._WYSOKOSC_REKLAMY
		 - sc.gV.gradientNaStatusH / 2;


		int tryb = sc.gV.myBmp[K.MI_tryb_normal].getWidth();
		if (trybGry == ENGINE_MODERN)
			tryb = sc.gV.myBmp[K.MI_tryb_modern].getWidth();
		int mnoznik = sc.gV.myBmp[K.MI_bonus_x3_status].getWidth();

		int chmura = sc.gV.myBmp[K.MI_scorenapis].getWidth();

		int glosniczek = sc.gV.bmps[K.I_z_dzwiekiem].getWidth();

		int leftGlosniczek = K.width / 36;

		int czasMax = sc.gV.scoreNaDole.dlugoscNapisu("99:99");
		
		// The leftover width is split into four equal gaps between the speaker, time, mode,
		// multiplier and score items.
		int spacjaMiedzyElementami = (K.width - leftGlosniczek - czasMax - tryb - glosniczek - mnoznik - chmura) / 4;

		czasNaGradiencieLeft = leftGlosniczek + glosniczek + spacjaMiedzyElementami;
		trybNaGradiencieCenter = leftGlosniczek + glosniczek + czasMax + spacjaMiedzyElementami * 2 + tryb / 2;
		mnoznikNaGradiencieCenter = leftGlosniczek + glosniczek + czasMax + tryb + spacjaMiedzyElementami * 3 + mnoznik / 2;

		// Shuffles the static Balon.bonusy array in place, so the new order is shared by every
		// user of that array.
		losujBonusy(Balon.bonusy);
	}

	/**
	 * Makes 100 random swaps, skipping those where both indices are equal.
	 */
	private void losujBonusy(int[] bonusy) {
		for (int i = 0; i < 100; i++) {
			int a = Utils.random(bonusy.length);
			int b = Utils.random(bonusy.length);
			if (a != b) {
				int k = bonusy[a];
				bonusy[a] = bonusy[b];
				bonusy[b] = k;
			}
		}
	}

	/**
	 * Returns the centre of a cell in relative units; with balonikY = 40, row 2 gives 80 + 20 =
	 * 100.
	 */
	int getY(int y) {
		return balonikY * y + balonikY / 2;
	}

	int getX(int x) {
		return balonikX * x + balonikX / 2;
	}

	/**
	 * Returns true only once the game has ended, and false while paused or still playing.
	 */
	public boolean anim() {
		
		if(sc.p.isApplicationPaused){
			return false;
		}

		long time = System.currentTimeMillis();

		// pauseTimer, set by updateTimers, removes the paused span from the delta. A negative
		// delta means the clock went backwards: time is zeroed, oldTime is left unchanged and the
		// cheat flag stays set.
		long dt = time - oldTime - pauseTimer;
		pauseTimer = 0;
		if (dt < 0) {// Zegarek graczowi zostaje cofniety. CHEAT!!
			cheat = true;
			gameTime = 0;
		} else {
			gameTime -= dt;
			scoreX2Time -= dt;
			scoreX3Time -= dt;
			oldTime = time;
		}

		// sprawdzanie czy jest ruch
		hintTimer++;
		if (hintTimer == Engine.HINT_TIMER_MAX) {
			Plansza.sprawdzCzyJestRuch(plansza, true);
		}

		if (!oszczedzanie) {
			for (Chmura c : chmury) {
				c.anim();
			}
		}
		animacjaBalonikowOld = animacjaBalonikow;

		animacjaBalonikow = false;

		// The release handling is skipped once cheating is detected or the game has ended.
		if (puszczono && !cheat && !koniecGry) {
			puszczonoFromAnim();
		}

		int ileRozbitych = 0;
		int scoreOld = totalScore;

		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++) {
				if (plansza[x][y] != null) {
					if (plansza[x][y].anim())
						animacjaBalonikow = true;
					// After the game ends, every remaining balloon is popped without scoring, two
					// per frame, until the grid is empty.
					if ((plansza[x][y].usun || koniecGry) && ileRozbitych < 2) {
						ileRozbitych++;

						grajPlask();

						tworzOdpady(plansza[x][y]);

						if(!koniecGry){
							// For example, a score of 10 becomes 30 while the x3 timer runs. The
							// two multipliers never overlap, because setting one zeroes the other.
							int s = plansza[x][y].score();
							if (scoreX2Time > 0)
								s *= 2;
							if (scoreX3Time > 0)
								s *= 3;
							totalScore += s;

							ustawBonusy(plansza[x][y].bonus, plansza[x][y].kolor, x, y);

							punkty.add(new Punkty(plansza[x][y].x, plansza[x][y].y, s));
						}
						liczbaCykliBezczynnosci = 0;

						plansza[x][y] = null;
					}
				} else {

					// Only cells in the last row are refilled here, with a balloon that starts one
					// row below the grid and moves up into place.
					if (y == sizeY - 1 && !koniecGry) {
						plansza[x][y] = new Balon(getX(x), getY(sizeY), Utils.random(K.LICZBA_KOLOROW_BALONOW), 0);
						plansza[x][y].setDestination(getX(x), getY(y));

					}
				}

			}
		//Bonusy za darmo co 1000
		if (scoreOld % 1000 > totalScore % 1000) {
				// A crossed multiple of 1000 shows as a drop in the remainder: 980 to 1030 gives
				// 980 > 30, so time is added. A jump from 500 to 1500 gives 500 > 500 and adds
				// nothing.
				gameTime += BONUS_TIME_1000;
				dodajBonus(Balon.BONUS_TIME);
		}

		if (!animacjaBalonikow) {
			Plansza.sprawdzIAnimujPlansze(plansza);
		}
		Plansza.przesuwajBalonikiDoGory(plansza, this);

		// The idle count resets whenever the animation state changes, and grows only on frames
		// where nothing moved.
		if (animacjaBalonikow != animacjaBalonikowOld) {
			liczbaCykliBezczynnosci = 0;
		} else {
			if (!animacjaBalonikow) {
				liczbaCykliBezczynnosci++;
			}

			if (liczbaCykliBezczynnosci == 5) {
				jestRuch = Plansza.sprawdzCzyJestRuch(plansza, false);

				if (!jestRuch) {

					// The first five no-move results queue the TRYB_PRZEBIJANIA banner; from the
					// sixth on, losujKolory flags random balloons to break the deadlock.
					liczbaPrzebitychBalonow++;
					if(liczbaPrzebitychBalonow >= 6){
						losujKolory();
					}else{
						dodajBonus(Balon.TRYB_PRZEBIJANIA);
					}

				} else {
					liczbaPrzebitychBalonow = 0;
				}
			}
		}

		// Iterating backwards keeps indices valid while removing finished items.
		int i = odpady.size();
		while (--i >= 0) {
			if (odpady.get(i).anim())
				odpady.remove(i);
		}

		i = punkty.size();
		while (--i >= 0) {
			if (punkty.get(i).anim())
				punkty.remove(i);

		}

		// Only the head of the bonus queue is animated or drawn; the rest wait their turn.
		if (bonus.size() > 0 && bonus.get(0).anim()) {
			bonus.remove(0);
		}

		sprawdzIZakonczGre();

		if(koniecGry)
			return true;
		
		// The tick plays once on entering the last two seconds; it is re-armed if a time bonus
		// lifts the clock above two seconds.
		if(gameTime < 2* SEKUNDA){
			if(!soundTik)
				sc.soundPool.play(MySoundPool.TIK_TIK);
			soundTik = true;
		}
		else{
			soundTik = false;
		}
		if(plask > 0)
			--plask;
				
		return false;
	}

	/**
	 * Makes three random picks that may repeat or land on empty cells, so up to three balloons are
	 * flagged.
	 */
	protected void losujKolory() {
		for(int i =0; i < 3; i++){
			int x = Utils.random(sizeX);
			int y = Utils.random(sizeY);
			if(plansza[x][y] != null){
				plansza[x][y].usun = true;
			}
		}
	}

	/**
	 * The pop sound is capped at 4 outstanding plays and is silent once time is up.
	 */
	protected void grajPlask() {
		if(plask < 4){
			if(gameTime > 0){
				sc.soundPool.play(MySoundPool.PLASK);
				++plask;
			}
		}
	}

	/**
	 * The queue is cleared so the end banner becomes the head at once and is shown immediately.
	 */
	protected void sprawdzIZakonczGre() {
		if (gameTime < 0 && !koniecGry) {
			koniecGry = true;
			bonus.clear();
			dodajBonus(Balon.TRYB_KONIEC);
		}
	}

	/**
	 * Returns the number of balloons flagged. For DYNA this includes the popped balloon itself,
	 * which is still in the grid when this is called. BOMB is clipped at the edges, so a pop at
	 * (0,0) covers only a 3x3 corner.
	 */
	protected int ustawBonusy(int typBonus, int kolor, int aX, int aY) {
			int ile = 0;
		
			switch (typBonus) {
			case Balon.BONUS_TIME:
				gameTime += BONUS_TIME;
				dodajBonus(Balon.BONUS_TIME);
				break;
			case Balon.BONUS_DYNA:
				// wszystkie balony tego samego koloru
				for (int x = 0; x < sizeX; x++)
					for (int y = 0; y < sizeY; y++) {
						if (plansza[x][y] != null && plansza[x][y].kolor == kolor) {
							plansza[x][y].usun = true;
							ile++;
						}
					}
				break;
			case Balon.BONUS_BOMB:
				// balony w kwadracie 5x5 wokol pozycji
				for (int x = Math.max(0, aX - 2); x < Math.min(sizeX, aX + 3); x++)
					for (int y = Math.max(0, aY - 2); y < Math.min(sizeY, aY + 3); y++) {
						if (plansza[x][y] != null) {
							plansza[x][y].usun = true;
							ile++;
						}
					}
				break;
			// Activating one multiplier cancels the other.
			case Balon.BONUS_X2:
				scoreX3Time = 0;
				scoreX2Time = SCOREX2_TIME;
				dodajBonus(Balon.BONUS_X2);
				break;
			case Balon.BONUS_X3:
				scoreX2Time = 0;
				scoreX3Time = SCOREX3_TIME;
				dodajBonus(Balon.BONUS_X3);
				break;
			default:
				break;

			}
			return ile;
		

	}

	/**
	 * A type already queued is ignored without sound, which is why repeated no-move checks add
	 * only one banner.
	 */
	protected void dodajBonus(int typBonusu) {
		int i = bonus.size();
		while(--i >= 0)
			if(bonus.get(i).typ == typBonusu)
				return;
		
		switch(typBonusu){
		case Balon.BONUS_TIME:
			sound.play(MySoundPool.BONUS_TIME);
			
			break;
		case Balon.BONUS_X2:
		case Balon.BONUS_X3:
			sound.play(MySoundPool.BONUS_OTHER);

			break;
		case Balon.TRYB_PRZEBIJANIA:
			sound.play(MySoundPool.ZMIANA_TRYBU);
			
			break;
		default:
			break;	
		}

		bonus.add(new Bonus(typBonusu));
	}

	/**
	 * Clouds, balloons, debris and banners are drawn in grid coordinates between the two
	 * translates; the status strip is drawn afterwards in screen coordinates.
	 */
	public void drawGame(Canvas g, StateContext sc) {

		g.drawBitmap(sc.gV.tlo, 0, -K._WYSOKOSC_REKLAMY - sc.gV.gradientNaStatusH +1, null);
		if (!oszczedzanie)
			for (Chmura c : chmury) {
				c.draw(g, sc);
			}

		g.translate(offsetPixelsX, offsetPixelsY);

		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++) {
				if (plansza[x][y] != null) {
					plansza[x][y].draw(g, sc, score);
				}
			}
		for (Odpad o : odpady) {
			o.draw(g, sc);
		}
		for (Balon p : plamy) {
			p.draw(g, sc, score);
		}
		for (Punkty o : punkty) {
			o.draw(g, sc, score);
		}
		if (bonus.size() > 0) {
			bonus.get(0).draw(g, sc);
		}

		g.translate(-offsetPixelsX, -offsetPixelsY);

		// REPLACE resets the clip to the full screen, whatever clip the grid drawing left behind.
		g.clipRect(0, 0, K.width, K.height, Region.Op.REPLACE);

		// The Moscow mode shows trudnosc in place of the score, time, multiplier and mode icons.
		if (sc.gameType != ENGINE_MOSCOW) {
			sc.gV.myBmp[K.MI_scorenapis].drawRightX(g, K.width, K.height
					- K._WYSOKOSC_REKLAMY - sc.gV.myBmp[K.MI_scorenapis].getHeight());
			sc.gV.scoreNaDole.rysujPunktacjeRight(g, K.width - sc.gV.scoreNaDole.offsecik, K.height - PiszScoreNaDole.height - K._WYSOKOSC_REKLAMY - sc.gV.scoreNaDole.offsecik, totalScore);


			sc.gV.scoreNaDole.rysujPunktacjeLeft(g, czasNaGradiencieLeft, K.height - PiszScoreNaDole.height - K._WYSOKOSC_REKLAMY - (sc.gV.gradientNaStatusH - PiszScoreNaDole.height)/2, getTimeString(gameTime));

			// paskiNaDole
			if(scoreX2Time>0)
				sc.gV.myBmp[K.MI_bonus_x2_status].drawCenter(g, mnoznikNaGradiencieCenter, srodekPaskaNaDoleY);
			if(scoreX3Time>0)
				sc.gV.myBmp[K.MI_bonus_x3_status].drawCenter(g, mnoznikNaGradiencieCenter, srodekPaskaNaDoleY);
			
			if(!koniecGry){
				// The mode icon reflects the latest move check result; the boom icon means no move
				// was found.
				if(jestRuch)
					if(sc.gameType == ENGINE_CLASSIC)
						sc.gV.myBmp[K.MI_tryb_normal].drawCenter(g, trybNaGradiencieCenter, srodekPaskaNaDoleY);
					else
						sc.gV.myBmp[K.MI_tryb_modern].drawCenter(g, trybNaGradiencieCenter, srodekPaskaNaDoleY);
				else
					sc.gV.myBmp[K.MI_tryb_boom].drawCenter(g, trybNaGradiencieCenter, srodekPaskaNaDoleY);
			}

		} else {
			int yy = K.height - K._WYSOKOSC_REKLAMY - sc.gV.myBmp[K.MI_scorenapis].getHeight();
			sc.gV.myBmp[K.MI_scorenapis].drawRightX(g, K.width, yy);
			int dw = sc.gV.myBmp[K.MI_scorenapis].getWidth();
			if(whitePaint == null){
				whitePaint = new Paint();
				whitePaint.setColor(Color.WHITE);
			}
			g.drawRect(K.width - dw *7/16, yy + dw/6, K.width, yy + dw/3, whitePaint);

			sc.gV.scoreNaDole.rysujPunktacjeRight(g, K.width - sc.gV.scoreNaDole.offsecik, K.height - PiszScoreNaDole.height - K._WYSOKOSC_REKLAMY - sc.gV.scoreNaDole.offsecik - sc.gV.myBmp[K.MI_dif].getHeight() * 10/8, trudnosc);

			sc.gV.myBmp[K.MI_dif].drawRightX(g, K.width - sc.gV.scoreNaDole.offsecik,  K.height - K._WYSOKOSC_REKLAMY - sc.gV.myBmp[K.MI_dif].getHeight() - sc.gV.scoreNaDole.offsecik);
		}

		if (!oszczedzanie) {
			if (sc.gV.sleepTime < 0)
				sleepUjemne++;
			else
				sleepDodatnie++;
			// For example, after 201 frames with 101 negative sleeps, saving mode switches on.
			if (sleepUjemne + sleepDodatnie > 200 && sleepUjemne > sleepDodatnie)
				oszczedzanie = true;
		}
	}

	private transient Paint whitePaint;

	/**
	 * Formats minutes and seconds with a zero pad: 99000 ms gives "1:39", 65000 gives "1:05", and
	 * negative values clamp to "0:00".
	 */
	private String getTimeString(long time) {
		if(time<0)
			time = 0;

		String s = "";
		int m = (int) (time / MINUTA);
		s = m + ":";
		int s2 = (int) ((time - m * MINUTA) / SEKUNDA);
		if(s2<=9)
			s += "0";
		s += s2;

		return s;
	}

	public abstract void onDown(int x, int y, MyMotionEvent onDownEvent);

	public abstract void onScroll(MyMotionEvent startMotionEvent, MyMotionEvent endMotionEvent, int width, int height,
			StateContext sc);

	public void puszczono() {

		puszczono = true;
	}

	protected void resetOnlyHintTimer() {
		hintTimer = 0;
	}

	/**
	 * Unlike resetOnlyHintTimer, this also clears the hint flag on every balloon.
	 */
	protected void resetHintTimer() {
		hintTimer = 0;
		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++) {
				if (plansza[x][y] != null) {
					plansza[x][y].hint = false;
				}
			}
	}

	/**
	 * Fragment images are indexed as kolor*3 + j%3; with 5 fragments, j runs 4..0 and gives
	 * offsets 1,0,2,1,0.
	 */
	protected void tworzOdpady(Balon balon) {
		int ile = 5;
		if (oszczedzanie)
			ile = 3;

		int j = ile;
		while (--j >= 0) {

			odpady.add(new Odpad(balon.x, balon.y, balon.kolor * 3 + j % 3));
		}
	}

	/**
	 * In each column, every empty cell takes the balloon from the next higher index; the gap
	 * therefore moves up one cell per step, so each balloon above it shifts by one index.
	 */
	private void przesun() {
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY - 1; y++) {
				if (plansza[x][y] == null) {
					if (plansza[x][y + 1] != null) {
						plansza[x][y] = plansza[x][y + 1];
						plansza[x][y + 1] = null;
						plansza[x][y].setDestination(getX(x), getY(y));
					}
				}
			}
		}

	}

	/**
	 * Hit-tests a point in relative units within half a cell of a balloon's centre. The outer
	 * cells also accept points beyond the left, right and top edges, and up to one cell below the
	 * last row. Returns null when no balloon matches, including over empty cells.
	 */
	protected int[] zwrocPozycje(int xWz, int yWz) {
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				if (plansza[x][y] != null) {
					boolean warunekX = false;
					if (Math.abs(plansza[x][y].x - xWz) < balonikX / 2)
						warunekX = true;
					if (!warunekX && x == 0 && xWz < plansza[x][y].x)
						warunekX = true;
					if (!warunekX && x == sizeX - 1 && xWz > plansza[x][y].x)
						warunekX = true;
					boolean warunekY = false;
					if (Math.abs(plansza[x][y].y - yWz) < balonikY / 2)
						warunekY = true;
					if (!warunekY && y == 0 && yWz < plansza[x][y].y)
						warunekY = true;
					if (!warunekY && y == sizeY - 1 && yWz >= plansza[x][y].y && yWz <= plansza[x][y].y + balonikY)
						warunekY = true;
					if (warunekX && warunekY)
						return new int[] { x, y };
				}
			}
		}

		return null;
	}

	/**
	 * Replaces, rather than adds to, any pause time not yet consumed by anim().
	 */
	public void updateTimers(long dt) {
		pauseTimer = dt;
	}

	/**
	 * tab is indexed [row][column] and holds 1-based colours taken modulo kol; for example, 5 with
	 * kol = 4 gives colour 0.
	 */
	public void prepareBoardFromInjection(int[][] tab, int kol) {
		for (int x = 0; x < sizeX; x++)
			for (int y = 0; y < sizeY; y++) {
				plansza[x][y] = new Balon(getX(0), getY(0), (tab[y][x]-1) % kol, 0);
				plansza[x][y].setDestination(getX(x), getY(y));
			}
	}

	public boolean gameEnd() {
		return koniecGry;
	}

	public abstract void puszczonoFromAnim();

	/**
	 * The input stream is closed even when reading or the cast to Engine fails.
	 */
	private static Engine load(FileInputStream fis) throws Exception {
		try {
			ObjectInputStream is = new ObjectInputStream(fis);
			Engine engine = (Engine) is.readObject();
			is.close();
			return engine;
		} finally {
			fis.close();
		}
	}

	/**
	 * Closing the object stream also closes the file stream.
	 */
	private void save(FileOutputStream fos) throws IOException {
		ObjectOutputStream os = new ObjectOutputStream(fos);
		os.writeObject(this);
		os.close();

	}

	public static void deleteGameState(Context context) {
		try {
			context.deleteFile("savegame");
		} catch (Exception e) {
		}
	}

	/**
	 * A finished game has its save file deleted rather than written; write failures are only
	 * printed.
	 */
	public static void saveGameState(Context context, Engine g) {
		if (g != null) {
			if (g.gameEnd()) {
				deleteGameState(context);
			} else
				try {
					FileOutputStream fos = context.openFileOutput("savegame", Context.MODE_PRIVATE);
					g.save(fos);
				} catch (Exception e) {
					System.out.println(e);
					e.printStackTrace();
				}
		}
	}

	/**
	 * Any read failure yields null. init is called only when graphics are loaded, and loadedGame
	 * marks the result as restored.
	 */
	public static Engine loadGameState(Context context, StateContext sc) {
		Engine g = null;
		try {
			FileInputStream fis = context.openFileInput("savegame");
			g = Engine.load(fis);
		} catch (Exception e) {
		}

		if (g != null && sc.grafikaWczytana) {
			g.init(sc);
		}
		if (g != null) {
			g.loadedGame = true;
		}
		return g;
	}

}
