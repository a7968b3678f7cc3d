package com.alleto.boomballons2;

/**
 * GameView implements this and registers itself with StateContext as the Granie.
 */
public interface Granie {

	/**
	 * uruchamia muzyke tytulowa
	 */
	void playTitleTheme();

}
