// Stand-in for the ads SDK's AdMob mediation adapter: only named as a class key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
