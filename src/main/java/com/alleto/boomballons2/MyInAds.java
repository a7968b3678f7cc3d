/*
 * Chooses one in-game ad image and its link. The constructor keeps the app rows where none of the
 * listed package names is installed and picks one at random. It also picks an image size index
 * from the width. If every app is installed, the last image row is used and getLink returns the
 * general market link.
 */
package com.alleto.boomballons2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.solrelin.multimedia.MyBitmap;

import java.util.ArrayList;

public class MyInAds {
	
	private MyBitmap reklama;
	/**
	 * Each row lists the package names checked for installation; the first name of the chosen row
	 * is used for its link. The rows line up with the first four rows of obrazki.
	 */
	public String pakiety[][] = {
			{"com.alleto.tsp4inaline", "com.alleto.tsp4inaline"},
			{"com.alleto.memoryfruits", "com.alleto.memoryfruits"},
			{"com.alleto.dataguardlite", "com.alleto.dataguard"},
			{"com.alleto.gemtris", "com.alleto.gemtris"},
		};
		
	private boolean shopMarketLink;
	private int wybranaPozycja;
	public float sizes[] = {240, 320, 960};
	/**
	 * The last row has no matching pakiety row and is used as the fallback image when no candidate
	 * app is left.
	 */
	public int obrazki[][] = {
		{R.drawable._ad_4inaline_240, R.drawable._ad_4inaline_320, R.drawable._ad_4inaline_960},
		{R.drawable._ad_memory_240, R.drawable._ad_memory_320, R.drawable._ad_memory_960},
		{R.drawable._ad_dataguard_240, R.drawable._ad_dataguard_320, R.drawable._ad_dataguard_960},
		{R.drawable._ad_gemtris_240, R.drawable._ad_gemtris_320, R.drawable._ad_gemtris_960},
			
		{R.drawable.apps_l, R.drawable.apps_m, R.drawable.apps},
	};
		
		public MyInAds(StateContext sc, float width, float wspolczynnikKorygujacy) {
			ArrayList<Integer> pozycje = new ArrayList<Integer>();
			// Only advertise apps none of whose package variants are installed
			for (int i = 0; i < pakiety.length; i++) {
				boolean zainstalowana = false;
				for (int j = 0; j < pakiety[i].length; j++) {
					if (appInstalled(sc.p, pakiety[i][j])) {
						zainstalowana = true;
						break;
					}
				}
				if (!zainstalowana) {
					pozycje.add(i);
				}
			}
			
			int wybranyRozmiar = 0;
			float factor = 0;
			// Stops at the first size whose factor is exactly 1, otherwise ends on the last size;
			// e.g. width 320 with a correction of 1 stops at index 1, while width 480 ends at
			// index 2 with factor 0.5.
			for (int i = 0; i < sizes.length; i++) {
				factor = (width / sizes[i]) * wspolczynnikKorygujacy;
				wybranyRozmiar = i;
				if (factor == 1) break;
			}
			
			shopMarketLink = true;
			int id = obrazki[obrazki.length - 1][wybranyRozmiar];
			if (pozycje.size() > 0) {
				shopMarketLink = false;
				// Picks a random index into the candidate list, then maps it to the row number in
				// pakiety and obrazki.
				wybranaPozycja = (int) (Math.random() * pozycje.size());
				wybranaPozycja = pozycje.get(wybranaPozycja);
				id = obrazki[wybranaPozycja][wybranyRozmiar];
			}
			// Scaling is requested only when the chosen size did not match exactly.
			reklama = new MyBitmap(sc.p, id, factor, factor != 1 , false);
		}
		
		
		public static boolean appInstalled(Activity activity, String packageName) {
			PackageManager packageManager = activity.getPackageManager();
			boolean app_installed = false;
			try {
			       packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			       app_installed = true;
			}
			catch (PackageManager.NameNotFoundException e) {
				app_installed = false;
			}
			return app_installed;
		}
		
		

		public MyBitmap bitmap() {
			return reklama;
		}
		
		public String getLink() {
			// Matches the image chosen in the constructor: the general market link for the
			// fallback, otherwise the link for the chosen app's first package name.
			return shopMarketLink ? Promo.getMarketLink() : Promo.getMarketLink(pakiety[wybranaPozycja][0]);
		}
		
		public void startContestWebPage(final Context c, Handler handler) {
			if (handler != null) {
				handler.post(new Runnable() {
					public void run() {

						String url = getLink();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							c.startActivity(i);
						} catch (Exception e) {}
					}
				});
			}
		}
	}
