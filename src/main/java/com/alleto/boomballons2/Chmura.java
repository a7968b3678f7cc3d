/*
 * Drifting background cloud. It moves left each frame and, after leaving the screen past MARGINES,
 * reappears at the right with a new random image and speed.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

import java.io.Serializable;

public class Chmura implements Serializable {
	
    public static int[] Anim = {K.MI_chmura1,K.MI_chmura2,K.MI_chmura3,K.MI_chmura4,K.MI_chmura5,};
    
    float x;
    int y;
    
    float speed = 1;
    
    int typ = Utils.random(Anim.length);
    
    public static int MARGINES = 128;
	
	public Chmura(int ax, int ay) {	    
	    losujSzybkosc();
	    
		x = ax;
		y = ay;		
	}	
	
	private void losujSzybkosc() {
	    // Gives a speed in the range 0.8 to 1.8 units per frame.
	    speed = (float) (0.8f + 1 * Math.random());
	}
	
	
	public boolean anim(){	    
	    x = x - speed;
	    
	    // Respawning at K.XMAX + MARGINES starts the cloud fully off the right edge.
	    if(x < -MARGINES)
	        losujNowe();
	    
		return false;
	}
	
	private void losujNowe() {
	    typ = Utils.random(Anim.length);
	    losujSzybkosc();
	    x = MARGINES+K.XMAX;
	}
	
	
	public void draw(Canvas g, StateContext sc){						
			
		int i = Anim[typ];
		
		int xSr = K.przeliczNaRzeczywisteX((int) x);
		int ySr = K.przeliczNaRzeczywisteY(y);
		
		if(speed>0) {
			sc.gV.myBmp[i].drawCenter(g,  xSr, ySr);
		}
		else {
		    sc.gV.myBmp[i].drawCenterMirrorX(g,  xSr, ySr);
		}
		
		        
		
	}	
	
}
