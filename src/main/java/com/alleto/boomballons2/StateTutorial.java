/*
 * Runs a looping animated tutorial for the selected game type and shows a help dialog for that
 * mode. The constructor measures the layout, picks the range of tutorial steps for sc.gameType and
 * posts the dialog. Each gameTick animates balloons, debris and the bonus, moves to the next step
 * once its time has passed, and starts the real game when field 0 is released. prepareState
 * changes the board for the new step, and onDraw paints the board, debris, finger hints, legend
 * and play button. These methods share plansza, odpady, bonus, state, startTime and ramkaModern,
 * which are the tutorial's whole animation state.
 */
package com.alleto.boomballons2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrelin.multimedia.MyBitmap;

import java.util.ArrayList;

public class StateTutorial extends State {
	/**
	 * Debris pieces from popped balloons, animated and drawn until each finishes.
	 */
	private ArrayList<Odpad> odpady;
	private Bonus bonus;
	/**
	 * Board indexed [column][row], copied from one of the tables below; null cells are empty, and
	 * the whole array is null in step 0.
	 */
	private Balon plansza[][];
	private MyBitmap tytul;
	
	private int wysokoscTytulu;
	private int przyciskWysokosc;
	private int szerokoscTablicyBalonikow;
	private int wysokoscTablicyBalonikow;
	private int wysokoscLegendy;
	private int szerokoscLegendy;
	private int ddy;
	
	
	private int tytulGora;
	private int offsetPlanszaX;
	private int offsetPlanszaY;
	private int legendaDDX;
	
	private int przyciskPlayOdGory;
	private int state_min;
	private int state_max;
	
	
	
	int state = 0;
	/**
	 * Duration of each tutorial step in milliseconds, indexed by state; the 27 entries cover steps
	 * 0 to 26. A zero entry would make the step advance on the next tick.
	 */
	int[] time={1500,2000,1000,2000,2000,1000,2000,3000,1000,2000,2000,  1500,1000,2000,1000,1000,3000,  2000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	
	private long startTime;
	
	/**
	 * Each table is 4 columns of 3 cells, and prepareTable passes each cell value to the Balon
	 * constructor.
	 */
	public int[][] baloniki = {  {1,0,1},   {4,1,0},   {2,3,1},   {5,4,3}  };
	public int[][] baloniki2 = {  {5,0,5},   {4,5,1},   {2,3,1},   {5,4,3}  };
	public int[][] baloniki3 = {  {0,2,3},   {1,5,0},   {3,2,1},   {1,4,5}  };
	
	public int[][] balonikiModern = {  {0,2,3},   {1,0,0},   {0,2,1},   {1,0,0}  };
	
	public int[][] baloniki_rome = {  {0,2,3},   {1,0,0},   {3,0,1},   {1,0,0}  };
	
	
	
	public int[][] balonikiMoscow = {		  {2,2,0},	  {2,1,1},	  {2,1,0},	  {1,0,0}	 };
	/**
	 * Cells set to 1 are hinted in step 16 and popped in step 17.
	 */
	public int[][] baloniki_rome_do_usuniecia = {  {0,0,0},   {0,1,1},   {0,1,0},   {0,1,1}  };
	
	/**
	 * Field id from the last touch release, read by gameTick; -1 means nothing is selected.
	 */
	private int numerWybranegoPola = -1;
	/**
	 * Frame counter for the animated finger path, 16 frames per segment; steps 12, 20, 23 and 25
	 * reset it to 0.
	 */
	int ramkaModern = 0; 
	/**
	 * Finger path as {column, row} points. Some points repeat, such as {1,1} and {3,2}, so step 13
	 * skips cells that are already null.
	 */
	int[][] pozycjeBal = {{0,0},{1,1},{1,2},{1,1},{2,0},{3,1},{3,2},{3,2}};
	
	/**
	 * Finger paths for Moscow steps 21, 23 and 25; each has 5 points, so 4 segments.
	 */
	int[][] pozycjeBalMoscow1 = {{0,1},{0,0},{1,0},{2,0},{2,0}};
	
	int[][] pozycjeBalMoscow2 = {{1,1},{1,0},{2,0},{3,0},{3,0}};
	
	int[][] pozycjeBalMoscow3 = {{1,0},{2,0},{3,0},{3,1},{3,1}};
	
	
	
	public StateTutorial(StateContext stateContext) {
		super(stateContext);
		startTime = System.currentTimeMillis();
		odpady = new ArrayList<Odpad>();
		// Step 0 is prepared before state_min is known; the first step of the chosen range is not
		// run through prepareState here.
		prepareState(state);
		
		tytul = K.getMyBitmap(K.DYN_HowToPlay, sc.p);
		wysokoscTytulu = tytul.getHeight();
		przyciskWysokosc = sc.gV.myBmp[K.MI_przycisk].getHeight();
		szerokoscTablicyBalonikow = sc.engine.wPixBalonika*4; 
		wysokoscTablicyBalonikow = sc.engine.hPixBalonika*3;
		wysokoscLegendy = sc.gV.myBmp[K.MI_tryb_normal].getHeight();
		szerokoscLegendy = sc.gV.myBmp[K.MI_tryb_normal].getWidth(); 
		// Splits the leftover height into four equal gaps. Example: height 800, ad 50, title 100,
		// button 80, board 300 gives 270/4 = 67, so the title sits at 67, the board at 100+134 =
		// 234 and the button at 100+300+201 = 601.
		ddy = (K.height - K._WYSOKOSC_REKLAMY - wysokoscTytulu- przyciskWysokosc - wysokoscTablicyBalonikow)/4;
		
		tytulGora = 1*ddy;
		offsetPlanszaX = (K.width - szerokoscTablicyBalonikow)/2;
		offsetPlanszaY = wysokoscTytulu + 2*ddy;
		// In board-translated coordinates, this is the middle of the right margin: the margin runs
		// from the board width to the board width plus offsetPlanszaX.
		legendaDDX = szerokoscTablicyBalonikow + offsetPlanszaX/2;
		
		przyciskPlayOdGory = wysokoscTytulu + wysokoscTablicyBalonikow + 3*ddy;
		// Each game type loops over its own block of the time table; any other type leaves both
		// bounds at 0, so only step 0 repeats.
		switch(sc.gameType){
			case Engine.ENGINE_CLASSIC: //classic 
				state_min = 0;
				state_max =10;
				break; 
			case Engine.ENGINE_MODERN: //paris
				state_min = 11;
				state_max =13;
				break; 
			case Engine.ENGINE_MOSCOW: //moscow
				state_min = 19;
				state_max =time.length-1;
				break; 
			case Engine.ENGINE_ROME: //rome
				state_min = 14; 	
				state_max =18;
				break; 
			default: break;
		}
		state = state_min;
		// Opens the mode's help dialog over the running tutorial.
		createHelpDialog();
	}

	private void createHelpDialog(){
		// Posted to the activity's handler, so the dialog is built later on that handler's thread
		// and not inside the constructor.
		sc.p.handler.post(new Runnable() {
		    public void run() {
		    	int titleId = R.string.classic;
		    	int titleIdDes = R.string.classic_des;
		    	if(sc.gameType==Engine.ENGINE_MODERN){
		    		titleId = R.string.paris; 
		    		titleIdDes = R.string.paris_des;
		    	}
		    	if(sc.gameType==Engine.ENGINE_ROME){
		    		titleId = R.string.rome; 
		    		titleIdDes = R.string.rome_des;
		    	}
		    	if(sc.gameType==Engine.ENGINE_MOSCOW){
		    		titleId = R.string.moscow; 
		    		titleIdDes = R.string.moscow_des;
		    	}
		    		
		        AlertDialog.Builder alert = new AlertDialog.Builder(sc.p); 
		        
		        final TextView tekst = new TextView(sc.p); 
		        // Maps img sources in the HTML text to drawables and returns null for any unknown
		        // name. Bounds are set to the drawable's own size because Html image spans need
		        // explicit bounds before they can show anything.
		        final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		            @Override
		            public Drawable getDrawable(String source) {
		              int id;
		              if (source.equals("bomb.png")) {
		                id = R.drawable.legenda_bomb; 
		              } else if (source.equals("dyna.png")) {
		            	id = R.drawable.legenda_dyna; 
		              }
		              else if (source.equals("time.png")) {
		            	id = R.drawable.legenda_time; 
		              }
		              else if (source.equals("x2.png")) {
		            	id = R.drawable.legenda_x2; 
		              }
		              else if (source.equals("x3.png")) {
		            	id = R.drawable.legenda_x3; 
		              }else{
		            	  return null;
		              }
		              Drawable d = sc.p.getResources().getDrawable(id);
		              d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
		              return d;
		            }
		        };
		        String s = sc.p.getResources().getString(titleIdDes);
		        
		        // Moscow gets only its plain description. Other modes append the bonuses text and
		        // parse it as HTML, falling back to the raw string if parsing throws.
		        if(sc.gameType!=Engine.ENGINE_MOSCOW){
		        	s+=sc.p.getResources().getString(R.string.bonuses);
		        
			        try {
			        	tekst.setText (Html.fromHtml(s,imageGetter, null));
			        } catch (Exception e) {
			        	tekst.setText(s);
			        }
		        }else
		        	tekst.setText(s);
		        tekst.setPadding(5, 5, 5, 5);		        
		        ScrollView scrollPane=new ScrollView(sc.p); 
		        scrollPane.addView(tekst); 
		        alert.setView(scrollPane);
		        
		        alert.setTitle(titleId);
	
		        
		        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        		
		        		}
		        	});
		        alert.show();
		    }
		});
	    
	}	
	
	@Override
	public boolean onDown(int x, int y, MyMotionEvent e) {
		return false;
	}

	@Override
	public boolean onUp(int x, int y) {
		numerWybranegoPola = getIdOfField(x, y);
		return false;
	}

	
	@Override
	public void gameTick() {
		// Each existing balloon moves one frame toward its destination.
		if(plansza!=null)
			for(int x=0;x<plansza.length;x++)
				for(int y = 0;y<plansza[0].length;y++)
					if(plansza[x][y]!=null)
						plansza[x][y].anim();
		
		// Walks backward so that remove(i) does not shift pieces that have not been visited yet; a
		// piece is dropped once its anim() returns true.
		for (int i = odpady.size()-1; i >= 0; i--)
		       if(odpady.get(i).anim()){
		    	   odpady.remove(i);
		       }
		if(bonus!=null)
			if(bonus.anim())
				bonus=null;
		
		checkAndChangeState();
		// Field 0 is the play button. Rome is passed on as field 2.
		if(numerWybranegoPola==0){
			int idGry = sc.gameType;
			if(idGry==Engine.ENGINE_ROME)
				idGry = 2;
			StateSelectGame.rozpocznijCos(idGry, sc, false, false);
		}
	}

	/**
	 * Moves to the next step when the current step's time has passed since startTime, then wraps
	 * from state_max back to state_min so the tutorial loops. Example: classic in state 10 after
	 * 2000 ms goes back to step 0.
	 */
	private void checkAndChangeState() {
		boolean zmiana = false;
		if(time[state]==0)
			zmiana = true;
		else{
			if( System.currentTimeMillis() - startTime >= time[state])
				zmiana=true;
		}
		if(zmiana){
			state++;
			if(state>state_max)
				state = state_min;
			prepareState(state);
			startTime = System.currentTimeMillis();
		}
			
	}

	/**
	 * Applies the board changes for the step just entered. Steps with no case, such as 8, 18 and
	 * 21, keep the previous board unchanged. Most steps index plansza directly, so they depend on
	 * an earlier step in the same range having filled it.
	 */
	private void prepareState(int s) {
		switch(s){
			case 0: 
				plansza = null;
				 break;
			case 1: prepareTable(baloniki); break;
			case 2:
				// Only the destinations are swapped: both balloons slide into each other's cells,
				// but their array slots stay the same, so step 3 pops them at their old indices.
				plansza[1][1].setDestination(sc.engine.getX(1), sc.engine.getY(2));
				plansza[1][2].setDestination(sc.engine.getX(1), sc.engine.getY(1));
				break; 
			case 3:
				tworzOdpady(plansza[0][2]);
				plansza[0][2] = null;
				tworzOdpady(plansza[1][1]);
				plansza[1][1] = null;
				tworzOdpady(plansza[2][2]);
				plansza[2][2] = null;
				break;
			case 4: prepareTable(baloniki2); break;
			case 5: 
				plansza[1][1].setDestination(sc.engine.getX(0), sc.engine.getY(1));
				plansza[0][1].setDestination(sc.engine.getX(1), sc.engine.getY(1));
				break;
			case 6: 
				tworzOdpady(plansza[0][0]);
				plansza[0][0] = null;
				tworzOdpady(plansza[1][1]);
				plansza[1][1] = null;
				tworzOdpady(plansza[0][2]);
				plansza[0][2] = null;
				break;
			case 7: prepareTable(baloniki3); 
					bonus = new Bonus(100);
					break;
			case 9: 
				tworzOdpady(plansza[2][1]);
				plansza[2][1] = null;
				break;
			case 10:
				plansza[2][2].setDestination(sc.engine.getX(2), sc.engine.getY(1));
				break; 
			case 11:
			case 14:
			case 19:
				if(plansza!=null)
					for(int x=0;x<plansza.length;x++)
						for(int y = 0;y<plansza[0].length;y++)
							plansza[x][y] = null;
				break;
			case 12:
				ramkaModern = 0;
				prepareTable(balonikiModern);
				break;
			
			case 13:
				// Pops each cell on the path that the step 12 finger traced.
				for(int i=0;i<pozycjeBal.length;i++){
					int x = pozycjeBal[i][0];
					int y = pozycjeBal[i][1];
					if(plansza[x][y]!=null){
						tworzOdpady(plansza[x][y]);
						plansza[x][y] = null;
					}
				}
				break;
			
			case 15: prepareTable(baloniki_rome); break;
			case 16: 
				for(int x=0;x<plansza.length;x++)
					for(int y = 0;y<plansza[0].length;y++)
						if(baloniki_rome_do_usuniecia[x][y]==1){
							plansza[x][y].hint = true;
						}
				break;
			case 17:
				
				for(int x=0;x<plansza.length;x++)
					for(int y = 0;y<plansza[0].length;y++)
						if(baloniki_rome_do_usuniecia[x][y]==1){
							tworzOdpady(plansza[x][y]);
							plansza[x][y] = null;
						}
				// The balloon from row 2 moves into the emptied row 1 slot, and new balloons are
				// created one row lower and slid up into the cells that were cleared.
				plansza[2][1] = plansza[2][2];
				plansza[2][1].setDestination(sc.engine.getX(2), sc.engine.getY(1));
				
				plansza[1][1] = new Balon(sc.engine.getX(1), sc.engine.getY(2), 1, 0);
				plansza[1][1].setDestination(sc.engine.getX(1), sc.engine.getY(1));
				
				plansza[1][2] = new Balon(sc.engine.getX(1), sc.engine.getY(3), 2, 0);
				plansza[1][2].setDestination(sc.engine.getX(1), sc.engine.getY(2));
				
				plansza[3][1] = new Balon(sc.engine.getX(3), sc.engine.getY(2), 2, 0);
				plansza[3][1].setDestination(sc.engine.getX(3), sc.engine.getY(1));
				
				plansza[2][2] = new Balon(sc.engine.getX(2), sc.engine.getY(3), 0, 0);
				plansza[2][2].setDestination(sc.engine.getX(2), sc.engine.getY(2));
				
				plansza[3][2] = new Balon(sc.engine.getX(3), sc.engine.getY(3), 0, 0);
				plansza[3][2].setDestination(sc.engine.getX(3), sc.engine.getY(2));
				break;
				
			//Moscow
			case 20: 
				ramkaModern = 0;
				prepareTable(balonikiMoscow);	
				break;
			case 22: 				
				tworzOdpady(plansza[0][0]);
				tworzOdpady(plansza[1][0]);
				tworzOdpady(plansza[2][0]);
				tworzOdpady(plansza[0][1]);
				plansza[0][1] = null;				
				
				// Balloons shift toward row 0 by reassigning references; each moved balloon is
				// then given its new cell as destination, and the slots that are left over are
				// nulled.
				plansza[0][0] = plansza[0][2]; plansza[0][2] = null;
				plansza[0][0].setDestination(sc.engine.getX(0), sc.engine.getY(0));
				
				plansza[1][0] = plansza[1][1]; 
				plansza[1][0].setDestination(sc.engine.getX(1), sc.engine.getY(0));
				
				plansza[1][1] = plansza[1][2]; 
				plansza[1][1].setDestination(sc.engine.getX(1), sc.engine.getY(1));
				
				plansza[1][2] = null;
				
				plansza[2][0] = plansza[2][1]; 
				plansza[2][0].setDestination(sc.engine.getX(2), sc.engine.getY(0));
				
				plansza[2][1] = plansza[2][2]; 
				plansza[2][1].setDestination(sc.engine.getX(2), sc.engine.getY(1));
				
				plansza[2][2] = null;
				break; 
			case 23:
				ramkaModern = 0;
				break;
			case 24: 
				tworzOdpady(plansza[1][0]);
				tworzOdpady(plansza[2][0]);
				tworzOdpady(plansza[3][0]);
				tworzOdpady(plansza[1][1]);
				
				// Column 3 moves down one row and column 2's row 1 drops to row 0. Column 1 is
				// emptied and then receives the balloon from [0][0].
				plansza[2][0] = plansza[2][1];
				plansza[2][1] = null;				
				plansza[2][0].setDestination(sc.engine.getX(2), sc.engine.getY(0));
				
				plansza[3][0] = plansza[3][1]; 
				plansza[3][0].setDestination(sc.engine.getX(3), sc.engine.getY(0));
				
				plansza[3][1] = plansza[3][2]; 
				plansza[3][1].setDestination(sc.engine.getX(3), sc.engine.getY(1));
				
				plansza[3][2] = null;
				
				plansza[1][0] = null;
				plansza[1][1] = null;
				
				plansza[1][0] = plansza[0][0]; 
				plansza[1][0].setDestination(sc.engine.getX(1), sc.engine.getY(0));
				plansza[0][0] = null;
				break; 
			
			case 25:
				ramkaModern = 0; 
				break; 
			case 26:
				tworzOdpady(plansza[1][0]);
				tworzOdpady(plansza[2][0]);
				tworzOdpady(plansza[3][0]);
				tworzOdpady(plansza[3][1]);
				plansza[1][0] = null;
				plansza[2][0] = null;
				plansza[3][0] = null;
				plansza[3][1] = null;		
				
				
				
		}
	}

	/**
	 * Replaces the board with new balloons that already sit at their own cells, so nothing moves
	 * until a later step sets a new destination.
	 */
	private void prepareTable(int[][] tab) {
		plansza = new Balon[tab.length][tab[0].length];
		for(int x=0;x<tab.length;x++)
			for(int y = 0;y<tab[0].length;y++){
				plansza[x][y] = new Balon(sc.engine.getX(x), sc.engine.getY(y), tab[x][y], 0);
				plansza[x][y].setDestination(sc.engine.getX(x), sc.engine.getY(y));
			}
	}

	@Override
	public void onDraw(Canvas canvas) {
		boolean dodawajPola = !sc.state.areFields();
		sc.gV.rysujSplashScreen(canvas, true, false, false);
		tytul.drawCenterX(canvas, K.width/2, tytulGora);
		// Board drawing uses coordinates relative to the board's top-left corner. The clip is
		// widened to the whole screen in those shifted coordinates, so overlays in the margins
		// still show.
		canvas.translate(offsetPlanszaX, offsetPlanszaY);
		canvas.clipRect(-offsetPlanszaX, -offsetPlanszaY, K.width-offsetPlanszaX, K.height-offsetPlanszaY);
		if(plansza!=null)
			for(int x=0;x<plansza.length;x++)
				for(int y = 0;y<plansza[0].length;y++)
					if(plansza[x][y]!=null)
						plansza[x][y].draw(canvas, sc, null);
		
		for(Odpad o : odpady)
			o.draw(canvas,sc);
		

		switch(state){
			case 0: 
				sc.gV.myBmp[K.MI_napis_classic].drawCenter(canvas, K.width/2 - offsetPlanszaX, 0); 
				break;
			case 1: 				
				sc.lapka.drawHelpScroll(canvas,getScrollX(1),getScrollY(1), 0);
				break;
			case 4: 
				sc.lapka.drawHelpScroll(canvas,getScrollX(1),getScrollY(1), 90);
				break;
			case 7:
			case 16:
				sc.lapka.drawHelpKropka(canvas,getScrollX(2),getScrollY(1),null, 0,false);
				break;
			case 11:
				sc.gV.myBmp[K.MI_napis_paris].drawCenter(canvas, K.width/2 - offsetPlanszaX, 0); 
				break;
			case 12:
				// Example: ramkaModern 37 gives segment 2 at 5/16 of the way, so x = xp +
				// (xk-xp)*5/16.
				int id = ramkaModern/16,progres = ramkaModern%16;
				if(id<pozycjeBal.length-1){
					int xp = getScrollX(pozycjeBal[id][0]); int xk = getScrollX(pozycjeBal[id+1][0]);
					int yp = getScrollY(pozycjeBal[id][1]); int yk = getScrollY(pozycjeBal[id+1][1]);
					
					int x = xp+(xk-xp)*progres/16;					
					int y = yp+(yk-yp)*progres/16;
					plansza[pozycjeBal[id][0]][pozycjeBal[id][1]].hint = true;
					sc.lapka.drawHelpKropka(canvas, x,y,null, 0,true);
					// Resetting the timer on each drawn frame holds this step until the path ends
					// (7 segments × 16 frames for pozycjeBal). Only then does time[12] start
					// counting toward step 13.
					startTime = System.currentTimeMillis();
					ramkaModern++;
				}
				break;
			case 14:
				sc.gV.myBmp[K.MI_napis_rome].drawCenter(canvas, K.width/2 - offsetPlanszaX, 0); 
				break; 
			case 19:
				sc.gV.myBmp[K.MI_napis_moscow].drawCenter(canvas, K.width/2 - offsetPlanszaX, 0); 
				
				break; 
			case 21:
			case 23:
			case 25:

				int[][] tab = pozycjeBalMoscow1;
				if(state==23)
					tab = pozycjeBalMoscow2;
				if(state==25)
					tab = pozycjeBalMoscow3;
				
				id = ramkaModern/16;
				progres = ramkaModern%16;
				if(id<tab.length-1){
					int xp = getScrollX(tab[id][0]); int xk = getScrollX(tab[id+1][0]);
					int yp = getScrollY(tab[id][1]); int yk = getScrollY(tab[id+1][1]);
					
					int x = xp+(xk-xp)*progres/16;					
					int y = yp+(yk-yp)*progres/16;
					plansza[tab[id][0]][tab[id][1]].hint = true;					
					sc.lapka.drawHelpKropka(canvas, x,y,null, 0,true);
					startTime = System.currentTimeMillis();
					ramkaModern++;
				}
				break; 
				
				
				
				
		}
		// Steps 7–10 show the boom legend, steps 0–6 the normal one, step 11 none, and every step
		// from 12 up, including Rome and Moscow, the modern legend.
		if(state>=7){
			if(state<11)
				sc.gV.myBmp[K.MI_tryb_boom].drawCenter(canvas, legendaDDX,wysokoscTablicyBalonikow/2);
			if(state>=12)
				sc.gV.myBmp[K.MI_tryb_modern].drawCenter(canvas, legendaDDX,wysokoscTablicyBalonikow/2);			
		}
		else
			sc.gV.myBmp[K.MI_tryb_normal].drawCenter(canvas, legendaDDX,wysokoscTablicyBalonikow/2);
		if(bonus!=null)
			bonus.draw(canvas, sc, szerokoscTablicyBalonikow/2,wysokoscTablicyBalonikow/2);
		canvas.translate(-offsetPlanszaX, -offsetPlanszaY);
		// The translation is undone before the play button is drawn in screen coordinates. It
		// looks pressed while a touch that started on field 0 is still held down.
		canvas.clipRect(0, 0, K.width, K.height);
		//przycisk play
		sc.gV.drawPrzycisk(canvas, K.width/2,przyciskPlayOdGory+przyciskWysokosc/2,dodawajPola,K.MI_przycisk_play,sc.gV.stillOnDownNew&&sc.state.getIdOfField(sc.gV.onDownXNew, sc.gV.onDownYNew)==0);
		
	}
	private int getScrollX(int x){
		return K.przeliczNaRzeczywisteX(sc.engine.getX(x));
	}
	private int getScrollY(int y){
		return K.przeliczNaRzeczywisteY(sc.engine.getY(y));
	}
	
	/**
	 * Adds five debris pieces at the balloon's position with type kolor*3 + j%3; for example,
	 * kolor 2 gives types 6, 7, 8, 6, 7.
	 */
	private void tworzOdpady(Balon balon) {
		for(int j=0;j<5;j++)
			odpady.add(new Odpad(balon.x, balon.y, (balon.kolor * 3) + (j % 3)));
	}

	@Override
	public boolean backPressed() {
		sc.returnToMenu = true;
		if(sc.sound)
			sc.gV.rozpocznijDzwiekOdPoczatku=true;
		return true;
	}
	
	
}
