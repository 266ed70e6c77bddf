/*
 * Holds the ad placements that AdHelper.loadBannerAd takes.
 */
package com.mivorio.dev885913.app1011156;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Where on a screen an ad is placed.
     */
    public enum Placement {
        CONTENT
    }
}
