/*
 * A floating score label. draw prints the score centred at a wobbling x offset that rises each
 * frame. anim advances the frame and returns true once all frames are used.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

import java.io.Serializable;

public class Punkty implements Serializable {
	/**
	 * One x offset per frame, 13 frames; y rises 4 units per frame, so frame 3 draws at x-5, y-12.
	 */
	public static final int punktyAnimX[] = { 0,-5,-10,-5, 0, 5,10,  5,  0,  -5,-10, -5, 0 };
	
	public Punkty(int x, int y, int score) {
		this.score = score;
		this.x = x;
		this.y = y;
		this.id = 0;
	}

	int x;
	int y;
	
	public void draw(Canvas g, StateContext sc, PiszScore pisz) {
		// Scores of zero or less are never drawn.
		if (score > 0)
			pisz.rysujPunktacjeCenterX(g, K.przeliczNaRzeczywisteX(x + punktyAnimX[id]), K.przeliczNaRzeczywisteY( (y - id*2*2)  ) , score);
	}

	public boolean anim() {
		id++;
		return id >= punktyAnimX.length;
	}

	private int score;
	private int id;
}
