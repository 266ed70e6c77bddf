/*
 * Drives the gallery and viewer screens under Robolectric to check the ad flow, calling
 * TestSupport.reset before each test. The tests check four things. Banner layouts keep one AdView
 * across repeated loads. A tapped thumbnail opens the viewer exactly once, whether the ad is
 * closed or the screen pauses under it. show runs its action once and returns false when the ad is
 * not ready or is disabled. A paused-audio broadcast is recorded only while the ad is open.
 */
package com.mivorio.dev885913.app1011156;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.adnetwork.sdk.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void indexAndViewerHoldOneBannerEvenAfterLoadingAdsAgain() {
        Gallery210702 gallery = Robolectric.buildActivity(Gallery210702.class).setup().get();
        gallery.loadAds();
        // The screen already loaded its ads during setup, so this second call must replace the
        // banner, not add another.
        assertOneBanner(gallery.findViewById(R.id.contentAdLayout));
        Gallery210702_Content viewer = Robolectric.buildActivity(Gallery210702_Content.class).setup().get();
        viewer.loadAds();
        assertOneBanner(viewer.findViewById(R.id.contentAdLayout));
    }

    @Test
    public void tapShowsTheLoadedAdAndClosingItOpensTheViewerOnce() {
        Gallery210702 gallery = tapThumbnail(Robolectric.buildActivity(Gallery210702.class).setup());
        Dialog ad = ShadowDialog.getLatestDialog();
        // The latest dialog is taken as the interstitial that the tap opened.
        assertTrue(ad.isShowing());
        // Nothing starts while the ad is up; the launch waits for the ad to close.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        ad.dismiss();
        // Idling the main looper lets the work queued by the dismissal run, which is where the
        // viewer starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 was tapped, so the viewer gets index_position 1; the second read shows it
        // started only once.
        assertEquals(1, shadowOf(gallery).getNextStartedActivity().getIntExtra("index_position", -1));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // After closing, the state is READY again, so a following tap could show an ad.
        assertEquals(InterstitialState.READY, ((InterstitialHelper) AdHelper.getInterstitial()).getState());
    }

    @Test
    public void pausingUnderTheAdRunsTheActionOnce() {
        ActivityController<Gallery210702> controller = Robolectric.buildActivity(Gallery210702.class).setup();
        Gallery210702 gallery = tapThumbnail(controller);
        // Pausing while the ad shows starts the viewer at once, so the later close must not start
        // it a second time.
        controller.pause();
        assertEquals(1, shadowOf(gallery).getNextStartedActivity().getIntExtra("index_position", -1));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void showRunsTheActionOnceWhenTheAdIsNotReadyOrDisabled() {
        InterstitialHelper interstitial = new InterstitialHelper(RuntimeEnvironment.getApplication());
        final int[] runs = {0};
        Runnable action = () -> runs[0]++;
        // A fresh helper has loaded nothing, so show returns false and still runs the action.
        assertFalse(interstitial.show(action));
        assertEquals(1, runs[0]);

        interstitial.load();
        // The ad is loaded, but with the setting now off getState reports DISABLED ahead of READY.
        TestSupport.setAdsEnabled(false);
        assertEquals(InterstitialState.DISABLED, interstitial.getState());
        assertFalse(interstitial.show(action));
        assertEquals(2, runs[0]);

        // A disabled ad reports false even where a helper's canShow() would say yes.
        InterstitialHelperBase disabled = new InterstitialHelperBase() {
            protected boolean isReady() { return true; }
            protected int getState() { return InterstitialState.DISABLED; }
            protected boolean isLoaded() { return true; }
            protected boolean isAvailableIn(Activity activity) { return true; }
            protected boolean canShow() { return true; }
            protected void load() { }
        };
        assertFalse(disabled.show(action));
        assertEquals(3, runs[0]);
    }

    @Test
    public void aPausedAudioStatusIsRecordedOnlyWhileTheAdShows() {
        tapThumbnail(Robolectric.buildActivity(Gallery210702.class).setup());
        final AudioItem item = AudioItem.CREATOR.createFromParcel(null);
        // Both extras are overridden, so the receiver reads a Paused status and this item whatever
        // keys it asks for.
        Intent paused = new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return AudioPlayer.Status.Paused.name();
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.sendBroadcastSync(paused);
        // While the ad is open, the receiver keeps the paused item.
        assertSame(item, InterstitialHelperBase.pendingItem);

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The static state is reset by hand, so the last check can tell a new recording from the
        // earlier one.
        InterstitialHelperBase.pendingItem = null;
        InterstitialHelperBase.resumeAfterPause = true;
        broadcasts.sendBroadcastSync(paused);
        // After the close the receiver is unregistered, so the same broadcast changes nothing.
        assertNull(InterstitialHelperBase.pendingItem);
    }

    private static Gallery210702 tapThumbnail(ActivityController<Gallery210702> controller) {
        ((RecyclerView) controller.get().findViewById(R.id.recycler)).getChildAt(1).performClick();
        return controller.get();
    }

    private static void assertOneBanner(LinearLayout contentAdLayout) {
        assertEquals(1, contentAdLayout.getChildCount());
        assertTrue(contentAdLayout.getChildAt(0) instanceof AdView);
    }
}
