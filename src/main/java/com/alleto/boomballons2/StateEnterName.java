/*
 * After a game, shows a dialog that cannot be cancelled, asking for the player name and prefilled
 * with the last name used. The dialog is built on the UI thread through a posted Runnable. Saving
 * the name sets imieWpisane, and the next gameTick moves to StateHighScore. Unrated games are also
 * counted, and at the threshold an OK-and-rate button is offered; free builds otherwise get an
 * OK-and-get-pro button.
 */
package com.alleto.boomballons2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.widget.EditText;

public class StateEnterName extends State {
	public StateEnterName(StateContext sc) {
		super(sc);
		if(sc.p.handler != null) {    
            // Dialogs must be created on the UI thread; with no handler no dialog is shown.
            sc.p.handler.post(new Runnable() {
                @Override
                public void run() {
                	enterName();
                }
            });
		}
		if (!K.FULL_VERSION) {
			sc.p.fullScreenAds.downloadAds();
		}
	}
	
	@Override
	public boolean onDown(int x, int y, MyMotionEvent m) {
		// Touches on the canvas are ignored while the dialog is up.
		return false;
	}

	@Override
	public void gameTick() {
		/// gdy wpisano już imie wyskocz do High Score
		if (imieWpisane)
			sc.state = new StateHighScore(sc);
	}
	
	public boolean onUp(int x, int y) {
		sc.returnToMenu = true;
		return false;
	}
	
	public void onDraw(Canvas g) {
        sc.gV.rysujSplashScreen(g,true, true, true);
	}
	
    public void enterName() {
        AlertDialog.Builder alert = new AlertDialog.Builder(sc.p);
        alert.setCancelable(false);
        final EditText input = new EditText(sc.p);
        input.setText("");

        String s = sc.getLastPlayerName();;
        input.append(s);

        boolean rate = false;

        // The counter only grows while not rated; after rating, the prompt never appears again.
        if (!sc.boolData("rated")) {
        	int ile;
        	ile = sc.getInteger("ile_gier");
        	ile++;
			sc.setInteger("ile_gier", ile);
	        // With a threshold of 5, the fifth counted game turns on the rate button.
	        if (ile >= K.WYMUS_OCENE_PO_LICZBIE_GIER) {
	        	rate = true;
	        } 
        }

        alert.setView(input);

        if (rate)
        	alert.setTitle(R.string.enterNameAndRate);
        else
        	alert.setTitle(R.string.enterName);

        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                zapiszImie(input);
            }
        });

        if (rate) {
	        String b = sc.p.getResources().getString(android.R.string.ok);
	        b+= " ";
	        b+= sc.p.getResources().getString(R.string.andRate);
	        alert.setNeutralButton(b, new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
        			// Marked rated before the name is saved and the store opened.
        			sc.setBoolData("rated", true);
	            	zapiszImie(input);
	            	sc.p.startOurApp();
	            }
	        });
        } else
        	if (!K.FULL_VERSION) {
        		String b = sc.p.getResources().getString(android.R.string.ok);
        		b+= " ";
        		b+= sc.p.getResources().getString(R.string.andGetPro);
        		alert.setNeutralButton(b, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
	                zapiszImie(input);
	                sc.p.buyFullVersion();
        		}
        		});
        	}

        alert.show();
    }
    
    public void zapiszImie(EditText input) {
    	// Trimmed, then cut to K.MAX_NAME_LENGTH characters.
    	String nazwa = input.getText().toString().trim();
        if (nazwa.length() > K.MAX_NAME_LENGTH) nazwa = nazwa.substring(0, K.MAX_NAME_LENGTH);
        sc.highScore.addRecord(sc.engine.totalScore, nazwa);
        // Save failures are swallowed; the record stays in memory.
        try {
            sc.highScore.saveHighScore(sc.context);
        } catch (Exception e) {
        }
        // Read by gameTick, which then leaves this state.
        imieWpisane = true;
    }

    @Override
    public boolean backPressed() {
        sc.returnToMenu = true;
        if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku = true;
        return true;
    }

    boolean imieWpisane=false;
	
}
