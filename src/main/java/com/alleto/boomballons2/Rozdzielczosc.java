/*
 * Three resolution levels, low, medium and high, as plain constants.
 */
package com.alleto.boomballons2;

public enum Rozdzielczosc {
	RozdzielczoscLow,
	RozdzielczoscMedium,
	RozdzielczoscHigh
}
