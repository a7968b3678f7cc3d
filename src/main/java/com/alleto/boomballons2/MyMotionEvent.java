package com.alleto.boomballons2;

import java.io.Serializable;

/**
 * A copy of a touch event that the game thread reads after the UI thread has queued it. Engine
 * saves two of them with the game, so it is Serializable.
 */
public class MyMotionEvent implements Serializable {
	private float x, y;
	private int action;

	public MyMotionEvent(float x, float y, int action) {
		this.x = x;
		this.y = y;
		this.action = action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getAction() {
		return action;
	}
}
