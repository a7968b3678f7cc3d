/*
 * Shared holder passed to every state. It links the activity, view, sound, engine and current
 * state, and it keeps a high-score table per game type along with SharedPreferences helpers. The
 * constructor builds five tables, opens the preferences and starts in StateLogo. gV and granie are
 * supplied later through their setters.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrelin.progressbar.MyProgressBar;

public class StateContext {
    public StateContext(MainActivity p, Context c) {
        gameType = Engine.ENGINE_CLASSIC;
        this.p = p;
        this.context = c;
        // Tables for game types 0 to 4; ustawHighScore indexes this array, so its argument must be
        // in that range.
        highScores = new HighScore[5];
        highScores[0] = new HighScore(c, 0);
        highScores[1] = new HighScore(c, 1);
        highScores[2] = new HighScore(c, 2);
        highScores[3] = new HighScore(c, 3);
        highScores[4] = new HighScore(c, 4);
        highScore = highScores[0];
        preferences = p.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The first state is built last, after the tables and preferences exist.
        state = new StateLogo(this);
    }
    public void setGameView(GameView rysowanie) {
        gV = rysowanie;
    }
    public void setGranie(Granie granie) {
        this.granie = granie;
    }
    public void ustawHighScore(int trybGry) {
        highScore = highScores[trybGry];
        gameType = trybGry;
    }
    public void setInteger(String name, int val) {
    	SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(name, val);
		// commit writes synchronously before returning.
		editor.commit();
    }
    public int getInteger(String name) {
    	// A missing key reads as 0.
    	return preferences.getInt(name, 0);
    }
    public String getLastPlayerName() {
        String lastPlayerName = highScore.lastPlayerName().toString();
        // If the current table has no last name, the tables are searched in order 0 to 4 and the
        // first non-empty name is returned; otherwise the result is the empty string.
        if (lastPlayerName.length() == 0) {
        	for (int i=0; i < highScores.length; i++) {
        		lastPlayerName =  highScores[i].lastPlayerName().toString();
        		if (lastPlayerName.length() > 0) return lastPlayerName;
        	}
        	return lastPlayerName;
        } else
            return lastPlayerName;
    }
    
    public boolean boolData(String name) {
    	// A missing key reads as false.
    	return preferences.getBoolean(name,false);
    }
    
    public void setBoolData(String name, boolean val) {
    	SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(name, val);
		editor.commit();
	}
    
    public MainActivity p;
    public GameView gV;
    public Granie granie;
    public int offsetTla;
    public int bohater_y_top;
    public Lapka lapka;
    public Engine engine;
    public int gameType;
    public HighScore highScore;
    public HighScore[] highScores; // a high score table for each game type
    public Context context;
    public MySoundPool soundPool;
    public MyProgressBar postep;
    public MyInAds myAds;
	public State state;
	public boolean sound=false;
	public boolean returnToMenu = false; 
	public boolean grafikaWczytana = false;
	
	private static String FILE = "MYPREFS";
	private SharedPreferences preferences;
}
