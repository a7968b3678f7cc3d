/*
 * Serializable value holding a position x, y and an inRight flag, all set by its constructor.
 */
package com.alleto.boomballons2;

import java.io.Serializable;

public class Move implements Serializable {
	public int x, y;
	public boolean inRight;
	public Move(int x, int y, boolean inRight) {
		this.x = x;
		this.y = y;
		this.inRight = inRight;
	}
}
