package com.mivorio.dev885913.app1011156;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Abstract base activity where each subclass says whether it is top-level and whether it shows a
 * content ad. onCreate hides up navigation on top-level screens, otherwise finds this class's
 * position in getActivityClassNames(), and then optionally loads a banner into contentAdLayout and
 * notifies AdHelper. The options menu adds a share item handled here, and other items go to
 * AppConfig before the superclass.
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * -1 means no lookup has run yet or no name matched, and the lookup only runs while the value
     * is -1.
     */
    int activityIndex = -1;

    protected abstract boolean isTopLevel();

    protected abstract boolean showsContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isTopLevel()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (this.activityIndex == -1) {
            // Names are relative to the package, so each one is matched after prefixing the
            // package name and a dot. If none matches, the index stays -1.
            String[] activityNames = getActivityClassNames();
            String thisClass = getClass().getName();
            String thisClassPrefix = getPackageName() + ".";
            int foundIndex = -1;
            int index = 0;
            for (String activityName : activityNames) {
                if (thisClass.equals(thisClassPrefix + activityName)) {
                    foundIndex = index;
                    break;
                }
                index++;
            }
            this.activityIndex = foundIndex;
        }
        if (showsContentAd()) {
            AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
        }
        AdHelper.notifyActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // With no inflater the inflated items are skipped, but the share item is still added.
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added after the inflated menu.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.backgroundImage != null) {
            // Both the image and the background drawable are cleared so the destroyed activity's
            // view drops its references to them.
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked first, so AppConfig never receives it.
        if (item.getItemId() == R.id.share) {
            startActivity(BuildChecks.createShareIntent(this));
            return true;
        } else if (AppConfig.handleOptionsItem(this, item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
