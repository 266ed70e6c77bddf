/*
 * Stores itself in a static field in onCreate. getInstance therefore returns null until the
 * Application is created, and afterwards returns that one object for the whole process.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Application;

/**
 * The app's Application. Static helpers that have no context of their own take it from here.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
