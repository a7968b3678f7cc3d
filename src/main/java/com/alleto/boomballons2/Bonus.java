/*
 * Shows a short pop-up image, chosen by type, that rises and bounces along the offsets in
 * punktyAnimY, one step per anim call. Most types report the animation finished once the table is
 * used up, but TRYB_KONIEC stays on its last frame indefinitely.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

import java.io.Serializable;

public class Bonus implements Serializable{
	public static int dxSr, dySr;	
	
	int x,y,typ;

	private int obrazek;

	private int id;

    public final static int[] punktyAnimY = new int[]{
    	600,500,400,300,200,100,
    	0,200,100,0,100,50,
    	0,0,0,0,0,
        };	
	

	/**
	 * Types without a matching case keep image index 0.
	 */
	public Bonus(int atyp){
		
		typ = atyp;
		
		if(typ == Balon.BONUS_TIME)
			obrazek = K.MI_extra_time;
		
		if(typ == Balon.BONUS_X2)
			obrazek = K.MI_extra_x2;		

		if(typ == Balon.BONUS_X3)
			obrazek = K.MI_extra_x3;
		
		if(typ == Balon.TRYB_PRZEBIJANIA)
			obrazek = K.MI_tryb_przebijania;
		
		if(typ == Balon.TRYB_KONIEC)
			obrazek = K.MI_game_over;			
		
		id =0;	
	}	
	
	
	public void draw(Canvas g, StateContext sc){					
		
		
		// The offset is subtracted, so larger table values draw the image higher above the centre.
		int y=dySr - K.przeliczNaRzeczywisteY(punktyAnimY[id]);
		
		sc.gV.myBmp[obrazek].drawCenter(g, dxSr, y);		

		if(typ == Balon.TRYB_PRZEBIJANIA)
			sc.lapka.drawHelpKropka(g, dxSr, y, null, 90, false);
	}
	
	public void draw(Canvas g, StateContext sc, int dxSr, int dySr){					
		
		
		int y=dySr - K.przeliczNaRzeczywisteY(punktyAnimY[id]);
		
		sc.gV.myBmp[obrazek].drawCenter(g, dxSr, y);
		
		if(typ == Balon.TRYB_PRZEBIJANIA)
			sc.lapka.drawHelpKropka(g, dxSr, y, null, 90, false);
	}	
	
	
	/**
	 * For any type but TRYB_KONIEC this returns true once id passes the 17-entry table.
	 */
	public boolean anim(){	
	    boolean fini=false;		
    		
		id++;	
		
		if(id>=punktyAnimY.length && typ == Balon.TRYB_KONIEC)
			id=punktyAnimY.length-1;
		else
			if(id>=punktyAnimY.length)
				fini=true;		
	
		return fini;
	}        	
}
