/*
 * Names the statuses in the audio service's broadcasts; the tests send them as their name()
 * strings.
 */
package com.mivorio.dev885913.app1011156;

public final class AudioPlayer {
    private AudioPlayer() {
    }

    /**
     * The player status that the audio service broadcasts.
     */
    public enum Status {
        Stopped, Preparing, Playing, Paused
    }
}
