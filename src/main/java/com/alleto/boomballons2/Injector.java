/*
 * Fills a grid, indexed [row][column], with numbered groups of connected cells. The constructor
 * grows groups over a narrower left area, then shifts part of that area right to open a gap of
 * empty columns. It then fills the remaining empty cells in a full-width pass. Each group is grown
 * by inject on a grid backed up beforehand, and a group under three cells is undone.
 */
package com.alleto.boomballons2;

import java.util.ArrayList;

public class Injector {

	private int[][] tab;
	
	int[][] kier;
	
	public Injector(int ile_x, int ile_y, int kol, int minLos,int maxLos) {
		
		// Neighbour offsets as {row, column}: right, down and left, never up: a cell placed above
		// pushes the group's own cell below it down, away from the group.
		kier=new int[3][];
		kier[0]=new int[]{0,1};
		kier[1]=new int[]{1,0};
		kier[2]=new int[]{0,-1};
		 tab=new int[ile_y][ile_x];
		 
		 
		int los;
		int kolor = 1;
		int kolorStart=kolor;
		int wielkoscPrzesuniecia = losuj(1, tab[0].length/2);
		
		int max_x=tab[0].length-wielkoscPrzesuniecia;
		
		for (int x = 0; x < tab.length; x++) {
			for (int y = 0; y < max_x; y++) {
				los = losuj(minLos, maxLos);
				if(tab[x][y]==0)
				{
					int[][] sciaga=backup(tab);
					// A group under three cells, which always happens when los is below 3, is
					// rolled back and only the start cell gets kolorStart, so the scan moves on.
					if (inject(0,los,kolor,y,x,max_x)<3)
					{	tab=sciaga;
						tab[x][y]= kolorStart;
					}else kolor++;
				
				}
			}
		}
		
		
		//przesuwanie w prawo
		
		int offset=losuj(1, tab[0].length-wielkoscPrzesuniecia-1);
		// Runs right to left so no column is overwritten before it moves; e.g. with a shift of 2
		// and max_x 6, offset 3 moves columns 5,4,3 to 7,6,5 and leaves columns 3 and 4 empty.
		for(int y1=max_x;--y1>=offset;){
			for(int x1=0;x1<tab.length;x1++){
				tab[x1][y1+wielkoscPrzesuniecia]=tab[x1][y1];
				tab[x1][y1]=0;
				
			}
		}
		
		kolorStart=kolor;
		max_x=tab[0].length;
		
		for (int x = 0; x < tab.length; x++) {
			for (int y = 0; y < tab[0].length; y++) {
				los = losuj(minLos, maxLos);
				if(tab[x][y]==0)
				{
					int[][] sciaga=backup(tab);
					if (inject(0,los,kolor,y,x,max_x)<3)
					{	tab=sciaga;
						tab[x][y]= kolorStart;
					}else kolor++;
				
				}
			}
		}
		
		
		
	}

	private int[][] backup(int[][] tab2) {
		int[][] sciaga=new int[tab2.length][tab2[0].length];
		for (int x1 = 0; x1 < tab2.length; x1++) {
			for (int y1= 0; y1< tab2[0].length; y1++) {
				sciaga[x1][y1]=tab2[x1][y1];
			}
		}
		return sciaga;
	}

	private int inject(int wstrzykniete,  int ile, int kolor, int x,int y,int max_x) {
		ArrayList<Wsp> listaElementowDoSprawdzenia = new ArrayList<Wsp>();
		
		listaElementowDoSprawdzenia.add(new Wsp(x,y));
		while (wstrzykniete<ile && listaElementowDoSprawdzenia.size()>0){
			
			int indeks=losuj(0,listaElementowDoSprawdzenia.size()-1);
			Wsp wybrany=listaElementowDoSprawdzenia.get(indeks);
			if(isBusy(wybrany.x,wybrany.y)){
				listaElementowDoSprawdzenia.remove(indeks);
				continue;
			}
			// A filled cell is still usable while its column's bottom cell is empty: the column
			// from that row down is pushed one row lower to make room.
			if (tab[wybrany.y][wybrany.x]!=0){
				for(int t=tab.length-1;--t>=wybrany.y;){
					tab[t+1][wybrany.x]=tab[t][wybrany.x];
				}
			}
			
			
			// Negative marks set this group's cells apart from earlier groups; the frontier is
			// rebuilt from every marked cell because pushing a column can move them.
			tab[wybrany.y][wybrany.x]=-kolor;
			wstrzykniete++;
			
			listaElementowDoSprawdzenia.clear();
			for (int x2 = 0; x2 < max_x; x2++) {
				for (int y2 = 0; y2 < tab.length; y2++) {
					if(tab[y2][x2]==-kolor){
						// dopisujemy sąsiadów dla tych pingli
						Wsp w=new Wsp(x2, y2);
						for (int i = 0; i < kier.length; i++) {
							int y3=w.y+kier[i][0];
							int x3=w.x+kier[i][1];
							if(y3>=0 && y3<tab.length &&    x3>=0 && x3< max_x){
								if (!isBusy(x3,y3)){
									listaElementowDoSprawdzenia.add(new Wsp(x3,y3));
								}
							}
						}
					}
				}
			}
			
		}
		
		for (int x2 = 0; x2 < max_x; x2++) {
			for (int y2 = 0; y2 < tab.length; y2++) {
				if(tab[y2][x2]<0){
					tab[y2][x2]=-tab[y2][x2];
				}
			}
		}

		return wstrzykniete;
	}

	private boolean isBusy(int x, int y) {
		return tab[tab.length-1][x]!=0 && tab[y][x]!=0;
	}

	public String getText(){
		String s="";
		for(int y=0;y<tab.length;y++){
			for(int x=0;x<tab[y].length;x++){
				s+=tab[y][x];
			}
			s+='\n';
		}
		
		return s;
	}
	
	private int losuj(int min,int max){
		return (int)(min+Math.random()*(max+1-min));
	}
	class Wsp{
		private int x;
		private int y;
		
		public Wsp(int x,int y) {
			this.x=x;
			this.y=y;
		}
		
		
		
	}

	public int[][] getTab() {
		return tab;
	} 
	
	
	
}
