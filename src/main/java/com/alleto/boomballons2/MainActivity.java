/*
 * Hosts the game screen and ties it to the app lifecycle. onCreate locks portrait, measures the
 * display, builds the StateContext and starts a SurfaceViewTest. Only when that test calls
 * testCompleted with a pixel format are the GameView, its layout, the banner and the handler
 * created, so the helpers that check handler do nothing before then. onResume reloads the engine
 * if it is missing and restarts the game loop thread, onPause stops and joins that thread, and
 * onStop saves the engine. Back presses go to the current state first, and focus changes shift
 * engine timers by the time spent unfocused.
 */
package com.alleto.boomballons2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrelin.ads.ExternalAds;
import com.solrelin.ads.FullScreenAds;
import com.solrelin.utils.SurfaceViewTest;
import com.alleto.myplus.MyGooglePlus;

import java.util.Locale;

/**
 * Both PromoInterface callbacks are empty here, as is adLoadedForTheFirstTime; testCompleted is
 * the only callback that does work.
 */
public class MainActivity extends Activity implements PromoInterface, SurfaceViewTest.SurfaceViewTestInterface,
		ExternalAds.ExternalAdsInterface {

	private static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String FULL_SCREEN_ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Drives the exit dialog: it is skipped when this package is installed, and its neutral button
	 * opens the market link for it.
	 */
	protected static final String PAKIET_REKLAMOWANY = "com.alleto.gemtris";

	private static final int	KOLOR_CHECKBOX = 0xff000000;
	private static final int	KOLOR_TLA = 0xffffffff;
	private static final int	KOLOR_TEKSTU = 0xff555555;

	/**
	 * Static, so it outlives a single activity instance; onDestroy calls promo.onDestroy on
	 * whatever it holds.
	 */
	public static Promo promo = null;
	public static boolean _GOD_MODE = false;
	static boolean extraSleep = false;

	/**
	 * Wall-clock time of the last focus loss; 0 means focus has not been lost yet, so no timer
	 * shift is applied.
	 */
	private long pausedTimer = 0L;
	/**
	 * Per-instance guard so the promo check in kliknietoWKoperte is posted at most once.
	 */
	boolean kliknietoWKoperte = false;
	boolean isApplicationPaused = false;

	private float density;
	private SurfaceViewTest test;
	
	public GameView vw;
	private StateContext sc;
	private RelativeLayout layout;
	public ExternalAds ads;
	public FullScreenAds fullScreenAds;
	Handler handler;
	private AudioManager audio;
	MyGooglePlus myPlus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		audio = (AudioManager) getSystemService(AUDIO_SERVICE); 
		
		// The flag returned here decides below whether banner height is reserved, and later
		// whether a Promo is built.
		K.FULL_VERSION = Promo.sprawdzWersje(K.FULL_VERSION, this);
		
        getWindow().setFormat(PixelFormat.RGBA_8888); 
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
		// The two sides are reordered so width is always the shorter one, even if the display
		// still reports landscape; e.g. 1280 x 720 gives width 720 and height 1280.
		K.width = display.getWidth();  
		K.height = display.getHeight();
		K.minDimension = Math.min(K.width, K.height);
		K.maxDimension = Math.max(K.width, K.height);
		K.width = K.minDimension;
		K.height = K.maxDimension;
        
		// Must run after width and height are fixed above, since both are passed or read from
		// there.
		K.prepareConstants(getApplicationContext(), density);
		ExternalAds.prepareConstants(density, K.width, K.height, true);
		
		// Space for the banner is reserved only in the free version.
		if (!K.FULL_VERSION) {
			K._WYSOKOSC_REKLAMY = ExternalAds._WYSOKOSC_REKLAMY;
		}
		
        // requestWindowFeature has to come before setContentView, which happens later in
        // testCompleted.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);

    	getWindow().setWindowAnimations(android.R.style.Animation_Toast);

    	// Stops and waits for any loop thread still attached to this instance's view before state
    	// is rebuilt; on a fresh instance vw is null and this is skipped.
    	if (vw != null && vw.gameLoopThread != null) {
	    	vw.gameLoopThread.setRunning(false);
	    	try {
	             // Wait for the thread to exit
	    		vw.gameLoopThread.join();
	    		vw.gameLoopThread = null;
	         } catch (Exception e) {
	        	 
	         }
    	}

    	// Drops the old state and view so a new StateContext is built just below.
    	if (sc != null) {
			sc = null;
			vw = null;
            System.gc();           
		}
    	
     	if (sc == null) {
    		sc = new StateContext(this, getApplicationContext());
    	}
    	
    	// The game view is not created here; it is built when this test reports back through
    	// testCompleted with the pixel format to use.
    	test = new SurfaceViewTest(this, new Handler(), K.width, this);
        

        fullScreenAds = new FullScreenAds(this, new Handler(),
                K.FULL_VERSION, false, FULL_SCREEN_ADMOB_BANNER_ID, 35000L, 7*60000L, 60000L, true, true, false);

        ads = new ExternalAds(this,
                new Handler(), K.FULL_VERSION, false, ADMOB_BANNER_ID, ADMOB_BANNER_ID, this, true, true, false);
    }
	
	@Override
	public void testCompleted(int pixelFormat) {

        vw = null;
		if (vw == null) {
			vw = new GameView(this, sc, pixelFormat);
			vw.setDensity(density);
		}

		// The view sits in a RelativeLayout so the banner and MyGooglePlus can be added to the
		// same layout on top of the game.
		layout = new RelativeLayout(this);
        layout.addView(vw);
		setContentView(layout);

		ads.prepareAds(layout);

       // The handler is created only here, so startWebPage, startContestWebPage, showToast and the
       // market helpers do nothing until this callback has run.
       handler = new Handler();
       
       myPlus = new MyGooglePlus(layout, this);

       // Built only in the free version; any exception from the constructor is swallowed and
       // leaves the static promo unchanged.
       if (!K.FULL_VERSION) {
			try {
				promo = new Promo(getApplicationContext(), this, K.width, K.height, Locale.getDefault().toString(), !K.FULL_VERSION);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Opens a fixed page through a VIEW intent, posted to the handler rather than started
	 * directly.
	 */
	public void startWebPage() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {

					String url = "http://www.games.example";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
		}		
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		
		// Releases the test, ads and promo before super.onDestroy, and the sound pool after it.
		if (test != null)
			test.destroy();
		if (ads != null)
			ads.onDestroy();
		if (promo != null)
			promo.onDestroy();
		super.onDestroy();

		if (sc != null && sc.soundPool != null) {
			sc.soundPool.soundPoolRemove();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys always adjust the music stream, which the sound pool plays on, and are
        // consumed here.
        if (this.audio != null) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            	return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            	return true;
        	}
        }
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The current state gets the first chance; a true result consumes the key and nothing
			// else happens.
			if (sc.state.backPressed())
				return true;
			
	    	// The loop is only told to stop, not joined; if no dialog is shown, super.onKeyDown
	    	// handles Back as usual.
	    	if (vw != null && vw.gameLoopThread != null) {
	    		vw.gameLoopThread.setRunning(false);
	    	}
	    	
	    	
			// Returns true only when the exit dialog was actually shown.
			if (showAlertWithHelp(MainActivity.this, R.string.thanks_for_using, R.string.boom_adv, "boom2")) {
				return true;
			}
		}      
		return super.onKeyDown(keyCode,  event);
	}
	
	
	/**
	 * Returns false without any UI when the flag stored under key is true or the listed package is
	 * installed. Otherwise it shows a non-cancelable scrollable dialog with text, an image and a
	 * checkbox, and returns true. Toggling the checkbox stores its state under key at once, and
	 * both buttons finish the activity.
	 */
	public boolean showAlertWithHelp(Context _context, int resTitle, int resBody, final String key) {
		if (sc.boolData(key)  || appInstalled(PAKIET_REKLAMOWANY)) {
			return false;
		} else {

	    	AlertDialog.Builder alert = new AlertDialog.Builder(_context);
	    	
            final TextView tekst = new TextView(_context);
            final CheckBox checkBox = new CheckBox(_context);
            final ImageView iV = new ImageView(_context);
            final LinearLayout lL = new LinearLayout(_context);
        	lL.setBackgroundColor(KOLOR_TLA);
        	tekst.setTextColor(KOLOR_TEKSTU);
        	checkBox.setTextColor(KOLOR_CHECKBOX);
            
            lL.setOrientation(LinearLayout.VERTICAL);

   	    		checkBox.setText(R.string.do_not_show_again);
   	    		
   	   	   	    		iV.setImageResource(R.drawable.gemtris);

   	    		checkBox.setChecked(false);
 
            lL.addView(tekst);
			lL.addView(iV);
            lL.addView(checkBox);

            final ScrollView sV = new ScrollView(_context);
            sV.addView(lL);

            tekst.setText(resBody);
        	// Converts 10 dp of padding on each side to pixels with the density of the given
        	// context.
        	tekst.setPadding(dimInPix(10, _context), dimInPix(10, _context), dimInPix(10, _context), dimInPix(10, _context));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					sc.setBoolData(key, isChecked);
				}
			});
            
            alert.setView(sV);

            alert.setTitle(resTitle);
        	
	    	alert.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
					dialog.cancel();
				}
			});
	    	
	    	alert.setNeutralButton(R.string.try_now, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Posts the market intent to the handler and then finishes; the intent is
					// started when the handler runs the posted task.
					startContestWebPage();
					finish();
					dialog.cancel();
				}
			});
	    	
	    	alert.setCancelable(false);

	    	alert.show();
	    	return true;
		}
	}

	public void startContestWebPage() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {

					String url = Promo.getMarketLink(PAKIET_REKLAMOWANY);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					try {
						// A failure to start, for example when no app handles the intent, is
						// swallowed.
						startActivity(i);
					} catch (Exception e) {}
				}
			});
		}
	}

	
	
		/**
		 * Rounds dp times density to the nearest pixel; e.g. 10 dp at density 2.25 gives 22.5 +
		 * 0.5 = 23.
		 */
		public static int dimInPix(int padding_in_dp, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (padding_in_dp * scale + 0.5f);
	}



		
		/**
		 * getPackageInfo throws NameNotFoundException when the package is absent, which is the
		 * only case that returns false.
		 */
		private boolean appInstalled(String packageName) {
			PackageManager packageManager = getPackageManager();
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
		
	@Override
	public void onResume() {
		super.onResume();
		

		if (ads != null)
			ads.onResume();
		if (myPlus != null)
			myPlus.onResume();
		
		// A null engine means no game is loaded, so the saved game state is read back.
		if (sc != null && sc.engine == null) {
			
			sc.engine = Engine.loadGameState(this, sc);
		}
		// A fresh loop thread is started on every resume unless the view flags itself as
		// destroyed; onPause stopped the previous one.
		if (vw != null && !vw.viewIsInDestroyedState) {
			vw.createAndStartThread();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// Saves on every stop, so the state read back in onResume is the one from the last stop.
		if (sc != null)
			Engine.saveGameState(this, sc.engine);
	}
	
	@Override
	public void onStart() {
	    super.onStart();

    }

	@Override
	public void onPause() {
		super.onPause();
		if (ads != null)
			ads.onPause();
	    if (vw != null) {
	    	// Sound is removed first, then the loop is stopped and joined so it has ended before
	    	// the pause completes.
	    	vw.removeSound();
	    	if (vw.gameLoopThread != null) {
	    		vw.gameLoopThread.setRunning(false);
		    	try {
		             // Wait for the thread to exit
		    		 vw.gameLoopThread.join();
		         } catch (Exception e) {
		        	 
		         }
	    	}
	    	
	    	
	    }
	}
	

	
	public void showToast() {
		
		if (handler != null) {
			
			handler.post(new Runnable() {
				
				public void run() {
					Context context = getApplicationContext();
					CharSequence text = "Tap again to clear the high scores";
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			});
		}
	}

	/**
	 * Only the first call per activity instance with a promo posts the promo check. Later calls only
	 * forward to promo.
	 */
	public void kliknietoWKoperte() {
		if (promo != null) {
			promo.kliknietoWKoperte();
		}
		if (!kliknietoWKoperte && promo != null) {
			kliknietoWKoperte = true;
			

			handler.post(new Runnable() {
				public void run() {
					// A result of 0 asks for consent, and 1 opens PromoActivity only if the
					// promotion is downloaded; any other value does nothing.
					if (promo.allowForPromo() == 0) {
						showPromoConsentDialog(MainActivity.this);
					} else if (promo.allowForPromo() == 1 && promo.promocjaPobrana) {
						Intent myIntent = new Intent(MainActivity.this, PromoActivity.class);
				        startActivity(myIntent);
					}
				}
			});
		}

		
	}

	
	
	

	/**
	 * Yes and No store the choice through setPromoInfo; closing the dialog any other way makes
	 * neither call.
	 */
	public void showPromoConsentDialog(Context _context) {

		AlertDialog alertDialog = new AlertDialog.Builder(_context).create();

		// Setting Dialog Title
		String title = getResources().getString(R.string.thanks);
		String message = getResources().getString(R.string.welcomeMessage);
		String yes = getResources().getString(R.string.yes);
		String no = getResources().getString(R.string.no);

		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.ic_launcher);

		// Setting Yes Button
		alertDialog.setButton(yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				promo.setPromoInfo(true);
			}
		});

		// Setting No Button
		alertDialog.setButton2(no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				promo.setPromoInfo(false);
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	
	

	@Override
	public void promoInterfaceConnectionError() {
	}
	
	@Override
	public void promoInterfaceDataDownloaded() {
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (sc != null) {
			if (hasFocus) {
				// Shifts engine timers by the unfocused time; e.g. focus lost at 10000 ms and
				// regained at 13500 ms passes 3500.
				if (sc.engine != null && pausedTimer != 0L) {
					sc.engine.updateTimers(System.currentTimeMillis() - pausedTimer);
				}
				isApplicationPaused = false;
			} else {
				isApplicationPaused = true;
				pausedTimer = System.currentTimeMillis();
			}
		}
	}
	
	
	
	
	@Override
	public void adLoadedForTheFirstTime() {
	}
	
	public void startOurApps() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the general market link; any failure to start the intent is
						// swallowed.
						intent.setData(Uri.parse(Promo.getMarketLink()));
						startActivity(intent);
					} catch (Exception e) {
					}

				}
			});
		}
	}
	
	public void buyFullVersion() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the market link for the full version; any failure to start the
						// intent is swallowed.
						intent.setData(Uri.parse(Promo.getMarketFullVersionLink()));
						startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
		}
	}
	
	public void startOurApp() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Opens the market link for this game's own package; any failure to start
						// the intent is swallowed.
						intent.setData(Uri.parse(Promo.getMarketLink("com.alleto.boomballons2")));
						startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
		}
	}

}
