/*
 * Draws numbers and strings of digits and ':' with bitmap glyphs in the same way as PiszScore, but
 * with eleven glyphs per set, index 10 being drawn for ':'. When glyphs are placed right to left,
 * each one overlaps its neighbour by offsecik pixels. The first constructor loads the chosen set
 * into static arrays shared by all instances. The string methods place text right to left,
 * stepping back by each glyph width and forward by offsecik. obliczRight and dlugoscNapisu measure
 * text the same way, and rysujPunktacjeLeft(String) uses that measurement to turn a left edge into
 * a right edge.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.graphics.Canvas;

import com.solrelin.multimedia.MyBitmap;

public class PiszScoreNaDole {
	static final int obrazki[][]={{R.drawable.f_s_0_l,R.drawable.f_s_1_l,R.drawable.f_s_2_l,R.drawable.f_s_3_l,R.drawable.f_s_4_l,R.drawable.f_s_5_l,R.drawable.f_s_6_l,R.drawable.f_s_7_l,R.drawable.f_s_8_l,R.drawable.f_s_9_l,R.drawable.f_s_d_l},
			{R.drawable.f_s_0_m,R.drawable.f_s_1_m,R.drawable.f_s_2_m,R.drawable.f_s_3_m,R.drawable.f_s_4_m,R.drawable.f_s_5_m,R.drawable.f_s_6_m,R.drawable.f_s_7_m,R.drawable.f_s_8_m,R.drawable.f_s_9_m,R.drawable.f_s_d_m},
	{R.drawable.f_s_0,R.drawable.f_s_1,R.drawable.f_s_2,R.drawable.f_s_3,R.drawable.f_s_4,R.drawable.f_s_5,R.drawable.f_s_6,R.drawable.f_s_7,R.drawable.f_s_8,R.drawable.f_s_9,R.drawable.f_s_d}};
	
	/**
	 * Same scaling as PiszScore except that set 2 uses 960, so a 1920 side loads at 2.0.
	 */
	static final float skale[]={240, 320, 960};	
	int typ=2;
	
	private static MyBitmap bmps[];
	private static int sizes[];
	public static int height;
	private char tekst[];

	private int ostatniaWartosc=-1;
	/**
	 * With a separator glyph 40 pixels wide this is 10.
	 */
	public int offsecik;
	
	public PiszScoreNaDole(Context context, int w, int h) {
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
		// overlap between glyphs: a quarter of the separator width
		offsecik=sizes[obrazki[typ].length-1]/4;
		
		height=bmps[0].getHeight();
	}
	
	public void rysujPunktacjeRight(Canvas g, int x, int y, int totalScore) {
		
		if (totalScore<0) totalScore=-totalScore;
		if (ostatniaWartosc!=totalScore) {
			ostatniaWartosc=totalScore;
			tekst=Integer.toString(totalScore).toCharArray();
		}
		
		for(int i=tekst.length; --i>=0;) {
			int id=tekst[i]-48;
			x-=sizes[id];
			bmps[id].draw(g, x,y);
			// Stepping back right by offsecik after each glyph makes the next glyph overlap this
			// one.
			x+=offsecik;
		}
	}
	
	
	public void rysujPunktacjeCenterX(Canvas g, int x, int y, int totalScore) {
		if (totalScore<0) totalScore=-totalScore;
		if (ostatniaWartosc!=totalScore) {
			ostatniaWartosc=totalScore;
			tekst=Integer.toString(totalScore).toCharArray();
		}
		// Centred and left-aligned numeric drawing does not apply offsecik, so those glyphs sit
		// edge to edge.
		x-=tekst.length*sizes[0]/2; //dlugosc napisu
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
		x+=tekst.length*sizes[0]/2;
		rysujPunktacjeCenterX(g, x,y,totalScore);
	}

	public void rysujPunktacjeRight(Canvas g, int x, int y, String tekst) {
		char[] tt=tekst.toCharArray();
		for(int i=tt.length; --i>=0;) {
			// ':' maps to glyph 10, and any other character is taken as a digit.
			int id=tt[i]==':' ? 10 : tt[i]-48;
			x-=sizes[id];
			bmps[id].draw(g, x,y);
			x+=offsecik;
		}
	}
	public void rysujPunktacjeRight(Canvas g, int x, int y, char[] tt) {
		for(int i=tt.length; --i>=0;) {
			int id=tt[i]==':' ? 10 : tt[i]-48;
			x-=sizes[id];
			bmps[id].draw(g, x,y);
			x+=offsecik;
		}
	}
	
	/**
	 * Returns the signed offset from the right edge to the left edge of tt as drawn by
	 * rysujPunktacjeRight. For example, two 30-pixel digits with offsecik 5 give -30+5-30+5 = -50.
	 */
	public int obliczRight(char[] tt) {
		int dx=0;
		for(int i=tt.length; --i>=0;) {
			int id=tt[i]==':' ? 10 : tt[i]-48;
			dx-=sizes[id];
			dx+=offsecik;
		}
		return dx;
	}
	
	/**
	 * Same measurement as obliczRight but returned positive, giving the drawn width of the string.
	 */
	public int dlugoscNapisu(String string) {
		char[] tt=string.toCharArray();
		int dx=0;
		for(int i=tt.length; --i>=0;) {
			int id=tt[i]==':' ? 10 : tt[i]-48;
			dx-=sizes[id];
			dx+=offsecik;
		}
		return -dx;
	}

	public void rysujPunktacjeLeft(Canvas g, int x, int y, String napis) {
		char[] tt=napis.toCharArray();
		// dx is zero or negative, so x-dx moves the right edge right by the text width, which
		// leaves the given x as the left edge.
		int dx=obliczRight(tt);
		rysujPunktacjeRight(g, x-dx, y, tt);
	}
}
