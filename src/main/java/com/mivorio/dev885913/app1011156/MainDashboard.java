/*
 * Fills the dashboard with the class names in activity_000_classes and titles it with the app name
 * and the dashboard subtitle. It has no Up button and always wants a content ad. Ads follow the
 * same stored setting that InterstitialHelper reads.
 */
package com.mivorio.dev885913.app1011156;

/**
 * The launcher: the top-level dashboard that lists the app's screens.
 */
public class MainDashboard extends DashboardActivity {

    @Override
    protected boolean isTopLevel() {
        return true;
    }

    @Override
    protected boolean showsContentAd() {
        return true;
    }

    @Override
    public String[] getMenuClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean hasNavigation() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.main_dashboard_subtitle);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isAdsEnabled() {
        return SettingsHelper.isEnabled(this, "none");
    }
}
