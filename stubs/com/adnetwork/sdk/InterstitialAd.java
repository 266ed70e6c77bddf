/*
 * Stand-in for an ad network SDK's interstitial ad: it loads at once, with no network, and when
 * shown puts up a plain dialog with the word "Ad" that the user closes.
 */
package com.adnetwork.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class InterstitialAd {
    public interface Listener {
        void onAdOpened();

        void onAdClosed();
    }

    private Listener listener;
    private boolean loaded;
    private Dialog dialog;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShowing() {
        return dialog != null;
    }

    /**
     * Shows the loaded ad. The ad is used up: the next one needs another load.
     */
    public void show(Activity activity) {
        loaded = false;
        dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The ad counts as showing until the listener has heard that it closed.
                listener.onAdClosed();
                dialog = null;
            }
        });
        dialog.show();
        listener.onAdOpened();
    }
}
