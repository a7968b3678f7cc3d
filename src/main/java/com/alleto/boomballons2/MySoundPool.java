/*
 * Loads six raw sounds into a SoundPool when constructed and plays them by the index constants
 * below. play runs only when sc.sound is set and swallows any error. After soundPoolRemove,
 * soundsReady is false, so playSound does nothing.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class MySoundPool {
	final static public int END_OF_GAME = 0;
	final static public int TIK_TIK = 1;
	final static public int PLASK = 2;
	final static public int BONUS_TIME = 3;
	final static public int BONUS_OTHER = 4;
	final static public int ZMIANA_TRYBU = 5;
	
    int[] soundsAvailable = { R.raw.end_game, R.raw.tyk_tyk,
    		 R.raw.plask, R.raw.bonus_time, 
    		 R.raw.bonus, R.raw.kaboom1};
    
    int[] soundsId = null;
    SoundPool soundPool = null;
	private Context context;
	boolean soundsReady = false;
	public int lastSoundId = 0;
	
	private StateContext	sc;
	
	public MySoundPool(StateContext sc) {
		// The context is set before prepareSoundPool because load needs it.
		context = sc.context;
		prepareSoundPool();
		this.sc = sc;
	}
	
	void playSound(int sound, int aLastSoundId, boolean saveSoundId) {
		int returnValue;
		if (soundsReady) {
			
			// Stops the stream whose id is passed in before playing anything new.
			if (aLastSoundId != 0) { 
				soundPool.stop(aLastSoundId);
			}
			

			// A negative sound index only stops the previous stream.
			if (sound >= 0) {
				int priority = 1;
				// PLASK gets priority 0, the lowest, so it is dropped first when all five streams
				// are busy.
				if (sound == PLASK) 
					priority = 0;
				sound = soundsId[sound];
				// A loaded id of 0 is skipped.
				if (sound != 0) {
					returnValue = soundPool.play(sound, 0.9f, 0.9f, priority, 0, 1f);
					if (saveSoundId) {
						lastSoundId = returnValue;
					}
				}
			}
		}
	}
	
    public void prepareSoundPool() {
    	soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundsId = new int[soundsAvailable.length];
	    for (int i = 0; i < soundsAvailable.length; i++) {
			soundsId[i] = soundPool.load(context, soundsAvailable[i], 1);
		}
	    soundsReady = true;
    }
    
    public void soundPoolRemove() {
    	if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		soundsReady = false;
    }

   
	public void play(int id) {
		if (sc.sound) {
			try {
				// Passes false, so play never stores the new stream id itself.
				playSound(id, lastSoundId, false);
			} catch (Exception e) {}
		}
	}
}
