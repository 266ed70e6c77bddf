/*
 * Routes screen launches through the interstitial. Where an interstitial exists and the activity
 * allows ads, the start is handed to show as its action; otherwise the activity starts at once.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity, behind the interstitial ad where one may show.
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdHelper.getInterstitial();
        if (interstitial != null && interstitial.isAvailableIn(activity)) {
            interstitial.show(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        } else {
            activity.startActivity(intent);
        }
    }
}
