/*
 * Tests high score tables, K's screen figures and the trial check under Robolectric with native
 * graphics. Each test changes K's static screen fields, and the After method puts back a 540×960
 * trial screen, so no test depends on the order the tests run in. The high score test saves one
 * mode's table and reads it back. The screen tests set sizes through screen and then call
 * K.prepareConstants, which reads those fields. The last test starts a Host and checks that K's ad
 * strip matches the one from ExternalAds.
 */
package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrelin.ads.ExternalAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** High score tables, K's screen figures and the trial's licence check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreAndScreenRulesTest {
	private final Context c = RuntimeEnvironment.getApplication();

	@After
	public void screenAsStarted() {
		screen(540, 960);
		// FULL_VERSION must be reset before prepareConstants, since that call reads it: the
		// art-set test shows a full version gets an ad strip of 0.
		K.FULL_VERSION = false;
		K.prepareConstants(c, 1.5f);
	}

	/**
	 * minDimension is kept as the shorter side; in the art-set test, 299 wide by 531 high gives
	 * 299.
	 */
	static void screen(int w, int h) {
		K.width = w;
		K.height = h;
		K.minDimension = Math.min(w, h);
	}

	@Test
	public void highScoresKeepTheBestEightInOrderAndReadBackFromTheModesFile() throws Exception {
		HighScore h = new HighScore(c, 1);
		assertTrue(h.newRecord(0)); // empty slots
		// Nine scores go into eight slots. Sorted, they are 70 p4, 50 p0, 40 p7, 30 p1, 30 p3, 20
		// p6, 10 p2 and 5 p5; the 1 from p8 drops out. p1 stays ahead of p3 because equal scores
		// keep the order they were added.
		int[] scores = { 50, 30, 10, 30, 70, 5, 20, 40, 1 };
		for (int i = 0; i < scores.length; i++)
			h.addRecord(scores[i], "p" + i);
		String[] order = { "p4", "p0", "p7", "p1", "p3", "p6", "p2", "p5" };
		assertEquals(K._NUMBER_OF_HISCORE_ITEMS, h.getHighScoreItems().length);
		for (int i = 0; i < order.length; i++)
			assertEquals(order[i], h.getHighScoreItems()[i].name);
		// The lowest kept score is 5, so only a score above it, such as 6, counts as a new record.
		assertFalse(h.newRecord(5));
		assertTrue(h.newRecord(6));
		// lastAdded is the rank of the last entry that got in: p7's 40 landed at rank 2, and the
		// later 1 did not move it.
		assertEquals(2, h.lastAdded); // the 1 did not enter
		h.saveHighScore(c);
		HighScore r = new HighScore(c, 1);
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], r.getHighScoreItems()[i].name);
			assertEquals(h.getHighScoreItems()[i].score, r.getHighScoreItems()[i].score);
		}
		assertEquals("p7", r.lastPlayerName());
		assertTrue(r.juzGralismy());
		// Mode 0 was never saved, so it reads as not played, and its slots hold -1.
		HighScore other = new HighScore(c, 0);
		assertFalse(other.juzGralismy());
		assertEquals(-1, other.getHighScoreItems()[0].score);
		// Only 30 bytes are written, yet the next lines expect mode 2 to load a full table with
		// free slots.
		try (java.io.OutputStream o = c.openFileOutput("boom_save2", Context.MODE_PRIVATE)) {
			o.write(new byte[30]); // cut short
		}
		assertEquals(K._NUMBER_OF_HISCORE_ITEMS, new HighScore(c, 2).getHighScoreItems().length);
		assertTrue(new HighScore(c, 2).newRecord(0));
	}

	@Test
	public void pixelAndBoardCoordinatesConvertBothWaysWithinRounding() {
		int[][] screens = { { 240, 320 }, { 540, 960 }, { 720, 1280 }, { 1080, 2340 } };
		for (int[] s : screens) {
			screen(s[0], s[1]);
			// The value is cut to an int between the two conversions, so a pixel may come back off
			// by 1.
			for (int p = 0; p <= s[0]; p += 7)
				assertEquals(p, K.przeliczNaRzeczywisteX((int) K.przeliczNaWzgledneX(p)), 1);
			for (int p = 0; p <= s[1]; p += 7)
				assertEquals(p, K.przeliczNaRzeczywisteY((int) K.przeliczNaWzgledneY(p)), 1);
			for (int r = 0; r <= K.XMAX; r += 13)
				assertEquals(r, K.przeliczNaWzgledneX(K.przeliczNaRzeczywisteX(r)), K.XMAX / s[0] + 1);
			for (int r = 0; r <= K.YMAX; r += 13)
				assertEquals(r, K.przeliczNaWzgledneY(K.przeliczNaRzeczywisteY(r)), K.YMAX / s[1] + 1);
		}
	}

	@Test
	public void shorterSideChoosesTheArtSetAndTheTrialReservesTheAdStrip() {
		// Each row holds the shorter side, IMAGESET, MI and animacjaBalonikowRef; the sides 299,
		// 300, 399 and 400 sit on both edges of the 300 and 400 limits.
		Object[][] sets = { { 299, 0, K.MI_L, 240f }, { 300, 1, K.MI_M, 320f }, { 399, 1, K.MI_M, 320f },
				{ 400, 2, K.MI_H, 1204f } };
		for (Object[] s : sets) {
			screen((int) s[0], (int) s[0] * 16 / 9);
			K.prepareConstants(c, 1.5f);
			assertEquals(s[1], K.IMAGESET);
			assertSame(s[2], K.MI);
			assertEquals((float) s[3], K.animacjaBalonikowRef, 0);
		}
		screen(800, 1280);
		// The same screen at a density of 0.75 in the trial gives a reference of 1344 and a
		// 38-pixel ad strip.
		K.prepareConstants(c, 0.75f);
		assertEquals(1344, K.animacjaBalonikowRef, 0);
		assertEquals(38, K._WYSOKOSC_REKLAMY);
		K.FULL_VERSION = true;
		K.prepareConstants(c, 1.5f);
		assertEquals(0, K._WYSOKOSC_REKLAMY);
		// ExternalAds works out its strip from density, size and the flag: 800×1600 at density 2
		// gives 181 with the flag and 101 without it.
		ExternalAds.prepareConstants(2, 800, 1600, true);
		assertEquals(181, ExternalAds._WYSOKOSC_REKLAMY);
		ExternalAds.prepareConstants(2, 800, 1600, false);
		assertEquals(101, ExternalAds._WYSOKOSC_REKLAMY);
		ExternalAds.prepareConstants(1.5f, 540, 960, true);
		assertEquals(76, ExternalAds._WYSOKOSC_REKLAMY);
	}

	@Test
	public void theGameStartsAsTheTrialWhileNoCodeWasAccepted() {
		// Neither the true argument nor a stored zgoda_na_promo of 1 turns on the full version
		// while no code has been accepted.
		assertFalse(Promo.sprawdzWersje(true, c));
		c.getSharedPreferences("PROMO", Context.MODE_PRIVATE).edit().putInt("zgoda_na_promo", 1).commit();
		assertFalse(Promo.sprawdzWersje(false, c));
		Host host = new Host();
		assertFalse(K.FULL_VERSION);
		assertEquals(ExternalAds._WYSOKOSC_REKLAMY, K._WYSOKOSC_REKLAMY);
		assertTrue(K._WYSOKOSC_REKLAMY > 0);
		host.stop();
	}
}
