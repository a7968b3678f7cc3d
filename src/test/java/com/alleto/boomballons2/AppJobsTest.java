package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 11-14, 16, 18-20: saving and continuing, About, sound, house ad, exit dialog, volume, pause, trial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {
	private Host h;

	@Before
	public void start() {
		h = new Host();
	}

	@After
	public void end() {
		h.stop();
	}

	private boolean key(int code) {
		return h.activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** The next activity the game starts, waited for as it is posted. */
	static Intent started(Host h) {
		h.until("started activity", 10000, () -> shadowOf(h.activity).peekNextStartedActivity() != null);
		return shadowOf(h.activity).getNextStartedActivity();
	}

	/** From the menu into a Classic game; a kept record skips the first-play tutorial. */
	private void playClassic() {
		h.sc().highScores[0].addRecord(500, "Ann");
		h.tapField(0);
		h.untilState(StateSelectGame.class);
		h.tapField(1);
		h.untilState(StateGame.class);
	}

	/** Job 11: stop and back save the game; Play then offers Continue, which goes on with the saved game. */
	@Test
	public void stopAndBackSaveAndPlayContinuesTheSavedGame() {
		h.toMenu();
		playClassic();
		File save = h.activity.getFileStreamPath("savegame");
		assertFalse(save.exists());
		h.controller.pause().stop();
		assertTrue(save.exists());
		save.delete();
		h.controller.start().resume();
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		h.untilState(StateMainMenu.class);
		assertTrue(save.exists());
		h.tapField(0);
		h.untilState(StateContinueGame.class);
		h.tapField(0);
		h.untilState(StateGame.class);
		assertTrue(h.sc().engine.loadedGame);
	}

	/** Job 11: New on the Continue screen leads to the choice of game. */
	@Test
	public void newFromContinueScreenChoosesAGame() {
		h.toMenu();
		playClassic();
		key(KeyEvent.KEYCODE_BACK);
		h.untilState(StateMainMenu.class);
		h.tapField(0);
		h.untilState(StateContinueGame.class);
		h.tapField(1);
		h.untilState(StateSelectGame.class);
	}

	/** Job 12: on About the logo opens the web page and Our Apps the store, each back to the menu. */
	@Test
	public void aboutLogoOpensWebPageAndOurAppsTheStore() {
		h.toMenu();
		h.tapField(3);
		h.untilState(StateAbout.class);
		h.until("logo", 5000, () -> h.sc().state.fields != null);
		int[] logo = h.sc().state.fields.get(0);
		h.tap((K.width - h.sc().gV.bmps[2].getWidth()) / 2 + 5, logo[1] + h.sc().gV.bmps[2].getHeight() / 2);
		Intent web = started(h);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.games.example", web.getDataString());
		h.untilState(StateMainMenu.class);
		h.tapField(3);
		h.untilState(StateAbout.class);
		h.tapField(1);
		assertEquals("market://search?q=pub:Example+Games", started(h).getDataString());
	}

	/** Job 13: the sound field starts the title music and stops it again; a game silences it. */
	@Test
	public void soundFieldTogglesTitleMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(s));
		h.toMenu();
		assertFalse(h.sc().sound);
		h.tapField(5);
		h.until("title music", 10000, () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		assertTrue(h.sc().sound);
		h.tapField(5);
		h.until("music stopped", 5000, () -> players.get(0).getState() == ShadowMediaPlayer.State.END);
		assertFalse(h.sc().sound);
		h.tapField(5);
		h.until("music again", 10000, () -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
		playClassic();
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	/** Job 14: the house ad button opens the store page of one of the advertised apps. */
	@Test
	public void houseAdOpensStore() {
		h.toMenu();
		h.tapField(4);
		String url = started(h).getDataString();
		assertTrue(url, Arrays.stream(h.sc().myAds.pakiety).anyMatch(p -> url.equals("market://details?id=" + p[0])));
	}

	/** Job 16: back on the menu shows the exit dialog with the ad; "do not show again" is kept and then no dialog comes. */
	@Test
	public void backOnMenuAsksToExitUntilToldNotTo() {
		h.toMenu();
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		ArrayList<View> box = new ArrayList<>();
		d.getWindow().getDecorView().findViewsWithText(box, h.activity.getText(R.string.do_not_show_again), View.FIND_VIEWS_WITH_TEXT);
		box.get(0).performClick();
		assertTrue(h.activity.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getBoolean("boom2", false));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.run(100);
		assertTrue(h.activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Job 16: "try now" in the exit dialog opens the advertised app in the store and leaves. */
	@Test
	public void exitDialogTryNowOpensAdvertisedApp() {
		h.toMenu();
		key(KeyEvent.KEYCODE_BACK);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("market://details?id=" + MainActivity.PAKIET_REKLAMOWANY, started(h).getDataString());
		assertTrue(h.activity.isFinishing());
	}

	/** Job 16: with the advertised app installed, back on the menu shows no exit dialog. */
	@Test
	public void noExitDialogWhenAdvertisedAppInstalled() {
		h.toMenu();
		Dialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		PackageInfo app = new PackageInfo();
		app.packageName = MainActivity.PAKIET_REKLAMOWANY;
		shadowOf(h.activity.getPackageManager()).installPackage(app);
		key(KeyEvent.KEYCODE_BACK);
		assertSame(privacy, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Job 18: volume keys are consumed and move the music stream's volume. */
	@Test
	public void volumeKeysAdjustMusicStream() {
		AudioManager am = (AudioManager) h.activity.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** Job 19: time without focus is not taken from the game's clock; pause stops the loop and resume starts it. */
	@Test
	public void pauseAndResumeKeepGameTime() {
		h.toMenu();
		playClassic();
		h.activity.onWindowFocusChanged(false);
		h.run(100);
		long left = h.sc().engine.gameTime;
		h.run(3000);
		h.activity.onWindowFocusChanged(true);
		h.run(300);
		assertTrue(left - h.sc().engine.gameTime < 1500);
		h.controller.pause();
		assertFalse(h.activity.vw.gameLoopThread.isAlive());
		h.controller.resume();
		assertTrue(h.activity.vw.gameLoopThread.isAlive());
	}

	/** Job 20: with no accepted code the game is the trial: banner shown, trial game time, licence check false. */
	@Test
	public void trialWithoutAcceptedCode() {
		h.toMenu();
		assertFalse(K.FULL_VERSION);
		assertFalse(Promo.sprawdzWersje(true, h.activity));
		ViewGroup layout = (ViewGroup) h.activity.vw.getParent();
		h.until("banner", 5000, () -> {
			for (int i = 0; i < layout.getChildCount(); i++)
				if (layout.getChildAt(i) instanceof AdView) return true;
			return false;
		});
		playClassic();
		assertTrue(h.sc().engine.gameTime <= 90000);
	}
}
