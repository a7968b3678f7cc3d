/*
 * Robolectric tests of the ad rules, run on the activity that a fresh Host builds before each test
 * and stops after it. The ad classes are given handlers on the main looper, so each test calls
 * idle() to run that posted work before it asserts. Waits of seconds or minutes are not slept
 * through: timestamp fields inside FullScreenAds are rewritten by reflection instead.
 */
package com.alleto.boomballons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.solrelin.ads.ExternalAds;
import com.solrelin.ads.FullScreenAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** When banners and full-screen ads show, and which house ad the menu offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsRulesTest {
	private Host host;

	@Before
	public void start() {
		host = new Host();
	}

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Runs every task queued on the main looper. Without it, work that showAdMob, hideAdMob or
	 * downloadAds posts would not have run yet when the next assertion reads the layout or the ad.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static InterstitialAd ad(FullScreenAds f) {
		// Reads the private interstitial field by reflection. Null means no request has been made
		// yet.
		return ReflectionHelpers.getField(f, "interstitial");
	}

	/** Moves the ads' start (or last show) ms into the past. */
	static void ago(FullScreenAds f, String field, long ms) {
		// The field is set to now minus ms. With 36000 the object sees 36 s as already passed,
		// which is just past the 35 s download wait.
		ReflectionHelpers.setField(f, field, System.currentTimeMillis() - ms);
	}

	@Test
	public void fullScreenAdWaitsForItsFirstTimesAndTheTimeBetweenAds() {
		FullScreenAds f = host.activity.fullScreenAds; // 35 s to download, 60 s to show, 7 min between
		f.downloadAds();
		idle();
		// Nothing is requested before the download wait is over.
		assertNull(ad(f));
		ago(f, "startTime", 36000);
		ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null); // a failed request is asked again
		f.downloadAds();
		idle();
		InterstitialAd failed = ad(f);
		assertFalse(failed.isLoaded());
		shadowOf(cm).setActiveNetworkInfo(online);
		f.downloadAds();
		idle();
		InterstitialAd first = ad(f);
		// Once the network is back, the failed request is not reused: downloadAds replaces it with
		// a new one that loads.
		assertNotSame(failed, first);
		assertTrue(first.isLoaded());
		f.showFullAdsIfPossible();
		idle();
		assertTrue(first.isLoaded()); // not shown before 60 s
		ago(f, "startTime", 61000);
		f.showFullAdsIfPossible();
		idle();
		// Showing the ad uses it up, so it no longer reports loaded.
		assertFalse(first.isLoaded());
		f.downloadAds();
		idle();
		// Within the 7 minutes after a show, downloadAds keeps the used object.
		assertSame(first, ad(f));
		ago(f, "timeWhenWasShown", 7 * 60000);
		f.downloadAds();
		f.showFullAdsIfPossible();
		idle();
		assertNotSame(first, ad(f));
		assertFalse(ad(f).isLoaded());
		FullScreenAds none = new FullScreenAds(host.activity, new Handler(Looper.getMainLooper()), true, false, "x", 0,
				0, 0, false, false, false);
		none.downloadAds();
		none.showFullAdsIfPossible();
		idle();
		assertNull(ad(none));
	}

	@Test
	public void bannerShowsOnlyAfterStartAndNotWhenHiddenBeforeItLoaded() {
		RelativeLayout layout = new RelativeLayout(host.activity);
		int[] told = { 0 };
		ExternalAds a = new ExternalAds(host.activity, new Handler(Looper.getMainLooper()), false, false, "p", "s",
				() -> told[0]++, false, false, false);
		a.prepareAds(layout);
		a.showAdMob();
		idle();
		// Before startAds, showAdMob adds no banner.
		assertEquals(0, layout.getChildCount());
		a.startAds();
		a.hideAdMob(); // before the banner loaded
		idle();
		assertEquals(0, layout.getChildCount());
		a.showAdMob();
		a.showAdMob();
		idle();
		// Two shows in a row still leave only one view.
		assertEquals(1, layout.getChildCount());
		assertSame(a.getAdView(), layout.getChildAt(0));
		android.view.View primary = a.getAdView();
		a.changeAdTypeToSecondaryAndForceToShow();
		idle();
		assertEquals(1, layout.getChildCount());
		// The secondary type takes the banner's single slot and puts a new view in it.
		assertNotSame(primary, layout.getChildAt(0));
		a.hideAdMob();
		idle();
		assertEquals(0, layout.getChildCount());
		// Hiding also drops the view reference, so the next show builds a new one.
		assertNull(a.getAdView());
		a.showAdMob();
		idle();
		assertEquals(1, layout.getChildCount());
		a.hideAdMob();
		a.showAdMob(); // before the hiding ran: shown was asked last
		idle();
		assertEquals(1, layout.getChildCount());
		// The callback passed in has fired exactly once so far. The second ExternalAds, which
		// shares the counter, must leave it at one.
		assertEquals(1, told[0]);
		RelativeLayout empty = new RelativeLayout(host.activity);
		ExternalAds none = new ExternalAds(host.activity, new Handler(Looper.getMainLooper()), true, false, "p", "s",
				() -> told[0]++, false, false, false);
		none.prepareAds(empty);
		none.startAds();
		none.showAdMob();
		idle();
		assertEquals(0, empty.getChildCount());
		assertEquals(1, told[0]);
	}

	/**
	 * Registers package stubs with the shadow package manager, so MyInAds treats these apps as
	 * installed.
	 */
	void install(String... names) {
		for (String n : names) {
			PackageInfo p = new PackageInfo();
			p.packageName = n;
			p.applicationInfo = new ApplicationInfo();
			p.applicationInfo.packageName = n;
			shadowOf(host.activity.getPackageManager()).installPackage(p);
		}
	}

	@Test
	public void houseAdSkipsInstalledAppsAndTakesTheImageMadeForTheScreen() {
		StateContext sc = host.sc();
		install("com.alleto.tsp4inaline", "com.alleto.dataguard", "com.alleto.gemtris");
		MyInAds m = new MyInAds(sc, 480, 1f);
		// With three of the advertised apps installed, the link goes to one that is not installed.
		assertEquals("market://details?id=com.alleto.memoryfruits", m.getLink());
		assertEquals(190, m.bitmap().getWidth()); // the 960 image at half size
		m = new MyInAds(sc, 540, 1f);
		assertEquals(214, m.bitmap().getWidth());
		install("com.alleto.memoryfruits");
		m = new MyInAds(sc, 320, 1f);
		// When every advertised app is installed, the link falls back to the publisher search
		// link.
		assertEquals(Promo.getMarketLink(), m.getLink());
		assertEquals(127, m.bitmap().getWidth()); // made for 320: not scaled
	}
}
