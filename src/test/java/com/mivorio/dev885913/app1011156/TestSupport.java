/*
 * Shared setup for the app's tests: clears the app's static state between tests, writes the ad
 * preference and waits for work done off the main thread.
 */
package com.mivorio.dev885913.app1011156;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

final class TestSupport {
    /**
     * Asset folder of the shipped photos, used both to open assets and to build provider URIs.
     */
    static final String PHOTOS = "Gallery210702/gallery_1011156_885913_210702/";

    private TestSupport() {
    }

    /** The app's singletons outlive a Robolectric test; each test starts with none. */
    static void reset() throws Exception {
        // Both fields are private and static, so reflection opens them and sets them on no
        // instance.
        for (Field field : new Field[]{AdHelper.class.getDeclaredField("interstitial"), ImageCache.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        InterstitialHelperBase.pendingItem = null;
        InterstitialHelperBase.resumeAfterPause = false;
        InterstitialHelperBase.audioReceiver = null;
    }

    static void setAdsEnabled(boolean enabled) {
        // commit writes at once, so the value is in place before the next activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("none", enabled).commit();
    }

    /** Runs the main looper until the condition holds, while Glide decodes on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so that results
        // posted back to it are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a result that arrives in the last round still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
