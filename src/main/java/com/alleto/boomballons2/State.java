/*
 * Base for the screen states held in StateContext.state. Subclasses draw the screen and handle
 * touches, while this class keeps the touch-down flag, the state's start time and a list of tap
 * rectangles. A subclass adds rectangles during its first draw, while areFields is false. After
 * that, getIdOfField maps a touch to a rectangle's index in the order the rectangles were added.
 * Each constructor sets the plus button's visibility and resets the touch screen.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

import java.util.ArrayList;

public abstract class State {
	protected boolean down;
	/**
	 * Each entry is {x0, y0, x1, y1}; null means no rectangle has been registered yet.
	 */
	public ArrayList<int[]> fields;
	public StateContext sc;
	//kiedy zaczeliśmy obecny stan
	protected long time;


	public State(StateContext sc) {
		down = false;
		this.sc = sc;
		if (sc != null  &&  sc.p.myPlus != null)
			sc.p.myPlus.setVisibiliy(false, sc.p.handler);
		initRest();
	}
	
	
	/**
	 * googlePlus decides whether the plus button is shown; the other constructor always hides it.
	 */
	public State(StateContext sc, boolean googlePlus) {
		down = false;
		this.sc = sc;
		if (sc.p.myPlus != null)
			sc.p.myPlus.setVisibiliy(googlePlus, sc.p.handler);
		initRest();
	}

	
	/**
	 * Clearing fields makes the next draw register its rectangles afresh.
	 */
	private void initRest() {
		fields = null;
		if (sc.gV != null)
			sc.gV.resetTouchScreen();
		time = System.currentTimeMillis();
	}
	
	public abstract void onDraw(Canvas g);

	public abstract boolean onUp(int x, int y);

	public void gameTick() {

	}
	
	public int  timeInCurrentState() {
		return (int) (System.currentTimeMillis() - time);
	}

	public boolean onDown(int x, int y, MyMotionEvent onDownEvent) {
		down = true;
		return true;
	}


	public void addField(int rectX0, int rectY0, int rectX1, int rectY1) {
		if (fields == null) fields = new ArrayList<int[]>();
		final int[] pole = {rectX0, rectY0, rectX1, rectY1};
		fields.add(pole);
	}
	
	public boolean areFields() {
		return fields != null;
	}
	
	public void removeFields() {
		fields = null;
	}

	public int getIdOfField(int x, int y) {
		if (fields != null)
		for (int i=0; i < fields.size(); i++) {
			final int[] pole = fields.get(i);
			// Bounds are strict, so for {0,0,100,50} a touch at (100,20) misses; with overlapping
			// rectangles the first one added wins.
			if (x > pole[0]  &&  x < pole[2]   &&   y > pole[1]  &&  y < pole[3])
				return i;
		}
		return -1;
	}

	public int getLastId() {
		// Index of the last rectangle added, or -1 when there is none.
		return fields != null ? fields.size()-1 : -1;
	}


	public boolean backPressed() {
		return false;
	}


	public void onScroll(MyMotionEvent startMotionEvent,
			MyMotionEvent endMotionEvent, int width, int height) {

	}
	
	public void obsluzMelodyjke() {
		// Clearing the flag starts the title theme once, instead of on every tick.
		if (sc.gV.rozpocznijDzwiekOdPoczatku &&  !sc.gV.granieWTrakcie) {
			sc.gV.rozpocznijDzwiekOdPoczatku = false;
			sc.granie.playTitleTheme();
		}
	}
}
