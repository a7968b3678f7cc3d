package com.solrelin.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenAds {
    private Activity p;
    private Handler handler;

    private InterstitialAd interstitial;
    private boolean testMode;
    private boolean noAds;

    /**
     * Both first-ad delays are measured from construction time.
     */
    private long startTime=0;

    private String fullScreenAdmobBannerId;

    private long firstAdTimeToDownload;
    private long firstAdTimeToShow;
    private long timeBetweenAds;

    /**
     * Zero until the first show, so the timeBetweenAds check always passes before any ad has been
     * shown.
     */
    protected long timeWhenWasShown=0;
    private boolean wasShown;
    private boolean shouldBeLoaded=false;

    private boolean useTagForChildDirected=false;
    private boolean tagForChildDirectedValue=true;
    private boolean designedForFamilies = false;

/** Constructor for FullScreenAds class.
 * @param p - activity for preparing FullScreenAds
 * @param handler - main UI Android thread handler.
 * @param noAds - If true - this class will really not do anything. (So you can support ads / noAds mode this way
 * @param testMode - if true - test devices are added to the ad request.
 * @param fullScreenAdmobBannerId - your banner id
 * @param firstAdTimeToDownload - minimal time after start before the first ad is downloaded
 * @param timeBetweenAds - minimal time between display full, or preparing full ads
 * @param firstAdTimeToShow - minimal time after start before the first ad is shown
 * @param aUseTagForChildDirected - To use tag for child directed treatment?
 * @param aTagForChildDirectedValue - value of the child directed treatment tag, used only if aUseTagForChildDirected is true.
 * @param designedForFamilies - if true, requests are marked as designed for families.
 */
    public FullScreenAds(Activity p, Handler handler, boolean noAds, boolean testMode, String fullScreenAdmobBannerId,  long firstAdTimeToDownload, long timeBetweenAds, long firstAdTimeToShow, boolean aUseTagForChildDirected, boolean aTagForChildDirectedValue, boolean designedForFamilies) {
        this.useTagForChildDirected=aUseTagForChildDirected;
        this.tagForChildDirectedValue=aTagForChildDirectedValue;
        this.designedForFamilies=designedForFamilies;
        this.firstAdTimeToDownload=firstAdTimeToDownload;
        this.firstAdTimeToShow=firstAdTimeToShow;
        this.timeBetweenAds=timeBetweenAds;
        this.p=p;
        this.fullScreenAdmobBannerId=fullScreenAdmobBannerId;
        this.handler=handler;
        this.startTime = System.currentTimeMillis();
        this.wasShown = false;
        this.testMode=testMode;
        this.noAds=noAds;
    }



    public void downloadAds() {
        if (!noAds) {
            // With firstAdTimeToDownload at 30000, no interstitial is requested during the first
            // 30 seconds.
            if (System.currentTimeMillis() - startTime >= firstAdTimeToDownload) {
                // A new request is allowed when the last ad was never shown or timeBetweenAds has
                // passed since it was.
                if (!wasShown||(System.currentTimeMillis() - timeWhenWasShown >= timeBetweenAds)) {
                    wasShown = false;
                    // Only one request is pending at a time; the flag is cleared after an ad is
                    // shown or when its request fails.
                    if (!shouldBeLoaded) {
                        shouldBeLoaded = true;
                        // Unlike ExternalAds, handler is used here without a null check, so it
                        // must be set whenever noAds is false.
                        handler.post(new Runnable() {
                            public void run() {
                                //prepare full ad display
                                interstitial = new InterstitialAd(p);
                                interstitial.setAdUnitId(fullScreenAdmobBannerId);
                                interstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        shouldBeLoaded = false;
                                    }
                                });
                                AdRequest.Builder builder = new AdRequest.Builder();
                                builder=builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                                if (testMode) builder = builder.addTestDevice("974A80B774C07C0D51FF2EFCCC27D346")
                                        .addTestDevice("B65BB5FB72F22637402653C11D7048A9")
                                        .addTestDevice("E8C8AC5B1CFE2A84A77CB2BD842897BD")
                                        .addTestDevice("9297C3E45437D2290B1EC8309BA201AD")
                                        .addTestDevice("62680838F56A352CE147A4DE3A2562FD")
                                        .addTestDevice("B18352CAD78200978FF572EE6047FDCB")
                                        .addTestDevice("431CDCE86980883798C523F2B513EC0D")
                                        .addTestDevice("FBD18564B58233A58E59A23D2441D8C4")
                                        .addTestDevice("98F77C760813B24D9EDC667C0331A6D2")
                                        .addTestDevice("3F49F8DE3AB771ACE264A02CF8EA0DE0")
                                        .addTestDevice("97FE2F72B8DBD75735EE4F59DB27C136")
                                        .addTestDevice("E4A9F3862381F77F86E08136909ACCBC");

                                if (useTagForChildDirected) {
                                    builder=builder.tagForChildDirectedTreatment(tagForChildDirectedValue);
                                    if (testMode) System.out.println("tagForChild FullAds: "+tagForChildDirectedValue);
                                }

                                if (designedForFamilies) {
                                    if (testMode) System.out.println("designed for families: full screen ads true");
                                    Bundle extras = new Bundle();
                                    extras.putBoolean("is_designed_for_families", true);
                                    builder = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                                }
                                AdRequest adRequest = builder.build();
                                interstitial.loadAd(adRequest);

                            }
                        });
                    }
                }
            }
        }
    }



    public void showFullAdsIfPossible() {
        if (!noAds) {
            if (System.currentTimeMillis() - startTime >= firstAdTimeToShow) {
                if (System.currentTimeMillis() - timeWhenWasShown >= timeBetweenAds) {
                    if (interstitial != null) {
                        // Set before posting, so repeated calls queue at most one show attempt.
                        if (!wasShown) {
                            wasShown = true;
                            handler.post(new Runnable() {
                                public void run() {
                                    // Checked on the handler thread, because loading finishes
                                    // after downloadAds returns.
                                    if (interstitial.isLoaded()) {
                                        timeWhenWasShown = System.currentTimeMillis();
                                        // Clearing the flag lets the next downloadAds call request
                                        // a fresh ad.
                                        shouldBeLoaded = false;
                                        interstitial.show();

                                    } else {
                                        // Not loaded yet; clearing the flag lets a later call try
                                        // again.
                                        wasShown = false;
                                    }
                                }
                            });

                        }
                    }
                }


            }
        }
    }
}
