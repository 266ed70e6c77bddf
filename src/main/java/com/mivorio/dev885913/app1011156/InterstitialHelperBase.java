package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Provides Interstitial helper functions.
 */
public abstract class InterstitialHelperBase {

    /**
     * Static, so the state is shared by every helper in the process.
     */
    static AudioItem pendingItem = null;
    static boolean resumeAfterPause = false;
    static Context appContext;

    static AudioServiceReceiver audioReceiver = null;
    static LocalBroadcastManager localBroadcastManager = null;

    private Runnable pendingAction;

    protected abstract boolean isReady();

    protected void onHidden() {
    }

    /**
     * On a Paused status while resumeAfterPause is set, this stores the item in pendingItem and
     * clears the flag, so only the first such pause is recorded.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String statusString = intent.getStringExtra("");
                    AudioPlayer.Status status = AudioPlayer.Status.valueOf(statusString);

                    switch (status) {
                        case Paused:
                            if (resumeAfterPause) {
                                pendingItem = intent.getParcelableExtra("");
                                resumeAfterPause = false;
                            }
                        case Stopped:
                        case Playing:
                        case Preparing:
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * Unregister the audio receiver.
     */
    static void unregisterAudioReceiver() {
        // Logs an IllegalArgumentException instead of passing it on. The reference is nulled
        // either way, so a second call does nothing.
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException ex) {
                Log.e ("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + ex.getMessage());
                ex.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    /**
     * Checks the current state of the interstitial ad. Derived classes implement this method.
     *
     * @return Current state of the interstitial ad.
     */
    protected abstract int getState();

    /**
     * True if the interstitial helper is active, False otherwise.
     */
    boolean active = true;

    /**
     * Called by derived classes when the ad has been dismissed by the user.
     * Runs the pending action if the state is SHOWING, then the next ad is shown.
     */
    protected final void onDismissed() {
        // The pending action runs only if the ad was showing. The next interstitial is queued in
        // every case.
        if (getState() == InterstitialState.SHOWING) {
            runPendingAction();
        }
        AdHelper.showNextInterstitial();
    }

    /**
     * Runs the pending action if the state is READY or SHOWING, then the next ad is shown.
     */
    protected final void onActivityPaused() {
        if (getState() == InterstitialState.READY || getState() == InterstitialState.SHOWING) {
            runPendingAction();
        }
        AdHelper.showNextInterstitial();
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isAvailableIn(Activity activity);

    protected abstract boolean canShow();

    protected abstract void load();

    /**
     * The action is cleared after it runs, so a second call does not run it again.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            this.pendingAction.run();
        }
        pendingAction = null;
    }

    /**
     * Attempts to display the interstitial ad. The given action is run at once if the ad can't be shown.
     *
     * @return True if the ad can be shown.
     */
    public final boolean show(Runnable runnable) {
        // Stored first, so any path below that runs it uses this runnable. runPendingAction
        // clears it, so the action runs once.
        pendingAction = runnable;

        if (getState() == InterstitialState.DISABLED) {
            runPendingAction();
            AdHelper.showNextInterstitial();
            return false;
        }

        boolean showSuccess = canShow();
        if (!showSuccess || getState() == InterstitialState.NOT_READY) {
            runPendingAction();
            AdHelper.showNextInterstitial();
        }

        // A DISABLED ad has returned false above. Otherwise canShow() alone decides the result.
        return showSuccess;
    }

}
