/*
 * Wraps the ad network's InterstitialAd and, registered as lifecycle callbacks on the Application,
 * tracks which activity is in front so the ad opens there. getState folds the stored ads setting
 * and the ad's showing and loaded flags into one InterstitialState. canShow shows the ad only when
 * that state is READY and some activity is resumed. While the ad is open, a receiver on the local
 * broadcast manager listens to the audio service. Closing the ad clears the shown-in activity,
 * runs the base class's dismiss and hide steps, and drops the receiver between them.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.adnetwork.sdk.InterstitialAd;

/**
 * The app's interstitial, shown in the activity that is in front. Off while the stored ads
 * setting is off.
 */
final class InterstitialHelper extends InterstitialHelperBase
        implements Application.ActivityLifecycleCallbacks, InterstitialAd.Listener {
    private final InterstitialAd interstitialAd = new InterstitialAd();
    private Activity resumedActivity;
    private Activity showingIn;

    InterstitialHelper(Application application) {
        appContext = application;
        localBroadcastManager = LocalBroadcastManager.getInstance(application);
        interstitialAd.setListener(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected int getState() {
        // The setting is checked first, so a loaded or even showing ad reports DISABLED as soon as
        // ads are turned off.
        if (!MivorioActivity.SettingsHelper.isEnabled(appContext, "none")) {
            return InterstitialState.DISABLED;
        }
        if (interstitialAd.isShowing()) {
            return InterstitialState.SHOWING;
        }
        return interstitialAd.isLoaded() ? InterstitialState.READY : InterstitialState.NOT_READY;
    }

    @Override
    protected boolean isReady() {
        return getState() == InterstitialState.READY;
    }

    @Override
    protected boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    protected boolean isAvailableIn(Activity activity) {
        return activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdsEnabled();
    }

    @Override
    protected boolean canShow() {
        // Returning false leaves the ad unshown; for example, between one activity's pause and the
        // next one's resume, resumedActivity is null.
        if (!isReady() || resumedActivity == null) {
            return false;
        }
        // Remembered so that onActivityPaused reacts only to the activity the ad opened over.
        showingIn = resumedActivity;
        interstitialAd.show(showingIn);
        return true;
    }

    @Override
    protected void load() {
        interstitialAd.load();
    }

    @Override
    public void onAdOpened() {
        resumeAfterPause = true;
        audioReceiver = new AudioServiceReceiver();
        localBroadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
    }

    @Override
    public void onAdClosed() {
        showingIn = null;
        onDismissed();
        unregisterAudioReceiver();
        onHidden();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The field is cleared only if this activity is still the recorded one, so the pause of
        // some other activity keeps the front one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
        if (activity == showingIn && interstitialAd.isShowing()) {
            onActivityPaused();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
