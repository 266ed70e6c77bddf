/*
 * Sets the app theme before the window is made and leaves the rest of setup to initViews, which a
 * subclass calls after onCreate. initViews builds the content through initContentView, fills the
 * action bar from the abstract title, subtitle and navigation hooks, and, where isAdsEnabled
 * allows, lets AdHelper create the interstitial. Options items go to AppConfig before the platform
 * sees them.
 */
package com.mivorio.dev885913.app1011156;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets up the content view and the action bar, and
 * loads the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Reads the stored on/off settings. A setting that was never stored counts as on.
     */
    public static class SettingsHelper {
        public static boolean isEnabled(Context context, String key) {
            // With true as the default, a fresh install has every setting on until one is stored
            // as false.
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
        }
    }

    protected abstract boolean hasNavigation();

    public abstract String[] getMenuClasses();

    protected abstract String getTitleText();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdsEnabled();

    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is created.
        setTheme(getThemeOption());
        super.onCreate(savedInstanceState);
    }

    protected int getThemeOption() {
        return AppConfig.getThemeResId(this);
    }

    protected void initViews() {
        initContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setSubtitle(getTitleText());
            actionBar.setDisplayHomeAsUpEnabled(hasNavigation());
        }
        // Only the first screen that gets here with ads on builds the interstitial; later calls
        // find it already made.
        if (isAdsEnabled()) {
            loadAds();
        }
    }

    public void loadAds() {
        AdHelper.notifyActivityCreated();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (AppConfig.handleOptionsItem(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
