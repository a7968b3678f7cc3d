/*
 * About screen that draws the title bitmap, the app name (lite or pro), the version name from
 * PackageManager, the logo and an our-apps button. The vertical layout is computed once from the
 * free screen height. Field initialisers run after State's constructor has set sc and before the
 * rest of this constructor, so tytul and przyciskWysokosc are ready for that layout math. Tapping
 * the logo or the button opens a page and then returns to the menu.
 */
package com.alleto.boomballons2;

import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.Region;

import com.solrelin.multimedia.MyBitmap;

public class StateAbout extends State {
	public StateAbout(StateContext sc) {
		super(sc);
		
		int h = sc.gV.bmps[K.I_logo].getHeight(); // wysokość loga
        // Free height is split into 50 units: the title sits 10 units down, the text 20 units
        // below the title, the logo 10 units after two text lines and the button 10 units after
        // the logo; 500 free pixels give 10-pixel units.
        przestrzenDy = (K.height - K._WYSOKOSC_REKLAMY - tytul.getHeight() - h - sc.gV.fontHeight*2 - przyciskWysokosc) / 50;
        tekstTytuluOdGory = tytul.getHeight() + przestrzenDy*20;
        logoOdGory = tekstTytuluOdGory + sc.gV.fontHeight*2 + przestrzenDy*10;
        przyciskOurAppsOdGory = logoOdGory + h + przestrzenDy*10;
	}

	@Override
	public boolean onDown(int x, int y, MyMotionEvent m) {
		super.onDown(x,y,m);
		return false;
	}
	
	@Override
	public void onDraw(Canvas g) {
		// Rectangles are registered only on the first draw.
		boolean dodawajPola = !sc.state.areFields();
        sc.gV.rysujSplashScreen(g,true, false, true);
        tytul.drawCenterX(g, K.width/2, przestrzenDy*10);
        
        String wersja = "";
        	if (!K.FULL_VERSION) sc.gV.drawTextCenterX(g, K.width/2, tekstTytuluOdGory + sc.gV.fontHeight, sc.p.getResources().getText(R.string.app_name).toString());
        	else sc.gV.drawTextCenterX(g, K.width/2, tekstTytuluOdGory + sc.gV.fontHeight, sc.p.getResources().getText(R.string.app_name_pro).toString());
        try {
 		    // If the lookup fails, the version line is drawn as an empty string.
 		    PackageInfo pInfo = sc.p.getPackageManager().getPackageInfo(sc.p.getPackageName(), 0);
 		    wersja = pInfo.versionName;
		} catch (Exception e) {
		}
        sc.gV.drawTextCenterX(g, K.width/2, tekstTytuluOdGory + sc.gV.fontHeight*2, wersja );
        
        //rysuj logo
        g.clipRect(0,0,K.width, K.height, Region.Op.REPLACE);
        sc.gV.bmps[K.I_logo].drawCenterX(g, K.width/2, logoOdGory);
        
        int szer = sc.gV.bmps[K.I_logo].getWidth();
        int wys = sc.gV.bmps[K.I_logo].getHeight();
        // The logo becomes field 0, which onUp maps to the web page.
        if (dodawajPola) sc.state.addField(K.width/2-szer/2, logoOdGory, K.width/2+szer/2, logoOdGory+wys);
        
        //rysuj przycisk: Our Apps
        sc.gV.drawPrzycisk(g, K.width/2, przyciskOurAppsOdGory + przyciskWysokosc/2, dodawajPola, K.MI_apps, sc.gV.stillOnDownNew  ?  (sc.state.getIdOfField(sc.gV.onDownXNew, sc.gV.onDownYNew) == 1) : false);
        
	}

	@Override
	public boolean backPressed() {
		sc.returnToMenu = true;
		if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku = true;
		return true;
	}
	
	
	@Override
	public boolean onUp(int x, int y) {
		// Ignores a release when no press began in this state.
		if (!down) return false;
		int k = getIdOfField(x,y);
		if (k == 0) {
			sc.p.startWebPage();
		} else if (k == 1) {
			sc.p.startOurApps();
		}
		// Any id other than 2, including 0, 1 and -1, also calls backPressed, so after opening a
		// page the screen returns to the menu.
		if (k == 2) {
			// kup pełną wersję
			sc.p.buyFullVersion();
		} else {
			backPressed();
		}
		return true;
	}
	
	private MyBitmap tytul = K.getMyBitmap(K.DYN_About, sc.p);
	private int przyciskWysokosc = sc.gV.myBmp[K.MI_przycisk].getHeight();
	private int przestrzenDy;
	private int tekstTytuluOdGory;
	private int logoOdGory;
	private int przyciskOurAppsOdGory;
}
