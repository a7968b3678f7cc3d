/*
 * Falling piece with a random start velocity: xSpeed lies in [-15, 15) and ySpeed in (-40, 0].
 * Each anim step adds gravity and reports true once y passes YMAX, and draw scales its position to
 * the screen.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

import java.io.Serializable;

public class Odpad implements Serializable {

	public int id;
	private float x, y;
	private float xSpeed, ySpeed;
	private static float gravity = 3.6f;

	public Odpad(int x, int y, int id) {
		this.x = x;
		this.y = y;
		this.xSpeed = (float) (Math.random() * 30 - 15);
		this.ySpeed = (float) (-Math.random() * 40);
		this.id = id;
	}

	public boolean anim() {
		x += xSpeed;
		y += ySpeed;
		ySpeed += gravity;
		return y > K.YMAX;

	}

	public void draw(Canvas g, StateContext sc) {
		g.drawBitmap(sc.gV.odpadki[id], x * K.width / K.XMAX, y * K.height / K.YMAX, null);
	}

}
