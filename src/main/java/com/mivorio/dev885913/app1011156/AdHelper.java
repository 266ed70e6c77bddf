/*
 * Keeps the app's one interstitial in a static field and fills the banner layouts. The first
 * screen that reaches notifyActivityCreated builds the interstitial on the application context and
 * starts its first load. Later calls reuse that instance. IntentLauncher reads the same object
 * through getInterstitial.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.widget.LinearLayout;

import com.adnetwork.sdk.AdView;

/**
 * The app's ads: the content banner of each screen and the one app-wide interstitial.
 */
public final class AdHelper {
    private static InterstitialHelper interstitial;

    private AdHelper() {
    }

    /**
     * Puts a banner into the layout, in place of what it held.
     */
    public static void loadBannerAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout != null) {
            // Emptying the layout first means a repeated call still leaves exactly one banner,
            // which AdsTest checks.
            layout.removeAllViews();
            layout.addView(new AdView(activity));
        }
    }

    public static void notifyActivityCreated() {
        if (interstitial == null) {
            interstitial = new InterstitialHelper(MivorioApplication.getInstance());
            interstitial.load();
        }
    }

    /**
     * Loads the next interstitial once the current one is used or can't show.
     */
    public static void showNextInterstitial() {
        if (interstitial != null) {
            interstitial.load();
        }
    }

    static InterstitialHelperBase getInterstitial() {
        return interstitial;
    }
}
