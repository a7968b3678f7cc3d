/*
 * Static rules for a grid of Balon objects indexed [x][y], covering several game modes.
 * sprawdzIAnimujPlansze finds horizontal and vertical runs of three or more same-coloured balloons
 * and flags them for removal with bonus values. przesuwajBalonikiDoGory and usuwajKolumne close
 * gaps and give each moved balloon a destination from Engine coordinates. The sprawdzCzyJestRuch
 * methods report whether a move exists in a given mode and can mark one balloon with hint.
 * wykonajRuchRome measures a same-coloured connected group, using hint as its visited mark.
 * wLewoUsuwanie is shared state that flips the direction of column collapse after each collapse.
 */
package com.alleto.boomballons2;

import java.util.ArrayList;

public class Plansza {

	/**
	 * Each row holds three (dx, dy) cells relative to a balloon, the first always 0,0.
	 * sprawdzCzyJestRuch reports a move when both other cells match the origin's colour. Rows 0-6
	 * reach two cells along x and rows 7-13 two cells along y.
	 */
	public static int[][] ruchy={ //trzy pary wspolrzednych x i y
		{0,0,1,0,2,0},{0,0,1,0,2,1},{0,0,1,1,2,0},{0,0,1,1,2,1},{0,0,1,0,2,-1},{0,0,1,-1,2,0},{0,0,1,-1,2,-1},
		{0,0,0,1,0,2},{0,0,0,1,1,2},{0,0,1,1,0,2},{0,0,1,1,1,2},{0,0,0,1,-1,2},{0,0,-1,1,0,2},{0,0,-1,1,-1,2}
	};
	/**
	 * For each row of ruchy, gives which of its three cells (0, 1 or 2) receives the hint.
	 */
	public static int[] ruchyHint={0,2,1,0,2,1,0,0,2,1,0,2,1,0};//przy ktorym elemencie robic hint
	
	public static final int[][] ruchyRome ={{1,0},{-1,0},{0,-1},{0,1}};
	public static final int[][] ruchyRomeKier ={{1,0},{0,1}};
	public static boolean wLewoUsuwanie=false;
	
	public static int[][] modernKierunki={{1,0},{1,1},{0,1},{1,-1}};
	public static void sprawdzIAnimujPlansze(Balon[][] plansza) {
		
		
		int xMax=plansza.length;
		int yMax=plansza[0].length;
		
		
		for(int x=0;x<xMax;x++) {
			for(int y=0;y<yMax;y++) {
				if (plansza[x][y]==null) continue;
				int kolor=plansza[x][y].kolor;
				// ileX and ileY count matching balloons after (x,y), so a run of four gives 3.
				int ileX=0, ileY=0;
				for(int xx=x+1;xx<xMax;xx++) {
					// A balloon whose usunX is already set stops the count, so scans starting
					// inside a run already tagged from its first cell find 0 and tag nothing
					// again.
					if (plansza[xx][y]!=null && plansza[xx][y].usunX<=0 && plansza[xx][y].kolor==kolor)
						ileX++;
					else
						break;
				}
				for(int yy=y+1;yy<yMax;yy++)
					if (plansza[x][yy]!=null && plansza[x][yy].usunY<=0 && plansza[x][yy].kolor==kolor)
						ileY++;
					else
						break;
				
				if (ileX>=2) {
					// Only a straight run longer than three, with no crossing run of three or more
					// starting at the same cell, stores its length on its first balloon as the
					// bonus.
					if (ileX>2 && ileY<2)
						plansza[x][y].wartoscBonusu=ileX;
					for(int i=0;i<=ileX;i++) {
						// Every balloon of the run, (x,y) included, stores the run length minus
						// one, for example 3 for four balloons.
						plansza[x+i][y].usunX=ileX;
					}
				}
				if (ileY>=2) {
					if (ileY>2 && ileX<2)
						plansza[x][y].wartoscBonusu=ileY;
					for(int i=0;i<=ileY;i++) {
						plansza[x][y+i].usunY=ileY;
					}
				}
			}
		}
		for(int x=0;x<xMax;x++) {
			for(int y=0;y<yMax;y++) {
				Balon b=plansza[x][y];
				if (b==null) continue;
				// A balloon lying in both a horizontal and a vertical run gets the sum, for
				// example 2+2 = 4 where two runs of three cross.
				if (b.usunX>0 && b.usunY>0) {
					b.wartoscBonusu=b.usunX+b.usunY;
				}
				// ustawBonus is called on every balloon, flagged or not, before usun is set.
				b.ustawBonus();
				if (b.usunX>0 || b.usunY>0)
					b.usun=true;
			}
		}
		
	}

	public static boolean przesuwajBalonikiDoGory(Balon[][] plansza,Engine engine) {
		int sizeX=plansza.length;
		int sizeY=plansza[0].length;
		boolean bylRuch=false;
		for(int x=0;x<sizeX;x++) {
			
			// Repeats passes over the column until a pass makes no move, and each pass shifts a
			// balloon at most one cell toward index 0. For example, a column with cells null,
			// null, A moves A to 1, then to 0, and the third pass ends the loop.
			while (true) {
				boolean zmiana=false;
				for(int y=0;y<sizeY-1;y++) {
					if (plansza[x][y]==null && plansza[x][y+1]!=null) {
						zmiana=true;
						bylRuch=true;
						plansza[x][y]=plansza[x][y+1];
						plansza[x][y+1]=null;
						plansza[x][y].setDestination(engine.getX(x), engine.getY(y));
					}
				}
				if (!zmiana) break;
			}
		}
		return bylRuch;
	}

	public static boolean sprawdzBonusy(Balon[][] plansza) {
		int xMax=plansza.length;
		int yMax=plansza[0].length;
		
		for(int x=0;x<xMax;x++) {
			for(int y=0;y<yMax;y++) {
				if (plansza[x][y]==null) continue;
				int kolor=plansza[x][y].kolor;
				int ileX=0, ileY=0;
				for(int xx=x+1;xx<xMax;xx++) {
					// Unlike sprawdzIAnimujPlansze, balloons already flagged usun end a run, and
					// the method returns at the first run of three without changing the grid.
					if (plansza[xx][y]!=null && !plansza[xx][y].usun && plansza[xx][y].kolor==kolor)
						ileX++;
					else
						break;
				}
				for(int yy=y+1;yy<yMax;yy++)
					if (plansza[x][yy]!=null && !plansza[x][yy].usun && plansza[x][yy].kolor==kolor)
						ileY++;
					else
						break;
				
				
				if (ileX>=2 || ileY>=2)
					return true;
				
			}
		}
		return false;
	}

	public static boolean sprawdzCzyJestRuch(Balon[][] plansza, boolean czySetHint) {
	
		int xMax=plansza.length;
		int yMax=plansza[0].length;
		for(int x=0;x<xMax;x++) {
			for(int y=0;y<yMax;y++) {
				if (plansza[x][y]==null) continue;
				int kolor=plansza[x][y].kolor;
				//wzorki
				for(int j=0;j<ruchy.length;j++) {
					int i,xx,yy;
					// i stays 3 only if both pattern cells are inside the grid, non-null and of
					// the origin's colour.
					for(i=1;i<3;i++) {
						xx=x+ruchy[j][i*2];
						yy=y+ruchy[j][i*2+1];
						if (xx<0 || yy<0 || xx>=xMax || yy>=yMax || plansza[xx][yy]==null || plansza[xx][yy].kolor!=kolor)
							break;
					}
					if (i==3) {
						if (czySetHint)
							plansza[x+ruchy[j][ruchyHint[j]*2]][y+ruchy[j][ruchyHint[j]*2+1]].hint=true;
						return true;
					}
				}
				//sprawdz po x
				int ile=1;
				int hint=0;
				for(int i=1;i<=3;i++) {
					if (x+i>=xMax || plansza[x+i][y]==null)
						break;
					if (plansza[x+i][y].kolor!=kolor) {
						hint=i;
						continue;
					}
					
					ile++;
				}
				
				if (ile>=3) {
					if (czySetHint) { 
						if (hint==1) {
							plansza[x][y].hint=true;
						} else {
							// For colours A A B A, hint is 2 and the balloon at x+3 is marked
							// instead.
							if (hint==2 && x+3<xMax && plansza[x+3][y]!=null) {
								plansza[x+3][y].hint=true;
							} else
								plansza[x+hint][y].hint=true;
						}
					}
					return true;
				}
				
				//sprawdz po y
				ile=1;
				hint=0;
				for(int i=1;i<=3;i++) {
					if (y+i>=yMax || plansza[x][y+i]==null)
						break;
					if (plansza[x][y+i].kolor!=kolor) {
						hint=i;
						continue;
					}
					ile++;
				}
				if (ile>=3) {
					if (czySetHint) {
						if (hint==1) {
							plansza[x][y].hint=true;
						} else {
							if (hint==2 && y+3<yMax && plansza[x][y+3]!=null) {
								plansza[x][y+3].hint=true;
							} else plansza[x][y+hint].hint=true;
						}
						
					}
					return true;
				}
			}
		}
		return false;
	}

	public static boolean sprawdzCzyJestRuchModern(Balon[][] plansza, boolean czySetHint) {
		int xMax=plansza.length;
		int yMax=plansza[0].length;
		for(int x=0;x<xMax;x++) {
			for(int y=0;y<yMax;y++) {
				if (plansza[x][y]==null) continue;
				int kolor=plansza[x][y].kolor;
				
				for(int j=0;j<modernKierunki.length;j++) {
					int xx=x+modernKierunki[j][0];
					int yy=y+modernKierunki[j][1];
					// Checks the neighbours at (1,0), (1,1), (0,1) and (1,-1). A single neighbour
					// of the same colour is enough, and that neighbour gets the hint.
					if (xx<0 || yy<0 || xx>=xMax || yy>=yMax || plansza[xx][yy]==null || plansza[xx][yy].kolor!=kolor)
							continue;
					if (czySetHint)
						plansza[xx][yy].hint=true;
					return true;
				}
			}
		}
		return false;
	}

	private static void usunHinty(Balon[][] plansza) {
		int sizeX=plansza.length;
		int sizeY=plansza[0].length;
		for(int i=0;i<sizeX;i++)
			for(int j=0;j<sizeY;j++) {
				if (plansza[i][j]==null) continue;
				plansza[i][j].hint=false;
			}
	}

	/**
	 * Breadth-first flood fill over the four orthogonal neighbours with the colour at (x,y), which
	 * must be non-null. It returns the group size and leaves every member hinted. Balloons already
	 * hinted are treated as visited, so hints elsewhere must be false before the call.
	 */
	public static int wykonajRuchRome(Balon[][] plansza, int x, int y) {
		int ile=0;
		int xMax=plansza.length;
		int yMax=plansza[0].length;
		ArrayList<int[]> kolejka=new ArrayList<>();
		kolejka.add(new int[]{x,y});
		int kolor=plansza[x][y].kolor;
		while (kolejka.size()>0) {
			int[] ruch=kolejka.get(0);
			for(int i=0;i<ruchyRome.length;i++) {
				int xx=ruch[0]-ruchyRome[i][0];
				int yy=ruch[1]-ruchyRome[i][1];
				if (xx<0 || yy<0 || xx>=xMax || yy>=yMax
						|| plansza[xx][yy]==null || plansza[xx][yy].hint) continue;
				if (plansza[xx][yy].kolor==kolor)
					kolejka.add(new int[]{xx,yy});
			}
			// A cell can be queued twice before it is visited, but it is counted only the first
			// time, while the start cell always counts.
			if (ile==0 || !plansza[ruch[0]][ruch[1]].hint)
				ile++;
			plansza[ruch[0]][ruch[1]].hint=true;
			kolejka.remove(0);
		}
		return ile;
	}

	public static boolean sprawdzCzyJestRuchRome(Balon[][] plansza, boolean czySetHint) {
		int xMax=plansza.length;
		int yMax=plansza[0].length;
		for(int x=0;x<xMax;x++) {
			for(int y=0;y<yMax;y++) {
				if (plansza[x][y]==null) continue;
				int kolor=plansza[x][y].kolor;
				int ile=0;
				// A balloon with at least two same-coloured orthogonal neighbours belongs to a
				// group of three or more.
				for(int i=0;i<ruchyRome.length;i++) {
					int xx=x+ruchyRome[i][0];
					int yy=y+ruchyRome[i][1];
					if (xx<0 || yy<0 || xx>=xMax || yy>=yMax
							|| plansza[xx][yy]==null) continue;
					if (plansza[xx][yy].kolor==kolor) {
						ile++;
						if (ile>=2) {
							if (czySetHint)
								plansza[x][y].hint=true;
							return true;
						}
							
					}
				}
			}
		}
		return false;
	}

	public static boolean usuwajKolumne(Balon[][] plansza,Engine engine) {
		boolean ruszono=false;
		int sizeX=plansza.length;
		int sizeY=plansza[0].length;
		int xMax=0;
		int xMin=sizeX-1;
		// Finds the leftmost and rightmost columns holding a balloon, and the inner loop stops at
		// the first balloon found in each column.
		for(int x=0;x<sizeX;x++)
			for(int y=0;y<sizeY;y++)
				if (plansza[x][y]!=null) {
					xMax=Math.max(xMax, x);
					xMin=Math.min(xMin, x);
					break;
				}
		// When balloons occupy a single column there is no gap to close. On an empty board with
		// more than one column, the loop below does not run either.
		if (xMin==xMax) return ruszono;
		for(int x=xMin;x<=xMax;x++) {
			boolean pustaKolumna=true;
			for(int y=0;y<sizeY;y++)
				if (plansza[x][y]!=null) {
					pustaKolumna=false;
					break;
				}
			if (pustaKolumna) {
				ruszono=true;
				// Only the first empty column between xMin and xMax is closed per call. Either the
				// columns to its right shift one left or the columns to its left shift one right,
				// and then the direction flips. For example, with xMin 0, xMax 3 and column 1
				// empty, shifting left moves columns 2 and 3 into 1 and 2.
				if (wLewoUsuwanie) {
					for(int xx=x+1;xx<=xMax;xx++)
						for(int y=0;y<sizeY;y++) {
							// Clearing the target first means an empty source cell leaves an empty
							// target.
							plansza[xx-1][y]=null;
							if (plansza[xx][y]!=null) {
								plansza[xx-1][y]=plansza[xx][y];
								plansza[xx-1][y].setDestination(engine.getX(xx-1), engine.getY(y));
								plansza[xx][y]=null;
							}
						}
				} else {
					for(int xx=x-1;xx>=xMin;xx--)
							for(int y=0;y<sizeY;y++) {
								plansza[xx+1][y]=null;
								if (plansza[xx][y]!=null) {
									plansza[xx+1][y]=plansza[xx][y];
									plansza[xx+1][y].setDestination(engine.getX(xx+1), engine.getY(y));
									plansza[xx][y]=null;
								}
							}
				}
				wLewoUsuwanie=!wLewoUsuwanie;
				break;
			}
		}
		return ruszono;
	}

}
