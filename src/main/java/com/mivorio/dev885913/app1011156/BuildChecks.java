/*
 * Static checks and intents for the wallpaper and share actions. The context comes from
 * MivorioApplication wherever no activity is passed.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class BuildChecks {
    private BuildChecks() {
    }

    /**
     * True where this device takes no wallpaper, or the user may not set one.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Below N this always returns false, so older devices count as able to take a wallpaper;
        // isSetWallpaperAllowed exists only from API 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed());
    }

    /**
     * A chooser to share the app's name and its store link.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The shared text is the app name, a space, then the store link for this package; the
        // chooser's title is the share_using string.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
