/*
 * Draws the game's screens on a SurfaceView and routes touch input to the current state in
 * stateContext. Touches are queued on the UI thread by onTouchEvent and drained by
 * onMotionEventFromThread into the state's onDown, onScroll and onUp calls. Surface callbacks
 * start a GameLoopThread when the surface appears and stop and join it when the surface goes away.
 * The drawing helpers lay out menus, buttons, outlined text and icons, and register touch fields
 * with the state while it has none, so field ids follow drawing order. granie plays sounds through
 * one MediaPlayer on a background thread.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solrelin.multimedia.MyBitmap;

import java.util.ArrayList;

/**
 * Kanwa do wyświetlania gry.
 * Klasa do rysowania / obsługi ekranu.
 * W konstruktorze wczytuje bitmapy, przechwytuje zdarzenia dotykowe itp.
 * Blisko współpracuje z klasą GameLoopThread.
 */

public class GameView extends SurfaceView implements Granie, SurfaceHolder.Callback {
	/**
	 * Used in the constructor to request RGBA_8888 and to register this view as the callback whose
	 * surfaceCreated and surfaceDestroyed drive the loop thread.
	 */
	private SurfaceHolder holder; // surface holder that can access the physical surface
	/**
	 * Replaced by createAndStartThread whenever it is null or not running; surfaceDestroyed stops
	 * it and waits for it.
	 */
	public GameLoopThread gameLoopThread;  // the thread that actually draws the animation
	private StateContext stateContext;
	public int lastTloGameType = -1;
	/**
	 * Starts true, is cleared in surfaceCreated and is set again in surfaceDestroyed before the
	 * loop is stopped.
	 */
	public boolean viewIsInDestroyedState = true;
	//pomocnicze game params
	/** Obecne współrzędne x i y dotyku*/
	public int onDownXNew, onDownYNew;

	/**
	 * Stays true from ACTION_DOWN or ACTION_MOVE until ACTION_UP or resetTouchScreen; the menus
	 * combine it with getIdOfField to draw the button under the finger as pressed.
	 */
	public boolean stillOnDownNew = false;
	/**
	 * Shared by the UI thread, which appends in onTouchEvent, and the loop thread, which drains in
	 * onMotionEventFromThread; every access here locks on the list itself.
	 */
	public ArrayList<MyMotionEvent> motionEvents = new ArrayList<MyMotionEvent>();
	/**
	 * Start event of the current gesture, passed to onDown and to each onScroll; it is null after
	 * ACTION_UP, so a move with no preceding down passes null to onScroll.
	 */
	private MyMotionEvent downMotionEvent = null;

	public int onUpX = 0, onUpY = 0;
	private int pixelFormat;
	public int gradientNaStatusH;

	private Paint paint;

	private MediaPlayer mp;

	public static final int _X = 1;
	public static final int _Y = 2;
	public static final int _DX = 3;
	public static final int _DY = 4;
	public static final int _DDX = 5;
	public static final int _DDY = 6;
	
	Paint fontPaint = null;
	Paint fontPaint2 = null;

	/**
	 * When true, drawSoundInfo also draws the help dot beside the sound icon.
	 */
	boolean rysujHelpDoDzwieku = false;
//indeks 0 - z dzwiekiem
//indeks 1 - bez dzwieku
//indeks 2 - logo
//indeks 3 - koperta

	public static final int[][] I = {
		// 1
		{
			R.drawable.no_z_dzwiekiem_l,
			R.drawable.no_bez_dzwieku_l,
			R.drawable.logo,
			R.drawable.no_koperta_l,
		},
		
		// 2
		{
			R.drawable.no_z_dzwiekiem_m,
			R.drawable.no_bez_dzwieku_m,
			R.drawable.logo,
			R.drawable.no_koperta,
		},
		
		// 3
		{
			R.drawable.no_z_dzwiekiem,
			R.drawable.no_bez_dzwieku,
			R.drawable.no_logo,
			R.drawable.no_koperta,
		},
	};
	
	Bitmap[] odpadki;
	Bitmap tlo;	
	/**
	 * Indexed by the K.MI_ constants in every drawing method here.
	 */
	public MyBitmap[] myBmp;
	public MyBitmap [][]myBalony;
	
	public int splashHeight, splashCenterY, szerokoscRamki, przyciskHeight, odstepyMiedzyElementami;	
	public long sleepTime;
	public long drawingTime;	
	public int odstepMiedzyPrzyciskami;

	public PiszScoreNaDole scoreNaDole;

	public boolean rozpocznijDzwiekOdPoczatku = false;
	
	/**
	 * One bitmap per entry of row I[K.IMAGESET], indexed by the K.I_ constants for the sound-on,
	 * sound-off and envelope images.
	 */
	MyBitmap[] bmps;
	/**
	 * Created on the first splash frame; clouds are animated and drawn from the next frame on.
	 */
	private ArrayList<Chmura> chmury;

/** Konstruktor **/
	public GameView(Context context, StateContext stateContext, int pixelFormat) {
		super(context);
		
		this.stateContext = stateContext; //przekazuje stateContext
		this.pixelFormat = pixelFormat; //format pixeli
		// Registers this view as both view and Granie, so states can reach the drawing helpers and
		// the title music.
		stateContext.setGameView(this);
		stateContext.setGranie(this);
		holder = getHolder();
		// RGBA is requested only when the caller asked for it; an exception from setFormat is
		// swallowed and the holder keeps its default format.
		if(pixelFormat == PixelFormat.RGBA_8888){
			try{
				holder.setFormat(PixelFormat.RGBA_8888);
			}catch (Exception e) {
			}
		}
		// Without this registration surfaceCreated is never called and the loop thread never
		// starts.
		holder.addCallback(this);
		paint = new Paint();
		paint.setDither(true);

		bmps = new MyBitmap[I[K.IMAGESET].length];

		for (int i = 0; i < I[K.IMAGESET].length; i++) {
			bmps[i] = new MyBitmap(stateContext.p, I[K.IMAGESET][i], K.width / K.IMAGESET_REF);
		}
//instancja odpowiedzialna za dźwięk
		stateContext.soundPool = new MySoundPool(stateContext);
		rysujHelpDoDzwieku = false;



}

	/**Odpowiada za obsługe dotyku**/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only x, y and action are copied, so the loop thread works on its own MyMotionEvent and
		// not on the platform event.
		synchronized (motionEvents) {
			motionEvents.add(new MyMotionEvent(event.getX(), event.getY(), event.getAction()));//dodaje zdarzenie do listy motionEvents
			// Returning true consumes each event, so the view keeps receiving the move and up
			// events of the gesture.
			return true;
		}
	}
	/**
	 * Tutaj jest przetwarzanie zdarzeń motionEvents
	 */
	public synchronized void onMotionEventFromThread() {
		// Locks both this view and the list, so onTouchEvent waits while the queue drains,
		// including while state callbacks run.
		synchronized (motionEvents) {
			while (motionEvents.size() > 0) {
				if(motionEvents.get(0) !=null ) {
					MyMotionEvent event = motionEvents.remove(0); //zdejmij pierwszą wartość z listy eventów i zwróc elem

					// Example: down at (100,200), move to (110,230), then up gives
					// onDown(100,200,down), then onScroll(down, move, K.width, K.height), then
					// onUp(110,230).
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							onDownXNew = (int) event.getX();
							onDownYNew = (int) event.getY();
							stillOnDownNew = true;
							// Kept so every later move of this gesture can pass the start point to
							// onScroll.
							downMotionEvent = event;//ustawia startowe współrzedne
							stateContext.state.onDown(onDownXNew, onDownYNew, downMotionEvent);
							break;
						case MotionEvent.ACTION_UP:
							onUpX = (int) event.getX();
							onUpY = (int) event.getY();
							stillOnDownNew = false;
							stateContext.state.onUp(onUpX, onUpY);
							downMotionEvent = null;
							break;
						case MotionEvent.ACTION_MOVE:
							onDownXNew = (int) event.getX();
							onDownYNew = (int) event.getY();
							stillOnDownNew = true;
							stateContext.state.onScroll(downMotionEvent, event, K.width, K.height);
							break;
						// Other actions, such as a cancel, only update the coordinates and keep
						// the pressed flag set; no state method is called.
						default:
							onDownXNew = (int) event.getX();
							onDownYNew = (int) event.getY();
							stillOnDownNew = true;
					}

				}else{
					// A null head ends draining for this call; it is removed only when another
					// event follows it.
					if (motionEvents.size() > 1) motionEvents.remove(0);
					return;
				}
		}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
			// All per-frame drawing is delegated to the current state.
			stateContext.state.onDraw(canvas);
	}

/** rysuje wyśrodkowany obrazek w kierunku X **/	
	void drawImageCenterX(Canvas c, Bitmap bmp, int x, int y){
		// A REPLACE clip to the full canvas discards any clip left by earlier drawing.
		c.clipRect(0, 0, c.getWidth(), c.getHeight(), Region.Op.REPLACE);//usuń elementy poza ramkami
		// x is the centre: a 100 px wide bitmap at x = 300 is drawn from 250.
		c.drawBitmap(bmp, x - bmp.getWidth() / 2, y, null);
	}
/** rysuje wyśrodkowany obrazek w kierunku X i y **/
	void drawImageCenter(Canvas c, Bitmap bmp, int x, int y){
		c.clipRect(0, 0, c.getWidth(), c.getHeight(), Region.Op.REPLACE);//usuń elementy poza ramkami
		// An 80 by 40 bitmap centred at (200,100) has its top-left corner at (160,80).
		c.drawBitmap(bmp, x - bmp.getWidth() / 2, y - bmp.getHeight() / 2, null);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                           int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		viewIsInDestroyedState = false;
		createAndStartThread();
	}
	
	public void createAndStartThread(){
		// A running thread is reused, so a repeated surfaceCreated never starts a second loop.
		if (gameLoopThread == null || !gameLoopThread.isRunning()) {//utwórz nowy wątek na podstawie GameLoopThread
			stateContext.gV = this;
			stateContext.granie = this;//sprzężenie z klasa Granie
			gameLoopThread = null;
			gameLoopThread = new GameLoopThread(this, stateContext);
			// Running is set before start, so the loop sees true on its first check.
			gameLoopThread.setRunning(true);
			gameLoopThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		viewIsInDestroyedState = true;
		boolean retry = true;
		// Relies on surfaceCreated having created the thread.
		gameLoopThread.setRunning(false);

		// join is retried until it returns without interruption, so this method returns only after
		// the loop has finished drawing to the surface.
		while (retry) {
			try {

				gameLoopThread.join();
				 retry = false;
			} catch (InterruptedException e) {
			}
		}

	}

	public void drawTextCenterX(Canvas g, int x, int y, String string) {
		// A string measuring 120 px gives a width of 121, so at x = 400 it starts at 340.
		drawText(g, x - dlugoscNapisu(string) / 2, y, string);
	}

/** rysuje tekst kończący się w punkcie x **/
	public void drawTextRightX(Canvas g, int x, int y, String string) {
		drawText(g, x - dlugoscNapisu(string), y, string);
	}

	public void drawText(Canvas g, int x, int y, String string) {
		if(fontPaint==null){//inicjalizuj obiekt tekst
			prepareFontPaint();
		}

			// The white stroke is drawn first and the fill on top, giving the text a white
			// outline.
			g.drawText(string, x, y, fontPaint2);
			g.drawText(string, x, y, fontPaint);
	}



	/**
	 * The paints are built once, with the fontHeight value current at that moment; later changes
	 * to fontHeight do not reach them.
	 */
	private void prepareFontPaint() {
		fontPaint = new Paint();
		fontPaint.setColor(0xFF4C79A6);
		fontPaint.setTextSize(fontHeight);
		fontPaint.setTypeface(Typeface.DEFAULT_BOLD);
		fontPaint.setAntiAlias(true);

		fontPaint2 = new Paint();//czcionka do wyrysowania obramówki
		fontPaint2.setColor(Color.WHITE);
		fontPaint2.setStyle(Paint.Style.STROKE);//tworzy obramówkę wokolo tekstu
		// The stroke is an eighth of the font height in integer division: a height of 40 gives 5
		// px.
		fontPaint2.setStrokeWidth(fontHeight/8);//stroke width
		fontPaint2.setTextSize(fontHeight);
		fontPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		fontPaint2.setAntiAlias(true);
	}



	public int  fontDescent() {
		if(fontPaint==null){
			prepareFontPaint();
		}

		// Measured on the stroke paint, which shares its size and typeface with the fill paint.
		return (int) (fontPaint2.descent()) ;
	}

	/**
	 * Read only when the paints are first built.
	 */
	int fontHeight;
	/** długość tekstu **/
	public int dlugoscNapisu(String string) {
		if(fontPaint==null){
			prepareFontPaint();
		}
		int ret = 0;
		if(string != null){
			// The +1 rounds up after the cast truncates; a null string measures 0.
			ret =(int) fontPaint2.measureText(string) + 1;
		}

		return ret;
	}
/** rysuje zdobyte punkty **/
public void drawScoreOld(Canvas g, int x, int y, int score, int visiblity) {

	Paint paint = new Paint();
	paint.setTextAlign(Paint.Align.CENTER);
	// Alpha grows by 5 per visibility step: visibility 20 gives 205.
	paint.setARGB(105 + visiblity * 5, 243, 225, 7);
	paint.setTextSize(30);
	g.clipRect(0, 0, g.getWidth(), g.getHeight(), Region.Op.REPLACE);
	g.drawText("+" + score, x, y, paint);
}

	@Override
	public void playTitleTheme() { //obsługa muzyki
		if (stateContext.sound){
			// granie picks at random from the array, so a single id always plays the splash track.
			granie(new int[]{R.raw.splash});
		}
	}

	//wypełnia tło kolorem i rysuje wyśrodkowaną bitmapę
	void calculateAndDrawBackground(Canvas g, Bitmap bmp, int colorTla, boolean rysujTlo) {
		// Uses the view size, not the canvas size, to centre the bitmap.
		int w = getWidth();
		int h = getHeight();
		if (rysujTlo) {
			g.drawColor(colorTla);
		}
		g.clipRect(0, 0, w, h, Region.Op.REPLACE);
		g.drawBitmap(bmp, w / 2 - bmp.getWidth() / 2, h / 2 - bmp.getHeight() / 2, paint);
	}

	/**
	 * Grows by one per splash frame up to K._WYSOKOSC_REKLAMY; the background is shifted up by it
	 * and a black strip of that height fills the bottom.
	 */
	int offsetNaReklame = 0;

	Paint adPaint = new Paint();
//rysuje okno główne
	public void rysujSplashScreen(Canvas g, boolean reklama , boolean rysujTytul, boolean rysujBaloniki) {
		g.drawBitmap(tlo, 0, -offsetNaReklame, null);//rysuje tło

		// The strip is drawn only when an ad is requested and the ad height is positive.
		if(reklama && K._WYSOKOSC_REKLAMY>0 ){
			if (offsetNaReklame<K._WYSOKOSC_REKLAMY){
				offsetNaReklame++;
			}
			adPaint.setColor(0xff000000);
			g.drawRect(0, K.height-offsetNaReklame, K.width, K.height, adPaint);
		}
		if (chmury == null) {
			chmury = new ArrayList<Chmura>();
			int liczba = 5;
			for (int i = 0; i < liczba; i++) {
				// Five clouds spread across XMAX with up to 409 of jitter, e.g. cloud 2 starts at
				// 819 plus jitter and at height 682.
				Chmura ch = new Chmura(i*K.XMAX/liczba + Utils.random(409), i*K.YMAX/12);
				chmury.add(ch);
			}
		}else {
		for (Chmura c : chmury) {
			c.anim();
			c.draw(g, stateContext);
		}
		}

		int y;

		y = odstepMiedzyPrzyciskami;

		if(rysujBaloniki){
			// Balloon positions are fixed fractions of screen width and height, so they scale with
			// the screen.
			myBmp[K.MI_balon_czerwony].drawCenter(g, K.width*725/960,K.height*577/1600);
			myBmp[K.MI_balon_zielony].drawCenter(g, K.width*141/960,K.height*785/1600);
			myBmp[K.MI_balon_zolty].drawCenter(g, K.width*800/960,K.height*1033/1600);
			myBmp[K.MI_balon_fioletowy].drawCenter(g, K.width*229/960,K.height*1130/1600);
		}
		// The title is centred half a splash height below the top gap.
		if(rysujTytul) myBmp[K.MI_splash].drawCenter(g, K.width / 2, y += splashHeight/2 );//rysuje obrazek tytuł // logo

	}

	/** rysuje menu glowne **/
	public void drawMainMenu(Canvas g){


		rysujSplashScreen(g, true, true, true);

		// Fields are registered only while the state has none; the pressed check compares
		// getIdOfField with the loop index, so fields must be added in drawing order: buttons 0 to
		// 4, then the sound icon, then the envelope.
		boolean dodawajPola = !stateContext.state.areFields();

		int y = odstepMiedzyPrzyciskami;
		int szerP = myBmp[K.MI_przycisk_aktywny].getWidth();
		// Centre of each of two columns: width 960 and button width 300 give (960-600)/3 + 150 =
		// 270, so the columns sit at 270 and 690.
		int margin =  (K.width-szerP*2)/3  + szerP/2;
		y += splashHeight;
		y +=  odstepMiedzyPrzyciskami*3 + przyciskHeight/3;
		int xx=0;
		int row=0;
		int doIlu=5;

		for(int i=0; i<doIlu; i++){

			MyBitmap napis = null;
			switch (i) {
				case 0:
					napis = myBmp[K.MI_przycisk_play];
					xx = K.width/2;
					row=0;
					break;
				case 1:
					napis = myBmp[K.MI_przycisk_rules];
					xx = margin;
					row=1;
					break;
				case 2:
					napis = myBmp[K.MI_przycisk_score];
					xx = K.width - margin;
					row=1;
					break;
				case 3:
					napis = myBmp[K.MI_przycisk_about];
					xx = margin;
					row=2;
					break;
				case 4:
					// Without ads the fifth button is drawn with no label but still gets its
					// field.
					if(stateContext.myAds !=null){
						napis = stateContext.myAds.bitmap();
					}
					xx = K.width - margin;
					row=2;
					break;
				default:
					break;
			}
			// Row 0 holds play alone; rows 1 and 2 hold two buttons each, one button height plus a
			// gap apart.
			int whereY = y + row*(przyciskHeight + odstepMiedzyPrzyciskami) + przyciskHeight/2;

			drawPrzycisk(g, xx, whereY, dodawajPola, napis, stillOnDownNew && stateContext.state.getIdOfField(onDownXNew, onDownYNew) == i);
		}



		drawSoundInfo(g, dodawajPola,  rysujHelpDoDzwieku);
		drawKoperta(g, dodawajPola);
	}

	public void drawSelectGame(Canvas g, int napis, int dec) {

		int y;
		int x;

		// Rows to lay out: the title row plus four city buttons, plus dec extra rows.
		int ile =  5 + dec;
		int odlegloscMin = stateContext.gV.splashHeight + stateContext.gV.przyciskHeight*ile;
		float odstepMiedzyPrzyciskamiWybor = K.height-K._WYSOKOSC_REKLAMY-odlegloscMin;
		float offseySplash=0;
		// When the rows do not fit, the whole block, splash included, is shifted up by the deficit
		// and the gaps become zero; otherwise the space left is split into ile + 2 gaps, e.g. 700
		// px over 5 rows gives 100 px gaps.
		if (odstepMiedzyPrzyciskamiWybor<0){
			offseySplash = odstepMiedzyPrzyciskamiWybor;
			odstepMiedzyPrzyciskamiWybor = 0;
		}else odstepMiedzyPrzyciskamiWybor = odstepMiedzyPrzyciskamiWybor/((ile-1) + 3);
		rysujSplashScreen(g, true, true, true);

		boolean dodawajPola = !stateContext.state.areFields();

		y = (int) (odstepMiedzyPrzyciskamiWybor+offseySplash);
		x = K.width/2;

		y = (int) (y + splashHeight + odstepMiedzyPrzyciskamiWybor*2);

		for(int i=0; i<ile; i++){

			int id = 0;
			switch (i) {
				case 0: id = napis; break;
				case 1: id = K.MI_napis_paris; break;
				case 2: id = K.MI_napis_classic; break;
				case 3: id = K.MI_napis_rome; break;
				case 4: id = K.MI_napis_moscow; break;
				default:;
			}
			// Row 0 is a caption with no field, so the button in row i owns field i-1.
			if(i==0) drawType(g, x, y + przyciskHeight/2 , id);
			else drawPrzycisk(g, x, y + przyciskHeight/2 , dodawajPola, id,
					stillOnDownNew && stateContext.state.getIdOfField(onDownXNew, onDownYNew) == i-1);
			y+=przyciskHeight + odstepMiedzyPrzyciskamiWybor;

		}

		drawSoundInfo(g, dodawajPola, rysujHelpDoDzwieku);

	}



	void drawSoundInfo(Canvas g, boolean dodawajPola, boolean lapka){
		int width = g.getWidth();
		int height = g.getHeight();
		MyBitmap bitmap = bmps[K.I_z_dzwiekiem];
		if (!stateContext.sound){
			bitmap = bmps[K.I_bez_dzwieku];
		}

		g.clipRect(0, 0, g.getWidth(), g.getHeight(), Region.Op.REPLACE);
		// The icon sits in the top-right corner, inset by a 24th of the width and a 40th of the
		// height: on a 960 px wide screen the inset is 40 px.
		int left = g.getWidth() - bitmap.getWidth() - width/24;
		int top = height/40;

		bitmap.draw(g, left, top);
		// The touch field is the icon padded on every side by those same insets.
		if (dodawajPola) stateContext.state.addField(left-width/24, top-height/40, left + bitmap.getWidth() + width/24, top + bitmap.getHeight() + height/40);
		if (lapka){
			// The help dot is placed at the lower-left corner of the padded field.
			stateContext.lapka.drawHelpKropka(g, left - width/24, top + bitmap.getHeight() + height/40, "sound", 0, false);
		}



	}
/** rysowanie obrazka koperty **/
	private void drawKoperta(Canvas g, boolean dodawajPola) {


		MyBitmap bitmap = bmps[K.I_koperta];
		if (bitmap != null){
			g.clipRect(0, 0, g.getWidth(), g.getHeight(), Region.Op.REPLACE);
			int left = 0 + K.width/24;
			int top = 0 + K.height/40;

			// While the promo envelope is active it blinks, shown during the first 200 of every
			// 400 units of time in the state.
			if(MainActivity.promo  != null && MainActivity.promo.kopertaAktywna() && stateContext.state.timeInCurrentState() % 400 < 200){
				bitmap.draw(g, left, top);
			}

			// The field is added whether or not the envelope is visible this frame.
			if (dodawajPola) stateContext.state.addField(left-K.width/24, top-K.height/40, left + bitmap.getWidth() + K.width/24, top + bitmap.getHeight() + K.height/40);
		}

	}

	//Rysuje przycisk

	void drawPrzycisk(Canvas g, int x, int y, boolean dodawajPola, int napis, boolean wcisniety) {
		// The active background marks a pressed button; the label sits a 32nd of the
		// button width below centre.
		if (wcisniety)
			myBmp[K.MI_przycisk_aktywny].drawCenter(g, x, y);
		else
			myBmp[K.MI_przycisk].drawCenter(g, x, y);

		// The label bitmap is picked by its index in myBmp.
		myBmp[napis].drawCenter(g, x, y + myBmp[K.MI_przycisk].getWidth()/32);
		if(dodawajPola){
			// The field is sized from the plain button bitmap in both the pressed and the normal
			// state.
			int dh = myBmp[K.MI_przycisk].getHeight()/2;
			int dw = myBmp[K.MI_przycisk].getWidth()/2;
			stateContext.state.addField(x-dw, y-dh, x+dw, y+dh);
		}
	}	void drawPrzycisk(Canvas g, int x, int y, boolean dodawajPola, MyBitmap napis, boolean wcisniety) {
		// Variant taking the label as a bitmap, which may be null; the button and its field are
		// still drawn.
		if (wcisniety)
			myBmp[K.MI_przycisk_aktywny].drawCenter(g, x, y);
		else
			myBmp[K.MI_przycisk].drawCenter(g, x, y);

		if (napis != null)
			napis.drawCenter(g, x, y + myBmp[K.MI_przycisk].getWidth()/32);
		if(dodawajPola){
			int dh = myBmp[K.MI_przycisk].getHeight()/2;
			int dw = myBmp[K.MI_przycisk].getWidth()/2;
			stateContext.state.addField(x-dw, y-dh, x+dw, y+dh);
		}
	}
	/**
	 * Draws only a label, with the same offset as a button label but with no background and no
	 * field.
	 */
	void drawType(Canvas g, int x, int y, int napis) {
		myBmp[napis].drawCenter(g, x, y + myBmp[K.MI_przycisk].getWidth()/32);
	} void drawType(Canvas g, int x, int y, MyBitmap napis) {
		napis.drawCenter(g, x, y + myBmp[K.MI_przycisk].getWidth()/32);
	}
	public void setDensity(Float density) {
	}
	public void resetTouchScreen() {
		// No button is drawn as pressed until the next down or move event.
		stillOnDownNew = false;
	}

/**uruchamia granie w nowym wątku **/
	public void granie(final int[] ids){
		// Player creation and start run off the calling thread; any exception ends that thread
		// silently.
		Thread t = new Thread(){
			@Override
			public void run() {
				try{
					granieToRun(ids);
				}catch(Exception e){

				}
			};
		};
		t.start();
	}

	/**
	 * Locks this view, the same lock as granieToRun and onMotionEventFromThread.
	 */
	public synchronized void removeSound(){
		if(mp != null){
			try{
			mp.stop();
			mp.release();
			granieWTrakcie = false;
			mp = null;
			// Resetting lastSound makes the next request, even for the same id, create a new
			// player.
			lastSound = Integer.MIN_VALUE;	}catch(Exception l){}
		}
	}

	/**
	 * Id of the last started sound; Integer.MIN_VALUE means none.
	 */
	int lastSound = Integer.MIN_VALUE;
	public synchronized void granieToRun(int[] ids){

		// With three ids the index is 0, 1 or 2; an empty array throws, which the thread in granie
		// catches.
		int random = (int) (Math.random() * ids.length);
		int id = ids[random];
		// A new id releases the old player and creates a fresh one; the same id rewinds the
		// playing player and starts it again.
		if (id != lastSound){
			removeSound();
			mp = MediaPlayer.create(GameView.this.getContext(), id);

		}else{
			try {
				if (mp.isPlaying()) mp.seekTo(0);
				granieWTrakcie = true;
			} catch (Exception e) {

			}
		}
		// mp is null when MediaPlayer.create returned no player.
		if (mp != null){
			try{
			mp.start();
			granieWTrakcie = true;
			mp.setVolume(1f, 1f);
			lastSound = id;
			}catch (Exception ee){
				removeSound();
			}
			// Set after each start; on completion the playing flag is cleared.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					granieWTrakcie = false;

				}
			});
		}

	}


	boolean granieWTrakcie = false;

	/**
	 * The icon sits at margin from the left, centred vertically on h; its field is padded by
	 * margin left, right and below but not above.
	 */
	void drawSoundInfo2(Canvas g, boolean dodawajPola, int margin, int h){
		MyBitmap bitmap = bmps[K.I_z_dzwiekiem];
		if (!stateContext.sound){
			bitmap = bmps[K.I_bez_dzwieku];
		}

		g.clipRect(0, 0, g.getWidth(), g.getHeight(), Region.Op.REPLACE);
		int left = margin;
		int top = h - bitmap.getHeight()/2;

		bitmap.draw(g, left, top);
		if (dodawajPola) stateContext.state.addField(left-margin, top, left + bitmap.getWidth() + margin, top + bitmap.getHeight() + margin);


	}
	public void onDrawWait(Canvas c) {
		c.drawColor(0xFF78C1E6);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		// Text size is a sixteenth of the canvas height.
		textPaint.setTextSize(Math.min(c.getHeight(), c.getHeight()) / 16);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		int offset = 0;
		if (stateContext.gV.myBmp[K.MI_splash] != null){
			stateContext.gV.myBmp[K.MI_splash].drawCenter(c, c.getWidth() / 2,  c.getHeight() / 2 - (int) textPaint.getTextSize());
			// Half the splash height pushes the text below the splash image.
			offset = stateContext.gV.myBmp[K.MI_splash].getHeight()/2;
		}

		c.drawText("Loading...", c.getWidth() / 2, c.getHeight() / 2  + textPaint.getTextSize() + offset, textPaint);
	}


	public  void moscowDrawCongratulations(Canvas g, MyBitmap imTitle, MyBitmap imNew, MyBitmap imAgain) {

		int ile = 3;
		int odlegloscMin = stateContext.gV.przyciskHeight*ile + odstepMiedzyPrzyciskami*2;
		// The space left after three rows and two gaps, less the status gradient height, e.g. 1600
		// - 100 - 700 - 0 = 800.
		float odstepMiedzyPrzyciskamiWybor = K.height-K._WYSOKOSC_REKLAMY-odlegloscMin - stateContext.gV.gradientNaStatusH;

		boolean dodawajPola = !stateContext.state.areFields();

		// Half of that space goes above the block: 800 gives y = 400.
		int y = (int) (odstepMiedzyPrzyciskamiWybor/2);
		int x = K.width/2;
		MyBitmap m = null;

		for(int i=0; i<ile; i++){
			switch (i) {
				case 0: m = imTitle; break;
				case 1: m = imNew; break;
				case 2: m = imAgain; break;
				default:
					break;
			}

			// Row 0 is the title with no field, so the two buttons own fields 0 and 1.
			if(i==0) drawType(g, x, y + przyciskHeight/2 , m);
			else drawPrzycisk(g, x, y + przyciskHeight/2 , dodawajPola, m,
					stillOnDownNew && stateContext.state.getIdOfField(onDownXNew, onDownYNew) == i-1);
			y+=przyciskHeight + odstepMiedzyPrzyciskami;

		}

	}



}
