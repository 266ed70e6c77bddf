/*
 * Static settings that every screen shares. MivorioActivity takes its theme from here before the
 * window exists, and passes each options item here first; only when false comes back does the
 * platform handle the item.
 */
package com.mivorio.dev885913.app1011156;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * App-wide settings: the theme and the options menu items that every screen handles alike.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static int getThemeResId(Context context) {
        return R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    /**
     * Up finishes the screen. Any other item is left to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
