package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Plansza's board rules and Balon's bonus assignment, on boards written as rows of colours. */
public class BoardRulesTest {
	/** One string a row (y), one char a cell (x): a colour digit, or '.' for an empty cell. */
	static Balon[][] board(String... rows) {
		Balon[][] b = new Balon[rows[0].length()][rows.length];
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				if (rows[y].charAt(x) != '.')
					b[x][y] = new Balon(0, 0, rows[y].charAt(x) - '0', 0);
		return b;
	}

	static int hinted(Balon[][] b) {
		int n = 0;
		for (Balon[] col : b)
			for (Balon o : col)
				if (o != null && o.hint)
					n++;
		return n;
	}

	@Test
	public void runsOfThreePopAndLongerRunsOrCrossingsKeepOneBalloonWithTheNextBonus() {
		Balon.bonusId = 4;
		Balon[][] b = board("11123", "45454", "22223", "34534");
		Plansza.sprawdzIAnimujPlansze(b);
		for (int x = 0; x < 3; x++)
			assertTrue(b[x][0].usun && b[x][0].score() == 3 && b[x][0].bonus == 0);
		assertFalse(b[3][0].usun || b[0][1].usun || b[0][3].usun);
		// four in a row: the first keeps a bonus, the other three pop
		assertFalse(b[0][2].usun);
		assertEquals(Balon.bonusy[4], b[0][2].bonus);
		for (int x = 1; x < 4; x++)
			assertTrue(b[x][2].usun);
		// a balloon in both a row and a column of three gets the next bonus, the ids wrapping round
		Balon[][] t = board("123", "111", "132");
		Plansza.sprawdzIAnimujPlansze(t);
		assertFalse(t[0][1].usun);
		assertEquals(Balon.bonusy[0], t[0][1].bonus);
		assertTrue(t[0][0].usun && t[0][2].usun && t[1][1].usun && t[2][1].usun);
		assertEquals(1, Balon.bonusId);
		// a balloon that already holds a bonus gets no other and pops with its run
		Balon[][] k = board("1111");
		k[0][0].bonus = Balon.BONUS_BOMB;
		Plansza.sprawdzIAnimujPlansze(k);
		assertTrue(k[0][0].usun);
		assertEquals(Balon.BONUS_BOMB, k[0][0].bonus);
		assertEquals(1, Balon.bonusId);
	}

	@Test
	public void classicFindsASwapIntoARunAndHintsTheBalloonToMove() {
		String[] tiles = { "010101", "232323", "010101", "232323" };
		Balon[][] none = board(tiles);
		assertFalse(Plansza.sprawdzCzyJestRuch(none, true));
		assertEquals(0, hinted(none));
		Balon[][] b = board("1121");
		assertTrue(Plansza.sprawdzCzyJestRuch(b, true));
		assertTrue(b[3][0].hint);
		assertEquals(1, hinted(b));
		b = board("1211");
		assertTrue(Plansza.sprawdzCzyJestRuch(b, true));
		assertTrue(b[0][0].hint);
		b = board("1", "1", "2", "1");
		assertTrue(Plansza.sprawdzCzyJestRuch(b, true));
		assertTrue(b[0][3].hint);
		b = board("112", "341");
		assertTrue(Plansza.sprawdzCzyJestRuch(b, true));
		assertTrue(b[2][1].hint);
		assertEquals(1, hinted(b));
		// a swap is kept only when it makes a run of balloons not already popping
		b = board("1112");
		assertTrue(Plansza.sprawdzBonusy(b));
		b[1][0].usun = true;
		assertFalse(Plansza.sprawdzBonusy(b));
		assertTrue(Plansza.sprawdzBonusy(board("2", "2", "2")));
	}

	@Test
	public void parisNeedsATouchingPairAndRomeABalloonWithTwoSameNeighbours() {
		Balon[][] diag = board("121", "212", "121");
		assertTrue(Plansza.sprawdzCzyJestRuchModern(diag, true));
		assertEquals(1, hinted(diag));
		assertFalse(Plansza.sprawdzCzyJestRuchRome(diag, false));
		assertTrue(Plansza.sprawdzCzyJestRuchModern(board("31", "12"), false));
		assertFalse(Plansza.sprawdzCzyJestRuchModern(board("12", "34"), false));
		assertFalse(Plansza.sprawdzCzyJestRuchRome(board("112", "345"), false));
		Balon[][] l = board("11", "21");
		assertTrue(Plansza.sprawdzCzyJestRuchRome(l, true));
		assertTrue(l[1][0].hint);
		assertTrue(Plansza.sprawdzCzyJestRuchRome(board("1.1", "111"), false));
	}

	@Test
	public void romeFloodFillCountsTheConnectedGroupOnceAndLeavesItHinted() {
		Balon[][] b = board("1121", "1121", "2111", "1222");
		b[0][0].hint = true; // the engine hints the touched balloon first
		assertEquals(9, Plansza.wykonajRuchRome(b, 0, 0));
		assertEquals(9, hinted(b));
		assertFalse(b[0][3].hint); // same colour, touching only at a corner
		assertFalse(b[2][0].hint);
		Balon[][] one = board("12", "21");
		assertEquals(1, Plansza.wykonajRuchRome(one, 1, 0));
		assertEquals(1, hinted(one));
	}
}
