package com.solrelin.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Class allow show internet ads */
public class ExternalAds {

    /**
     * Banner states kept in currentType and expectedType; _AD_NONE means no banner view is
     * attached to the layout.
     */
    private static final int _AD_NONE = 0;
    private static final int _AD_PRIMARY=1;
    private static final int _AD_SECONDARY=2;

    /**
     * Banner that prepareAdSilently last attached; removeAdMobView resets it to _AD_NONE so that
     * the next showAdMob attaches a view again.
     */
    private int currentType = _AD_NONE;
    /**
     * Banner the caller asked for; showAdMob only acts while it differs from currentType, so a
     * repeated call for the shown banner does nothing.
     */
    private int expectedType = _AD_PRIMARY;

    private boolean testMode;
    private boolean noAds;
    private boolean admobStarted = false;
    private boolean firstTime = true;

    protected boolean adLoaded = false;
    protected boolean adSecondaryLoaded = false;

    /**
     * Set by hideAdMob so that a banner finishing its load afterwards is not put back on screen;
     * showAdMob and startAds clear it.
     */
    private boolean shouldBeHidden = false;

    /**
     * When true, views are never added to or removed from the layout; the caller takes the shown
     * view from getAdView and places it itself.
     */
    private boolean manageOutside = false;

    private boolean useTagForChildDirected = false;
    private boolean tagForChildDirectedValue = true;
    private boolean designedForFamilies = false;

    public static int _WYSOKOSC_REKLAMY = 0;

    private AdView admobView;
    private AdView admobViewSecondary;
    private String admobBannerId;
    private String secondaryBannerId;
    private static boolean smartBanner = false;

    private RelativeLayout layout;

    private ExternalAdsInterface myInterface;

    private Handler handler;
    private Activity c;

/**  Constructor for external Ads class
 * @param c - activity class for prepare ads
 * @param handler - Handler for main, UI thread
 * @param noAds - If true - app will not show ANY ads!
 * @param testMode - If true - test devices are added to the ad request.
 * @param admobBannerId - Primary id of banner for ads.
 * @param secondaryBannerId - id of secondary ads banner. If null, no secondary banner is prepared.
 * @param myInterface - interface for detection when first ads was displayed.
 * @param aUseTagForChildDirected - To use tag for child directed treatment?
 * @param aTagForChildDirectedValue - value of the child directed treatment tag, used only if aUseTagForChildDirected is true.
 * @param designedForFamilies - if true, requests are marked as designed for families.
 *
 * If there is primary, and secondary banners given, you can switch between them by function changeAdTypeToSecondaryAndForceToShow();
 * But ads will be displayed only if you call ExternalAds's showAdMob() !
 * */
    public ExternalAds(Activity c, Handler handler,boolean noAds, boolean testMode, String admobBannerId,String secondaryBannerId, ExternalAdsInterface myInterface,boolean aUseTagForChildDirected,boolean aTagForChildDirectedValue,boolean designedForFamilies) {
        this.useTagForChildDirected=aUseTagForChildDirected;
        this.tagForChildDirectedValue=aTagForChildDirectedValue;
        this.designedForFamilies=designedForFamilies;
        this.c = c;
        this.myInterface = myInterface;
        this.admobBannerId = admobBannerId;
        this.secondaryBannerId = secondaryBannerId;
        this.handler = handler;
        this.noAds=noAds;
        this.testMode=testMode;
    }

/** Cals this function after you set layout in setContentView.
 * @param layout - your layout with RELATIVE layout and you put there object that your want to have above bannner
 * */
    public void prepareAds(RelativeLayout layout) {
        this.layout=layout;
        if (!noAds) {
            admobView = new AdView(c);
            admobView.setAdUnitId(admobBannerId);
            // smartBanner is static and set only by prepareConstants, so that must run before this
            // method for smart banners to be used.
            if (smartBanner) admobView.setAdSize(AdSize.SMART_BANNER);
            else admobView.setAdSize(AdSize.BANNER);

            if (secondaryBannerId!=null) {
                admobViewSecondary = new AdView(c);
                admobViewSecondary.setAdUnitId(secondaryBannerId);
                if (smartBanner) admobViewSecondary.setAdSize(AdSize.SMART_BANNER);
                else admobViewSecondary.setAdSize(AdSize.BANNER);
            }

            if (layout != null) {
                // One params object is shared by both views, so both sit at the bottom of the
                // layout, centred horizontally.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (admobView != null) admobView.setLayoutParams(lp);
                if (admobViewSecondary != null) admobViewSecondary.setLayoutParams(lp);
            }

            // Requests are sent only by startAds, which sets this flag again.
            admobStarted = false;

            if (admobView!=null) admobView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLoaded = true;
                    // Loading alone does not attach the view; showAdMob attaches it only if it is
                    // the expected banner, so a secondary load while the primary is expected
                    // changes nothing.
                    checkAndLoadFirstTime(_AD_PRIMARY);
                }
            });

            if (admobViewSecondary!=null) admobViewSecondary.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adSecondaryLoaded = true;
                    checkAndLoadFirstTime(_AD_SECONDARY);
                }
            });


        }
    }


    private synchronized void checkAndLoadFirstTime(int whichAd) {
        // Without this check a late load would undo a hideAdMob call.
        if (!shouldBeHidden) showAdMob();
    }

/** Call this function when you want to start ads appear on screen
 *  But ads will be really displayed only when you call showAdMob()
 * */
    public void startAds() {
        if (!noAds) {
            shouldBeHidden = false;
            if (!admobStarted) {
                if (handler != null) {
                    // Set before posting so that repeated startAds calls send only one request per
                    // view.
                    admobStarted = true;                    // AdMob initialize
                    handler.post(new Runnable() {
                        public void run() {

                            AdRequest.Builder builder = new AdRequest.Builder();
                            // The emulator is always a test device; the listed devices are added
                            // only in test mode.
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

                            // With the flag off the request carries no child-directed tag at all,
                            // whatever tagForChildDirectedValue holds.
                            if (useTagForChildDirected) {
                                builder=builder.tagForChildDirectedTreatment(tagForChildDirectedValue);
                                if (testMode) System.out.println("tagForChild ExternalAds: "+tagForChildDirectedValue);
                            }

                            if (designedForFamilies) {
                                if (testMode) System.out.println("designed for families: true");
                                Bundle extras = new Bundle();
                                extras.putBoolean("is_designed_for_families", true);
                                builder = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                            }
                            AdRequest adRequest = builder.build();
                            if (admobView!=null) admobView.loadAd(adRequest);
                            // Both views load with the same request, so each has its own loaded
                            // flag and listener.
                            if (admobViewSecondary!=null) admobViewSecondary.loadAd(adRequest);
                        }
                    });
                }
            }
        }
    }


/** Call this function to show primary by default ads on screen.
 * If startAds() was not called before - add will not be displayed!
 * If the expected ad is already shown - this function call is just ignored!
 * You can switch between primary and secondary ads by calling compatibile functions
 * */
    public synchronized void showAdMob() {
        if (!noAds) {
            shouldBeHidden = false;
            if (admobStarted) {
                if (currentType != expectedType) {

                    AdView adToShow = null;
                    if (expectedType == _AD_PRIMARY) {
                        // Not loaded yet: nothing happens now, and the banner's listener calls
                        // back into this method once it loads.
                        if (!adLoaded) return;
                        adToShow = admobView;
                    }
                    if (expectedType == _AD_SECONDARY) {
                        if (!adSecondaryLoaded) return;
                        adToShow = admobViewSecondary;
                    }

                    prepareAdSilently(adToShow, expectedType);
                }
            }
        }
    }


    private void prepareAdSilently(final AdView adToShow,final int aExpectedType) {
        if (handler != null) {
            handler.post(new Runnable() {

                public void run() {

                    if (adToShow != null) if (layout != null || manageOutside) {
                        if (!manageOutside) {
                            // Only one banner is kept in the layout; the shown one is removed
                            // before the other is added.
                            removeAdMobView();
                        }
                        try {
                            if (!manageOutside) layout.addView(adToShow);
                            // Set only after addView returns, so if it throws, currentType stays
                            // _AD_NONE and a later showAdMob tries again.
                            currentType = aExpectedType;
                            // The interface is told only once per instance, on the first banner
                            // actually shown.
                            if (firstTime) {
                                firstTime = false;
                                if (myInterface != null) myInterface.adLoadedForTheFirstTime();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes only the view matching currentType, then marks nothing as shown.
     */
    private synchronized void removeAdMobView() {
        if (currentType==_AD_PRIMARY)
        try {
            if (admobView != null) if (layout != null) layout.removeView(admobView);
        } catch (Exception e) {
        }

        if (currentType==_AD_SECONDARY)
            try {
                if (admobViewSecondary != null) if (layout != null) layout.removeView(admobViewSecondary);
            } catch (Exception e) {
            }

        currentType = _AD_NONE;
    }



/** It will hide ads, but not destroy
 * You can show them again by call showAdMob(); */
    public void hideAdMob() {
        if (!noAds) {
            // Set at once, while the view is removed later on the handler thread, unless a
            // showAdMob in between cleared it.
            shouldBeHidden = true;
            if (admobStarted) {
                if (handler != null) {
                    handler.post(new Runnable() {

                        public void run() {
                            if (shouldBeHidden) removeAdMobView();
                        }
                    });
                }
            }
        }
    }


/** Removes the ad views from the layout and destroys them. */
    public void onDestroy() {
        // Views are taken out of the layout before they are destroyed.
        removeAdMobView();
        if (admobView!=null) admobView.destroy();
        if (admobViewSecondary!=null) admobViewSecondary.destroy();
    }

/** Resume ads running */
    public void onResume() {
        if (admobView!=null) admobView.resume();
        if (admobViewSecondary!=null) admobViewSecondary.resume();
    }
/** Pause ads running */
    public void onPause() {
        if (admobView!=null) admobView.pause();
        if (admobViewSecondary!=null) admobViewSecondary.pause();
    }


    /**
     * Returns null while no banner is shown, including before the first one loads.
     */
    public View getAdView() {
    AdView adView=null;
        switch (currentType) {
            case _AD_PRIMARY : adView=admobView;  break;
            case _AD_SECONDARY : adView=admobViewSecondary; break;
        }
        return adView;
    }

/** It will show secondary banner, and hide primary banner. */
    public void changeAdTypeToSecondaryAndForceToShow() {
        // Does nothing visible until startAds has run and the secondary banner has loaded; without
        // a secondary id it is never shown.
        expectedType=_AD_SECONDARY;
        showAdMob();
    }

/** It will show primary banner, and hide secondary banner */
    public void changeAdTypeToPrimaryAndForceToShow() {
        expectedType=_AD_PRIMARY;
        showAdMob();
    }


    /**
     * Computes the banner height in pixels from the density: 50 dp plus one pixel, or 90 dp plus
     * one for smart banners on screens at least 720 dp tall. With density 2 and height 1600 px:
     * 800 dp, so the result is 181 px; a plain banner gives 101 px.
     */
    public static void prepareConstants(float density, float width, float height, boolean smart) {
        smartBanner=smart;
        _WYSOKOSC_REKLAMY = (int) (50 * density)+1;
        if (smart) {
            if (height/density>=720) _WYSOKOSC_REKLAMY=(int) (90*density)+1;
        }
    }


    public void setManageOutside(boolean b) {
        manageOutside=b;
    }


    public interface ExternalAdsInterface {
        void adLoadedForTheFirstTime();
    }

}
