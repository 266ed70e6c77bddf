/*
 * Checks the app's launcher screen under Robolectric: one list entry titled with the gallery's
 * name that opens Gallery210702 when tapped, a share menu item that sends the app's store link
 * through a chooser, and the column count of ColumnGridLayoutManager. setUp starts whichever
 * activity the manifest names as launcher, so these tests follow a change of launcher without
 * edits. The grid tests build their own bare activity instead, so the grid's width can be set to
 * twice the screen.
 */
package com.mivorio.dev885913.app1011156;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Built fresh for every test by setUp, already through create, start and resume.
     */
    private Activity launcher;

    @Before
    public void setUp() throws Exception {
        // Singletons from an earlier test would otherwise carry over; the ad preference is then
        // written before the activity is built and reads it.
        TestSupport.reset();
        TestSupport.setAdsEnabled(false);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent comes from the merged manifest, so the test runs the real entry point
        // rather than a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    @Test
    public void listsTheGalleryUnderItsTitleAndATapOpensIt() {
        RecyclerView entries = launcher.findViewById(R.id.recycler);
        // Only one entry is expected, so each added gallery must also change this count.
        assertEquals(1, entries.getChildCount());
        assertEquals(launcher.getString(R.string.Gallery210702_activity_title), ((TextView) entries.getChildAt(0)).getText().toString());
        // Even with ads turned off, the ad container still holds exactly one child.
        assertEquals(1, ((LinearLayout) launcher.findViewById(R.id.contentAdLayout)).getChildCount());

        entries.getChildAt(0).performClick();
        // The tap is recorded by the shadow rather than performed, so the started intent's
        // component can be read back.
        assertEquals(Gallery210702.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareStartsAChooserOfTheAppsStoreLink() {
        assertNotNull(shadowOf(launcher).getOptionsMenu().findItem(R.id.share));
        shadowOf(launcher).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the package id is checked inside the text, so the rest of the store link may change
        // freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + launcher.getPackageName()));
    }

    @Test
    public void gridKeepsTheDefaultSpanOnANormalScreen() {
        // On a normal screen the span given to the constructor, 2, stays after layout even though
        // the recycler is twice the screen wide.
        assertEquals(2, gridTwiceTheScreenWide().getSpanCount());
    }

    @Test
    @Config(qualifiers = "large")
    public void gridOnALargeScreenTakesTheNearestColumnWidthOnceLaidOut() {
        // Columns of screen width / 2 in a recycler twice the screen wide: 4 of them.
        assertEquals(4, gridTwiceTheScreenWide().getSpanCount());
    }

    /** The grid is attached before its first layout, when its width is still 0. */
    private static GridLayoutManager gridTwiceTheScreenWide() {
        // Only create runs here, so the content view is set before start and resume lay it out.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        RecyclerView recycler = new RecyclerView(controller.get());
        ColumnGridLayoutManager grid = new ColumnGridLayoutManager(controller.get(), 2);
        recycler.setLayoutManager(grid);
        // The width is fixed at twice the screen width in pixels, which makes the expected span on
        // a large screen come out exact.
        controller.get().setContentView(recycler, new FrameLayout.LayoutParams(
                2 * DisplayUtils.getScreenWidth(controller.get()), ViewGroup.LayoutParams.MATCH_PARENT));
        controller.start().resume().visible();
        // Idling the main looper runs the pending first layout; only then does the grid have a
        // width to size its columns from.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }
}
