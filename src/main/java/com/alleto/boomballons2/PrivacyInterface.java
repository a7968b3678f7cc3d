package com.alleto.boomballons2;

/**
 * Listener for the privacy prompt: told when the user accepts or chooses to leave.
 */
public interface PrivacyInterface {

	/** Called when the user accepted, or had accepted before */
	void accepted();

	/** Called when the user chose Exit */
	void exitPressed();
}
