/*
 * Plain int constants, compared with == against getState's result.
 */
package com.mivorio.dev885913.app1011156;

/**
 * States of the interstitial ad, as InterstitialHelperBase.getState reports them.
 */
public final class InterstitialState {
    public static final int NOT_READY = 0;
    public static final int READY = 1;
    public static final int SHOWING = 2;
    public static final int DISABLED = 3;

    private InterstitialState() {
    }
}
