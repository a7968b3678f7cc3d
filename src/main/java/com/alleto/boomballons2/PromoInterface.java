package com.alleto.boomballons2;

/**
 * Listener for promo data: told when download finishes or the connection fails.
 */
public interface PromoInterface {

	/** Called when information were downloaded */
	abstract void promoInterfaceDataDownloaded();
	
	/** Called when there was connection problem */
	abstract void promoInterfaceConnectionError();
	
}
