package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.IntBinaryOperator;

/**
 * The engines' rules on boards laid by hand, built as StateSelectGame builds them once the art is
 * loaded; a test moves a game's time by moving its last frame back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineRulesTest {
	private Host host;
	private StateContext sc;

	@Before
	public void art() {
		host = new Host();
		sc = host.sc();
		host.until("art", 60000, () -> host.activity.vw != null && sc.grafikaWczytana);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Four colours in 2x2 tiles: no two touching balloons match, so no mode has a move. */
	static int tile(int x, int y) {
		return x % 2 + 2 * (y % 2);
	}

	/** Balloons at rest in their cells with colour k(x, y), none where k is -1. */
	static void lay(Engine e, IntBinaryOperator k) {
		for (int x = 0; x < e.sizeX; x++)
			for (int y = 0; y < e.sizeY; y++) {
				int c = k.applyAsInt(x, y);
				e.plansza[x][y] = c < 0 ? null : new Balon(e.getX(x), e.getY(y), c, 0);
				if (c >= 0)
					e.plansza[x][y].setDestination(e.getX(x), e.getY(y));
			}
	}

	static MyMotionEvent at(Engine e, int x, int y) {
		return new MyMotionEvent(e.offsetPixelsX + K.przeliczNaRzeczywisteX(e.getX(x)),
				e.offsetPixelsY + K.przeliczNaRzeczywisteY(e.getY(y)), 0);
	}

	/** A finger down on the first cell {x, y}, drawn over the others, and lifted; the engine acts on its next frame. */
	static boolean drag(Engine e, int[]... cells) {
		MyMotionEvent start = at(e, cells[0][0], cells[0][1]);
		e.onDown(0, 0, start);
		for (int i = 1; i < cells.length; i++)
			e.onScroll(start, at(e, cells[i][0], cells[i][1]), 0, 0, null);
		e.puszczono();
		return e.anim();
	}

	/** The game runs on the real clock, which moves a little between frames. */
	static void near(long expected, long gameTime) {
		assertEquals(expected, gameTime, 1000);
	}

	/** Moves the engine's last frame ms into the past, as if the game ran that long. */
	static void later(Engine e, long ms) {
		e.oldTime -= ms;
	}

	@Test
	public void classicSwapsOnlyIntoARunTapsOnlyWithoutAMoveAndScoresTwoPopsAFrame() {
		EngineClassic e = new EngineClassic(sc);
		lay(e, (x, y) -> y == 0 && x != 2 && x < 4 ? 5 : tile(x, y));
		Balon b = e.plansza[1][1];
		drag(e, new int[] { 1, 1 }); // a move exists: a tap pops nothing
		assertSame(b, e.plansza[1][1]);
		assertFalse(b.usun);
		drag(e, new int[] { 4, 1 }, new int[] { 5, 1 }); // makes no run: undone
		assertEquals(tile(4, 1), e.plansza[4][1].kolor);
		drag(e, new int[] { 3, 0 }, new int[] { 2, 0 });
		assertEquals(5, e.plansza[2][0].kolor);
		// x2 and x3 exclude each other
		e.ustawBonusy(Balon.BONUS_X3, 0, 0, 0);
		e.ustawBonusy(Balon.BONUS_X2, 0, 0, 0);
		assertTrue(e.scoreX2Time == Engine.SCOREX2_TIME && e.scoreX3Time == 0);
		e.ustawBonusy(Balon.BONUS_X3, 0, 0, 0);
		assertTrue(e.scoreX2Time == 0 && e.scoreX3Time == Engine.SCOREX3_TIME);
		for (int i = 0; i < 30 && e.totalScore == 0; i++)
			e.anim();
		assertEquals(2 * 3 * 3, e.totalScore);
		e.anim();
		assertEquals(3 * 3 * 3, e.totalScore);
		// with no move on the board the game says so, and a tap pops the balloon
		lay(e, EngineRulesTest::tile);
		for (int i = 0; i < 8; i++)
			e.anim();
		assertFalse(e.jestRuch);
		assertEquals(Balon.TRYB_PRZEBIJANIA, e.bonus.get(e.bonus.size() - 1).typ);
		b = e.plansza[4][4];
		drag(e, new int[] { 4, 4 });
		assertNotSame(b, e.plansza[4][4]);
		assertEquals(30, e.totalScore);
	}

	@Test
	public void classicClockCountsOnlyPlayTimeGainsBonusTimeAndEndsAtZeroWithoutScoring() {
		EngineClassic e = new EngineClassic(sc);
		near(90000, e.gameTime); // the trial's 1:30
		lay(e, (x, y) -> y == 0 && x < 3 ? 5 : tile(x, y));
		e.totalScore = 995;
		for (int i = 0; i < 30 && e.totalScore == 995; i++)
			e.anim();
		assertEquals(1001, e.totalScore); // passing 1000 adds 20 s
		near(110000, e.gameTime);
		assertEquals(Balon.BONUS_TIME, e.bonus.get(e.bonus.size() - 1).typ);
		e.ustawBonusy(Balon.BONUS_TIME, 0, 0, 0);
		near(130000, e.gameTime);
		e.updateTimers(5000); // paused 5 s
		later(e, 5100);
		e.anim();
		near(129900, e.gameTime);
		later(e, 130000);
		assertTrue(e.anim());
		assertTrue(e.gameEnd());
		assertEquals(Balon.TRYB_KONIEC, e.bonus.get(0).typ);
		int s = e.totalScore;
		for (int i = 0; i < 60; i++)
			e.anim();
		assertEquals(s, e.totalScore);
		for (Balon[] col : e.plansza)
			for (Balon b : col)
				assertNull(b);
	}

	@Test
	public void parisScoresAChainOfTouchingBalloonsSquaredAndASevenChainLeavesABonus() {
		EngineModern e = new EngineModern(sc);
		lay(e, (x, y) -> y == 0 && x < 4 || x == 0 && y == 2 ? 5 : tile(x, y));
		// the jump to (0,2) passes no balloon next to the chain
		drag(e, new int[] { 0, 0 }, new int[] { 3, 0 }, new int[] { 0, 2 });
		assertEquals(16, e.totalScore);
		assertFalse(e.plansza[0][2].usun);
		lay(e, (x, y) -> y == 0 && x < 7 ? 5 : tile(x, y));
		e.ustawBonusy(Balon.BONUS_X2, 0, 0, 0);
		drag(e, new int[] { 0, 0 }, new int[] { 3, 0 }, new int[] { 6, 0 });
		assertEquals(16 + 49 * 2, e.totalScore);
		assertNotEquals(0, e.plansza[0][0].bonus);
		assertFalse(e.plansza[0][0].usun);
		long t = e.gameTime;
		e.ustawBonusy(Balon.BONUS_TIME, 0, 0, 0);
		near(t + 15000, e.gameTime);
		// one balloon pops only when no pair is left
		lay(e, (x, y) -> y == 4 && x < 2 ? 5 : tile(x, y));
		Balon b = e.plansza[7][7];
		drag(e, new int[] { 7, 7 });
		assertSame(b, e.plansza[7][7]);
		lay(e, EngineRulesTest::tile);
		b = e.plansza[7][7];
		drag(e, new int[] { 7, 7 });
		assertNotSame(b, e.plansza[7][7]);
	}

	@Test
	public void romeScoresGroupsOfThreeWithASpeedBonusAndCostsTimeAfterThreeMisses() {
		EngineRome e = new EngineRome(sc);
		lay(e, (x, y) -> y == 0 && x < 5 ? 5 : tile(x, y));
		long t = e.gameTime;
		for (int i = 0; i < 3; i++)
			drag(e, new int[] { 7, 7 });
		near(t, e.gameTime);
		drag(e, new int[] { 7, 7 });
		near(t - 15000, e.gameTime);
		e.lastTime = e.oldTime - 400; // the last hit 0.4 s ago
		drag(e, new int[] { 2, 0 });
		assertTrue(e.totalScore > 40 && e.totalScore <= (25 + 5 * 600 / 16) / 2); // 12 without it
		assertEquals(3, e.liczbaSzans);
		lay(e, (x, y) -> y == 0 && x < 9 ? 5 : tile(x, y));
		e.totalScore = 4990;
		later(e, 1000);
		e.lastTime -= 1000; // no speed bonus
		drag(e, new int[] { 4, 0 });
		assertEquals(4990 + 81 / 2, e.totalScore);
		near(t - 15000 - 1000 + 15000, e.gameTime); // passing 5000 adds 15 s
		assertNotEquals(0, e.plansza[4][0].bonus);
		assertFalse(e.plansza[4][0].usun);
		// with no group left the balloons get new colours
		lay(e, EngineRulesTest::tile);
		for (int i = 0; i < 10; i++)
			e.anim();
		boolean recoloured = false;
		for (int x = 0; x < e.sizeX; x++)
			for (int y = 0; y < e.sizeY; y++)
				recoloured |= e.plansza[x][y].kolor != tile(x, y);
		assertTrue(recoloured);
	}

	@Test
	public void bonusesBurstASquareOrAColourAndSetOffTheBonusesTheyCatch() {
		EngineClassic e = new EngineClassic(sc);
		lay(e, EngineRulesTest::tile);
		assertEquals(9, e.ustawBonusy(Balon.BONUS_BOMB, 0, 0, 0)); // 5x5 cut at the corner
		assertTrue(e.plansza[2][2].usun);
		assertFalse(e.plansza[3][0].usun || e.plansza[0][3].usun);
		lay(e, EngineRulesTest::tile);
		assertEquals(e.sizeX / 2 * (e.sizeY / 2), e.ustawBonusy(Balon.BONUS_DYNA, 3, 0, 0));
		assertTrue(e.plansza[1][1].usun);
		assertFalse(e.plansza[0][0].usun);
		EngineRome r = new EngineRome(sc);
		lay(r, EngineRulesTest::tile);
		r.plansza[4][4].bonus = Balon.BONUS_DYNA; // colour 0, in the bomb's square
		int zeros = (r.sizeX + 1) / 2 * ((r.sizeY + 1) / 2);
		assertEquals(25 + zeros - 9, r.ustawBonusy(Balon.BONUS_BOMB, 0, 2, 2));
		assertTrue(r.plansza[8][8].usun); // the dyna's colour, outside the square
		assertFalse(r.plansza[8][7].usun);
	}

	/** Frames until the engine reports the end, at most n. */
	static boolean ends(Engine e, int n) {
		for (int i = 0; i < n; i++)
			if (e.anim())
				return true;
		return false;
	}

	@Test
	public void moscowPopsOnlyLinesOfThreeWinsOnAClearedBoardAndEndsWithNoMoveLeft() {
		EngineMoscow e = new EngineMoscow(sc);
		lay(e, (x, y) -> y == 0 && x < 3 ? 5 : -1);
		drag(e, new int[] { 0, 0 }, new int[] { 1, 0 });
		assertFalse(e.plansza[0][0].usun || e.plansza[0][0].hint);
		drag(e, new int[] { 0, 0 }, new int[] { 2, 0 });
		assertTrue(e.wygrana);
		assertTrue(ends(e, 30));
		e = new EngineMoscow(sc);
		lay(e, (x, y) -> x > 1 || y > 2 ? -1 : 4 + (x + y + 1) % 2);
		drag(e, new int[] { 0, 0 }, new int[] { 1, 1 }, new int[] { 0, 2 }); // corners do not join
		assertTrue(ends(e, 30));
		assertFalse(e.wygrana);
		assertNotNull(e.plansza[1][1]);
		// balloons rise into gaps; an empty column closes from the left, then from the right
		lay(e, (x, y) -> x == 1 || x > 2 || x == 0 && y == 0 ? -1 : 5);
		Balon b = e.plansza[0][1];
		assertTrue(Plansza.przesuwajBalonikiDoGory(e.plansza, e));
		assertSame(b, e.plansza[0][0]);
		assertNull(e.plansza[0][e.sizeY - 1]);
		assertFalse(Plansza.przesuwajBalonikiDoGory(e.plansza, e));
		Plansza.wLewoUsuwanie = false;
		assertTrue(Plansza.usuwajKolumne(e.plansza, e));
		assertSame(b, e.plansza[1][0]);
		assertNull(e.plansza[0][0]);
		assertFalse(Plansza.usuwajKolumne(e.plansza, e));
		lay(e, (x, y) -> x == 1 || x > 2 ? -1 : 5);
		b = e.plansza[2][0];
		assertTrue(Plansza.usuwajKolumne(e.plansza, e));
		assertSame(b, e.plansza[1][0]);
		assertNull(e.plansza[2][0]);
	}

	@Test
	public void moscowBoardsFollowTheStoredDifficulty() {
		int[][] cases = { { 200, 100, 6 }, { 0, 50, 4 }, { 5, 5, 3 } }; // stored, played, colours
		for (int[] c : cases) {
			sc.setInteger("moskwa_trudnosc", c[0]);
			sc.engine = new EngineMoscow(sc);
			StateGameMoscow s = new StateGameMoscow(sc);
			assertEquals(c[1], sc.getInteger("moskwa_trudnosc"));
			assertEquals(c[1], sc.engine.trudnosc);
			int[][] tab = ((Injector) ReflectionHelpers.getField(s, "injector")).getTab();
			assertEquals(sc.engine.sizeY, tab.length);
			assertEquals(sc.engine.sizeX, tab[0].length);
			for (int x = 0; x < sc.engine.sizeX; x++)
				for (int y = 0; y < sc.engine.sizeY; y++) {
					assertTrue(tab[y][x] > 0);
					assertTrue(sc.engine.plansza[x][y].kolor < c[2]);
				}
		}
		assertEquals(3, sc.getInteger("liczba_gier"));
	}
}
