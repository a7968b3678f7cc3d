/*
 * One board entry; the no-argument form marks an empty slot with score -1.
 */
package com.alleto.boomballons2;

public class HighScoreItem {
	public String name ;
	public int score;
	public HighScoreItem() {
		name="";
		score=-1;
	}
	public HighScoreItem(String imie, int wynik) {
		name=imie;
		score=wynik;
	}

}
