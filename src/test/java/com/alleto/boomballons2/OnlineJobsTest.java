package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleto.stubserver.MakerServers;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/** Jobs 10, 15 and 17 against the servers' stand-in: scores online, the envelope promo, full-screen ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineJobsTest {
	private Host h;

	@Before
	public void start() throws Exception {
		MakerServers.start();
		h = new Host();
	}

	@After
	public void end() {
		h.stop();
		MakerServers.stop();
	}

	/** A new dialog over the given one, as the player sees it, with its button pressed. */
	private void press(Dialog old, int button) {
		h.until("dialog", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != old);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		h.run(100);
	}

	private String toast() {
		h.until("toast", 15000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The Classic score table with one row as the game keeps it, opened through Scores. */
	private void classicScores() {
		h.toMenu();
		h.sc().highScores[0].addRecord(1234, "Ann & Lee");
		h.tapField(2);
		h.untilState(StateHighScoreSelectGame.class);
		h.tapField(1);
		h.untilState(StateHighScore.class);
	}

	/** Job 10: the row's button sends the score and opens the scores page under the server's code, which shows it; the name survives the URL. */
	@Test
	public void shareOpensScoresPageOfTheSentScore() throws Exception {
		classicScores();
		h.tapField(0);
		Intent i = AppJobsTest.started(h);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("scores.example", i.getData().getHost());
		assertEquals("Ann & Lee", i.getData().getQueryParameter("name"));
		HttpURLConnection page = (HttpURLConnection) new URL(i.getDataString()).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("Ann &amp; Lee: 1234 points, mode 0"));
	}

	/** Job 10: with the server away the connection toast shows and no page opens. */
	@Test
	public void shareWithoutServerShowsConnectionProblem() {
		MakerServers.stop();
		classicScores();
		h.tapField(0);
		assertEquals(h.activity.getString(R.string.connectionProblem), toast());
		assertEquals(null, shadowOf(h.activity).getNextStartedActivity());
	}

	/** Job 15: the fetched promo lights the envelope; a tap asks consent, and Yes opens the promo screen. */
	private PromoActivity promoScreen() {
		h.toMenu();
		h.until("promo", 15000, () -> MainActivity.promo.kopertaAktywna());
		Dialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		h.tapField(6);
		press(privacy, AlertDialog.BUTTON_POSITIVE);
		Intent i = AppJobsTest.started(h);
		assertEquals(PromoActivity.class.getName(), i.getComponent().getClassName());
		assertFalse(MainActivity.promo.kopertaAktywna());
		return Robolectric.buildActivity(PromoActivity.class, i).setup().get();
	}

	/** Job 15: the promo screen shows the server's message and picture. */
	@Test
	public void envelopeConsentOpensPromoWithMessageAndPicture() {
		PromoActivity p = promoScreen();
		assertTrue(((TextView) p.findViewById(R.id.textView1)).getText().toString().startsWith("New balloon games"));
		BitmapDrawable pic = (BitmapDrawable) ((ImageView) p.findViewById(R.id.imageView1)).getDrawable();
		assertNotNull(pic);
		assertTrue(pic.getBitmap().getWidth() > 0);
	}

	/** Job 15: Install and Our apps open the store, OK closes; a promo code is refused and the game stays trial. */
	@Test
	public void promoButtonsAndRefusedCode() {
		PromoActivity p = promoScreen();
		p.findViewById(R.id.button3).performClick();
		assertEquals("market://details?id=com.alleto.boomballons2.full", shadowOf(p).getNextStartedActivity().getDataString());
		p.findViewById(R.id.buttonOurApps).performClick();
		assertEquals("market://search?q=pub:Example+Games", shadowOf(p).getNextStartedActivity().getDataString());
		((EditText) p.findViewById(R.id.editTextKodPromocyjny)).setText("FREE-1234");
		p.findViewById(R.id.buttonOkPromocja).performClick();
		assertEquals("This code was not accepted.", toast());
		assertFalse(Promo.sprawdzWersje(false, p));
		assertFalse(K.FULL_VERSION);
		p.findViewById(R.id.buttonOk).performClick();
		assertTrue(p.isFinishing());
	}

	/** Job 15: No keeps the promo screen shut and puts the envelope out. */
	@Test
	public void envelopeConsentRefused() {
		h.toMenu();
		h.until("promo", 15000, () -> MainActivity.promo.kopertaAktywna());
		Dialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		h.tapField(6);
		press(privacy, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, MainActivity.promo.allowForPromo());
		assertFalse(MainActivity.promo.kopertaAktywna());
		assertEquals(null, shadowOf(h.activity).getNextStartedActivity());
	}

	/**
	 * Job 17: a game ended after the first 35 s fetches a full-screen ad, shown on the next menu after the
	 * first minute. The times are MainActivity's and read from the system clock, so this plays a whole game,
	 * with sound on (job 13: its end plays the game-over effect).
	 */
	@Test
	public void fullScreenAdAfterAGame() {
		h.toMenu();
		h.sc().highScores[0].addRecord(1, "Ann");
		h.tapField(5);
		h.tapField(0);
		h.untilState(StateSelectGame.class);
		h.tapField(1);
		h.untilState(StateGame.class);
		h.until("game over", 200000, () -> h.sc().engine.gameEnd());
		h.until("game-over effect", 5000, () -> shadowOf(h.sc().soundPool.soundPool).wasResourcePlayed(R.raw.end_game));
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		h.tap(10, 10);
		h.untilState(StateEnterName.class);
		h.until("ad fetched", 5000, () -> ReflectionHelpers.getField(h.activity.fullScreenAds, "interstitial") != null);
		InterstitialAd ad = ReflectionHelpers.getField(h.activity.fullScreenAds, "interstitial");
		assertTrue(ad.isLoaded());
		press(before, AlertDialog.BUTTON_POSITIVE);
		h.untilState(StateHighScore.class);
		h.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		h.untilState(StateMainMenu.class);
		h.until("ad shown", 5000, () -> !ad.isLoaded());
	}
}
