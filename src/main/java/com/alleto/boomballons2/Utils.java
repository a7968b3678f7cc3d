package com.alleto.boomballons2;

import java.util.Random;

public class Utils {
	private static final Random random = new Random();

	/**
	 * A random whole number from 0 to n-1.
	 */
	public static int random(int n) {
		return random.nextInt(n);
	}
}
