package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 to 9 played through MainActivity: taps on the game view, keys and dialog buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameplayJobsTest {
	Host host;
	boolean tutorial;

	@Before
	public void start() {
		host = new Host();
	}

	@After
	public void stop() {
		host.stop();
	}

	State st() {
		return host.sc().state;
	}

	/** The newest dialog once it is showing. */
	AlertDialog dialog() {
		host.until("dialog", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		host.run(100);
	}

	/** Menu, Play, then the mode's button; a tutorial shown first is read and left with its Play button. */
	Engine play(int field) {
		host.tapField(0);
		host.untilState(StateSelectGame.class);
		host.tapField(field);
		host.until("mode", 10000, () -> !(st() instanceof StateSelectGame));
		tutorial = st() instanceof StateTutorial;
		if (tutorial) {
			click(dialog(), AlertDialog.BUTTON_POSITIVE);
			host.tapField(0);
		}
		host.until("game", 10000, () -> st() instanceof StateGame || st() instanceof StateGameMoscow);
		Engine e = host.sc().engine;
		host.until("board at rest", 20000, () -> e.liczbaCykliBezczynnosci > 6);
		return e;
	}

	/** Runs the game clock out through the engine's timer hook (a negative pause adds 200 s), then taps to leave. */
	void timeOut(Engine e) {
		host.until("game over", 10000, () -> {
			e.updateTimers(-200000);
			return e.gameEnd();
		});
		host.run(200);
		host.tap(10, 10);
	}

	/** A press on the first cell, moves over the others and a release on the last. */
	void drag(Engine e, int[]... cells) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= cells.length; i++) {
			int[] c = cells[Math.min(i, cells.length - 1)];
			int a = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			host.activity.vw.onTouchEvent(MotionEvent.obtain(t, t + i, a,
					e.offsetPixelsX + K.przeliczNaRzeczywisteX(e.getX(c[0])),
					e.offsetPixelsY + K.przeliczNaRzeczywisteY(e.getY(c[1])), 0));
		}
		host.run(150);
	}

	/** A cell with two same-coloured side neighbours (or with none if lone), as {neighbour, cell, neighbour}. */
	static int[][] cell(Balon[][] p, boolean lone) {
		int[][] d = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		for (int x = 0; x < p.length; x++)
			for (int y = 0; y < p[0].length; y++) {
				int[][] r = {null, {x, y}, null};
				int n = 0;
				for (int[] v : d) {
					int xx = x + v[0], yy = y + v[1];
					if (p[x][y] != null && xx >= 0 && yy >= 0 && xx < p.length && yy < p[0].length
							&& p[xx][yy] != null && p[xx][yy].kolor == p[x][y].kolor && n < 2)
						r[n++ * 2] = new int[] {xx, yy};
				}
				if (p[x][y] != null && n == (lone ? 0 : 2))
					return r;
			}
		return null;
	}

	/** Whether swapping cell (x, y) with its neighbour (x + dx, y + dy) lines up three. */
	static boolean lines(Balon[][] p, int x, int y, int dx, int dy) {
		Balon[][] c = new Balon[p.length][];
		for (int i = 0; i < p.length; i++)
			c[i] = p[i].clone();
		c[x][y] = p[x + dx][y + dy];
		c[x + dx][y + dy] = p[x][y];
		return Plansza.sprawdzBonusy(c);
	}

	static int balloons(Balon[][] p) {
		int n = 0;
		for (Balon[] col : p)
			for (Balon b : col)
				n += b == null ? 0 : 1;
		return n;
	}

	/** Back during a Moscow round loses it; then field 0 (New) or 1 (Again) of the result screen. */
	void lose(int field) {
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.until("result screen", 5000, () -> st().fields != null && st().fields.size() == 3);
		host.tapField(field);
	}

	void assertMarket(String link) {
		host.until("store", 5000, () -> shadowOf(host.activity).peekNextStartedActivity() != null);
		Intent i = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(link, i.getDataString());
	}

	/** Job 2: accepting the privacy prompt shows the banner under the game view and is remembered. */
	@Test
	public void privacyAcceptShowsBanner() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		host.until("banner", 10000, () -> host.activity.ads.getAdView() != null);
		assertSame(host.activity.vw.getParent(), host.activity.ads.getAdView().getParent());
		assertTrue(host.sc().boolData("privacy_accepted"));
	}

	/** Job 2: Exit on the privacy prompt closes the app. */
	@Test
	public void privacyExitClosesApp() {
		host.toMenu(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(host.activity.isFinishing());
		assertFalse(host.sc().boolData("privacy_accepted"));
	}

	/** Job 3: Classic after its tutorial; the clock runs, a swipe that lines up three scores, time out ends the game. */
	@Test
	public void classicSwapScoresAndTimeOutEndsGame() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		Engine e = play(1);
		assertTrue(tutorial);
		assertTrue(e instanceof EngineClassic);
		assertEquals(0, host.sc().gameType);
		long t = e.gameTime;
		int s = e.totalScore;
		Balon[][] p = e.plansza;
		int[][] swap = null;
		for (int x = 0; x < p.length && swap == null; x++)
			for (int y = 0; y < p[0].length && swap == null; y++)
				for (int[] v : new int[][] {{1, 0}, {0, 1}})
					if (swap == null && x + v[0] < p.length && y + v[1] < p[0].length && lines(p, x, y, v[0], v[1]))
						swap = new int[][] {{x, y}, {x + v[0], y + v[1]}};
		// With no swap left on the board, a tap pops a balloon instead.
		drag(e, swap != null ? swap : new int[][] {{0, 0}});
		host.until("score", 5000, () -> e.totalScore > s);
		assertTrue(e.gameTime < t);
		timeOut(e);
		host.untilState(StateEnterName.class);
	}

	/** Job 4: Paris; dragging over a chain of one colour pops and scores it, and its clock ends the game. */
	@Test
	public void parisChainScoresAndTimeOutEndsGame() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		Engine e = play(0);
		assertTrue(e instanceof EngineModern);
		assertEquals(1, host.sc().gameType);
		drag(e, cell(e.plansza, false));
		host.until("score", 5000, () -> e.totalScore >= 9);
		timeOut(e);
		host.untilState(StateEnterName.class);
	}

	/** Job 5: Rome; a tap on a group of three pops it and scores, and its clock ends the game. */
	@Test
	public void romeGroupTapScoresAndTimeOutEndsGame() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		Engine e = play(2);
		assertTrue(e instanceof EngineRome);
		assertEquals(4, host.sc().gameType);
		long t = e.gameTime;
		drag(e, cell(e.plansza, false)[1]);
		host.until("score", 5000, () -> e.totalScore > 0);
		assertTrue(e.gameTime < t);
		timeOut(e);
		host.untilState(StateEnterName.class);
	}

	/**
	 * Job 6: Moscow after its tutorial at difficulty 50; a chain of three pops; back loses, New deals
	 * an easier board, Again the same one; the fifth new board in the trial ends in the trial dialog.
	 */
	@Test
	public void moscowNewAgainDifficultyAndTrialLimit() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		Engine e = play(3);
		assertTrue(tutorial);
		assertTrue(e instanceof EngineMoscow);
		assertEquals(50, e.trudnosc);
		int n = balloons(e.plansza);
		drag(e, cell(e.plansza, false));
		host.until("popped", 5000, () -> balloons(e.plansza) <= n - 3);
		for (int i = 2; i <= 5; i++) {
			int board = i;
			if (i == 3) {
				Engine same = host.sc().engine;
				lose(1);
				host.until("again", 5000, () -> host.sc().engine != same);
				assertEquals(2, host.sc().getInteger("liczba_gier"));
				assertEquals(45, host.sc().engine.trudnosc);
			}
			lose(0);
			host.until("board " + i, 5000, () -> host.sc().getInteger("liczba_gier") == board);
			assertEquals(55 - 5 * i, host.sc().getInteger("moskwa_trudnosc"));
		}
		AlertDialog d = dialog();
		assertEquals(host.activity.getString(R.string.end_of_trial), shadowOf(d).getMessage().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertMarket("market://details?id=com.alleto.boomballons2.full");
		host.untilState(StateMainMenu.class);
	}

	/** Job 7: Rules, Classic; the help dialog carries the five legend pictures, and Play starts Classic. */
	@Test
	public void rulesTutorialHelpWithLegendThenPlay() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		host.tapField(1);
		host.untilState(StateSelectGameTutorial.class);
		host.tapField(1);
		host.untilState(StateTutorial.class);
		assertEquals(0, host.sc().gameType);
		AlertDialog d = dialog();
		assertEquals(host.activity.getString(R.string.classic), shadowOf(d).getTitle().toString());
		TextView text = (TextView) ((ScrollView) shadowOf(d).getView()).getChildAt(0);
		ImageSpan[] pics = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
		assertEquals(5, pics.length);
		assertEquals(host.activity.getResources().getDrawable(R.drawable.legenda_bomb).getIntrinsicWidth(),
				pics[0].getDrawable().getBounds().width());
		click(d, AlertDialog.BUTTON_POSITIVE);
		host.tapField(0);
		host.untilState(StateGame.class);
		assertTrue(host.sc().engine instanceof EngineClassic);
	}

	/** Job 8: a record asks for a name; "OK and get the full version" saves the table to its file and opens the store. */
	@Test
	public void recordNameSavedWithGetPro() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		host.sc().highScores[1].addRecord(5, "Paul");
		timeOut(play(1));
		host.untilState(StateEnterName.class);
		AlertDialog d = dialog();
		assertEquals(host.activity.getString(R.string.enterName), shadowOf(d).getTitle().toString());
		EditText name = (EditText) shadowOf(d).getView();
		assertEquals("Paul", name.getText().toString());
		name.setText("  Ann-Marie Abercrombie-Fitzwilliam  ");
		click(d, AlertDialog.BUTTON_NEUTRAL);
		host.untilState(StateHighScore.class);
		assertMarket("market://details?id=com.alleto.boomballons2.full");
		HighScoreItem top = new HighScore(host.activity, 0).getHighScoreItems()[0];
		assertEquals("Ann-Marie Abercrombie-Fitzwill", top.name);
		assertEquals(host.sc().engine.totalScore, top.score);
		assertEquals(1, host.sc().getInteger("ile_gier"));
	}

	/** Job 8: from the fifth named record on the prompt asks for a rating; rating stops it and opens the store. */
	@Test
	public void fifthRecordAsksForRating() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		host.sc().setInteger("ile_gier", 4);
		timeOut(play(1));
		AlertDialog d = dialog();
		assertEquals(host.activity.getString(R.string.enterNameAndRate), shadowOf(d).getTitle().toString());
		click(d, AlertDialog.BUTTON_NEUTRAL);
		host.untilState(StateHighScore.class);
		assertTrue(host.sc().boolData("rated"));
		assertMarket("market://details?id=com.alleto.boomballons2");
	}

	/** Job 8: a score below a full table goes straight to the table, with no tutorial and no name. */
	@Test
	public void noRecordShowsTable() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 8; i++)
			host.sc().highScores[0].addRecord(1000000, "Top");
		timeOut(play(1));
		assertFalse(tutorial);
		host.untilState(StateHighScore.class);
		host.until("rows", 5000, () -> st().fields != null);
		assertEquals(8, st().fields.size());
	}

	/** Job 9: Scores, Rome shows Rome's table. */
	@Test
	public void scoresPerMode() {
		host.toMenu(AlertDialog.BUTTON_POSITIVE);
		host.sc().highScores[4].addRecord(300, "Rita");
		host.sc().highScores[0].addRecord(200, "Carl");
		host.sc().highScores[0].addRecord(100, "Cleo");
		host.tapField(2);
		host.untilState(StateHighScoreSelectGame.class);
		host.tapField(2);
		host.untilState(StateHighScore.class);
		assertSame(host.sc().highScores[4], host.sc().highScore);
		host.until("rows", 5000, () -> st().fields != null);
		assertEquals(1, st().fields.size());
	}
}
