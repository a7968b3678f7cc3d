package com.alleto.boomballons2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * House promo fetched from the maker's promo server (message, picture, market link), the player's
 * consent to promos, and the promo-code licence check behind K.FULL_VERSION. The full version is
 * on only after the licence server has accepted a code; that acceptance is kept in preferences.
 */
public class Promo {

	public static final String PELNA_WERSJA_APLIKACJI = "pelna_wersja";
	public static boolean FACEBOOKLINK = false;

	private static final String PROMO_URL = "http://promo.example/boom2/promo";
	private static final String LICENCJA_URL = "http://licence.example/boom2/activate";
	private static final String PAKIET = "com.alleto.boomballons2";
	private static final String PLIK = "PROMO";
	private static final String ZGODA = "zgoda_na_promo";

	public String komunikat = null;
	public Bitmap obrazek_bmp = null;
	public String market_link = null;
	public volatile boolean promocjaPobrana = false;

	private boolean pokazana = false;
	private boolean kliknieta = false;
	private volatile PromoInterface promoInterface;
	private SharedPreferences preferences;
	private Context context;

	/** Starts fetching the promo for this locale and screen; promoInterface hears how it went. */
	public Promo(Context c, PromoInterface pi, final int width, final int height, final String locale, final boolean demo) {
		promoInterface = pi;
		context = c;
		preferences = c.getSharedPreferences(PLIK, Context.MODE_PRIVATE);
		new Thread() {
			public void run() {
				try {
					Properties p = new Properties();
					InputStream in = otworz(PROMO_URL + "?locale=" + URLEncoder.encode(locale, "UTF-8") + "&width=" + width
							+ "&height=" + height + "&pakiet=" + PAKIET + "&demo=" + (demo ? 1 : 0), null);
					try { p.load(new InputStreamReader(in, "UTF-8")); } finally { in.close(); }
					if (p.getProperty("obrazek") != null) {
						in = otworz(p.getProperty("obrazek"), null);
						try { obrazek_bmp = BitmapFactory.decodeStream(in); } finally { in.close(); }
					}
					komunikat = p.getProperty("komunikat");
					market_link = p.getProperty("market_link");
					promocjaPobrana = true;
					if (promoInterface != null) promoInterface.promoInterfaceDataDownloaded();
				} catch (Exception e) {
					if (promoInterface != null) promoInterface.promoInterfaceConnectionError();
				}
			}
		}.start();
	}

	/** GET, or POST of a form body when post is not null; anything but 200 counts as a connection error. */
	private static InputStream otworz(String adres, String post) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(adres).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(10000);
		if (post != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(post.getBytes("UTF-8"));
			out.close();
		}
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + con.getResponseCode());
		return con.getInputStream();
	}

	/** Full version only if the licence server once accepted a code for it on this device. */
	public static boolean sprawdzWersje(boolean pelnaWersja, Context c) {
		return c.getSharedPreferences(PLIK, Context.MODE_PRIVATE).getString(PELNA_WERSJA_APLIKACJI, null) != null;
	}

	/** Sends the code to the licence server in the background; the answer is shown as a toast on handler's thread. */
	public static void aktywujProdukt(final String produkt, final String kod, final Activity a, final Handler handler) {
		new Thread() {
			public void run() {
				String odpowiedz = null;
				try {
					InputStream in = otworz(LICENCJA_URL, "produkt=" + URLEncoder.encode(produkt, "UTF-8") + "&kod="
							+ URLEncoder.encode(kod, "UTF-8") + "&pakiet=" + PAKIET);
					try { odpowiedz = new String(in.readAllBytes(), "UTF-8").trim(); } finally { in.close(); }
				} catch (Exception e) {
				}
				final String wynik = odpowiedz;
				handler.post(new Runnable() {
					public void run() {
						if (wynik == null) {
							Toast.makeText(a, R.string.connectionProblem, Toast.LENGTH_SHORT).show();
						} else if (wynik.equals("OK")) {
							a.getSharedPreferences(PLIK, Context.MODE_PRIVATE).edit().putString(produkt, kod).commit();
							Toast.makeText(a, "Code accepted. Restart the game to use it.", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(a, "This code was not accepted.", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	public static String getMarketLink() {
		return "market://search?q=pub:Example+Games";
	}

	public static String getMarketLink(String pakiet) {
		return "market://details?id=" + pakiet;
	}

	public static String getMarketFullVersionLink() {
		return getMarketLink(PAKIET + ".full");
	}

	public static String getShopName() {
		return "google";
	}

	/** The envelope blinks while a fetched promo is neither shown nor tapped, unless promos were refused. */
	public boolean kopertaAktywna() {
		return promocjaPobrana && !pokazana && !kliknieta && allowForPromo() <= 1;
	}

	/** 0 not asked yet, 1 agreed, 2 refused. */
	public int allowForPromo() {
		return preferences.getInt(ZGODA, 0);
	}

	/** A yes opens the fetched promo at once, as the envelope acts only on the first tap. */
	public void setPromoInfo(boolean zgoda) {
		preferences.edit().putInt(ZGODA, zgoda ? 1 : 2).commit();
		if (zgoda && promocjaPobrana)
			context.startActivity(new Intent(context, PromoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void kliknietoWKoperte() {
		kliknieta = true;
	}

	public void promoWasShown() {
		pokazana = true;
	}

	/** No more callbacks after this; a fetch still running just ends quietly. */
	public void onDestroy() {
		promoInterface = null;
	}
}
