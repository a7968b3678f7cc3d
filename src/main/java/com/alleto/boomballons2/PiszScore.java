/*
 * Draws a non-negative integer as a row of digit bitmaps on a Canvas, right-aligned, centred or
 * left-aligned at a given x. The constructor picks one of three bitmap sets from the shorter
 * screen side and loads it into static arrays shared by all instances, so only the first
 * construction loads anything. Each draw method caches the decimal characters of the last value in
 * its instance. Each character indexes the bitmap and width arrays by its digit value ('0' is 48).
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.graphics.Canvas;

import com.solrelin.multimedia.MyBitmap;

public class PiszScore {
	static final int obrazki[][]={{R.drawable.score_0l,R.drawable.score_1l,R.drawable.score_2l,R.drawable.score_3l,R.drawable.score_4l,R.drawable.score_5l,R.drawable.score_6l,R.drawable.score_7l,R.drawable.score_8l,R.drawable.score_9l},
			{R.drawable.score_0m,R.drawable.score_1m,R.drawable.score_2m,R.drawable.score_3m,R.drawable.score_4m,R.drawable.score_5m,R.drawable.score_6m,R.drawable.score_7m,R.drawable.score_8m,R.drawable.score_9m},
	{R.drawable.score_0,R.drawable.score_1,R.drawable.score_2,R.drawable.score_3,R.drawable.score_4,R.drawable.score_5,R.drawable.score_6,R.drawable.score_7,R.drawable.score_8,R.drawable.score_9}};
	
	/**
	 * Reference side length per set. The load scale is the shorter side divided by it, so sets 0
	 * and 1 load at 1.0 and set 2 at, for example, 1080/720 = 1.5.
	 */
	static final float skale[]={240, 320, 720};	
	int typ=2;
	
	private static MyBitmap bmps[];
	private static int sizes[];
	public static int height;
	private char tekst[];
	private int ostatniaWartosc=-1;
	
	public PiszScore(Context context, int w, int h) {
		if (bmps!=null)
			return;
		int m= Math.min(w, h);
		if (m==240) typ=0;
		else if (m==320) typ=1;
		else typ=2;
		bmps=new MyBitmap[obrazki[typ].length];
		sizes=new int[obrazki[typ].length];
		for(int i=0; i<obrazki[typ].length;i++) {
			float skalowanie=m/skale[typ];
			bmps[i]=new MyBitmap(context, obrazki[typ][i], skalowanie, skalowanie!=1);
			sizes[i]=bmps[i].getWidth();
		}
		height=bmps[0].getHeight();
	}
	
	public void rysujPunktacjeRight(Canvas g, int x, int y, int totalScore) {
		// Negative scores are drawn by their absolute value.
		if (totalScore<0) totalScore=-totalScore;
		if (ostatniaWartosc!=totalScore) {
			ostatniaWartosc=totalScore;
			tekst=Integer.toString(totalScore).toCharArray();
		}
		// Walks the digits from last to first and moves x left by each width before drawing, so
		// the given x is the right edge of the number.
		for(int i=tekst.length; --i>=0;) {
			int id=tekst[i]-48;
			x-=sizes[id];
			bmps[id].draw(g, x,y);
		}
		
	}
	

	
	public void rysujPunktacjeCenterX(Canvas g, int x, int y, int totalScore) {
		if (totalScore<0) totalScore=-totalScore;
		if (ostatniaWartosc!=totalScore) {
			ostatniaWartosc=totalScore;
			tekst=Integer.toString(totalScore).toCharArray();
		}
		// Centring uses the width of the '0' glyph times the digit count rather than the summed
		// widths of the actual digits.
		x-=tekst.length*sizes[0]/2;
		for(int i=0; i<tekst.length;i++) {
			int id=tekst[i]-48;
			bmps[id].draw(g, x,y);
			
			x+=sizes[id];
		}
	}
	
	public void rysujPunktacjeLeft(Canvas g, int x, int y, int totalScore) {
		if (totalScore<0) totalScore=-totalScore;
		if (ostatniaWartosc!=totalScore) {
			ostatniaWartosc=totalScore;
			tekst=Integer.toString(totalScore).toCharArray();
		}
		// Adds half the estimated width so that the half subtracted in rysujPunktacjeCenterX
		// cancels out, leaving x as the left edge.
		x+=tekst.length*sizes[0]/2;
		rysujPunktacjeCenterX(g, x,y,totalScore);
	}
}
