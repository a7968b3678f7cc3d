// Stand-in for the ads SDK's AdListener: no network, the stand-in views call it themselves.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
