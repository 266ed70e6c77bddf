/*
 * Checks the photo viewer and AspectRatioImageView. The viewer tests start Gallery210702_Content
 * on a page, read pages through the adapter's fragment references, and check titles, captions, the
 * decoded photo and that hiding captions applies to every live page and survives recreation. The
 * measuring test gives the view a 200x100 drawable and exact specs and compares the measured size
 * with the rules the examples describe.
 */
package com.mivorio.dev885913.app1011156;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    @Before
    public void setUp() throws Exception {
        // Ads are left in whatever state the preference has; only static state is cleared.
        TestSupport.reset();
    }

    @Test
    public void opensOnTheGivenPhotoWithTitleAndCaptionAndSwipes() throws Exception {
        Gallery210702_Content viewer = startViewer(1).get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        final View page = page(viewer, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Glide decodes on its own threads, so the drawable appears only after some main-looper
        // rounds.
        TestSupport.waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);
        Bitmap photo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(320, photo.getWidth());

        // Without smooth scrolling, the page is created as soon as the looper is idled.
        viewer.viewPager.setCurrentItem(2, false);
        shadowOf(viewer.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
        assertEquals("Blue", ((TextView) page(viewer, 2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsItemHidesLivePagesAndTheChoiceSurvivesRecreation() {
        ActivityController<Gallery210702_Content> controller = startViewer(2);
        Gallery210702_Content viewer = controller.get();
        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
        // Page 1, next to the current one, is hidden as well, so the toggle reaches all live pages
        // and not only the visible one.
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

        // Recreation builds new fragments, yet both pages must come back hidden.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        viewer.viewPager.setCurrentItem(0, false);
        shadowOf(viewer.getMainLooper()).idle();
        // Page 0 was created after the choice was made and must pick it up.
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // A second click toggles the captions back on.
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void aspectRatioImageViewMeasuresAsItsCommentsSay() {
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        // The id matches @id/pager, which the capped view names as the ancestor to measure
        // against.
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));

        // Fit inside both bounds: 200x100 in 300x300 gives 300x150.
        assertEquals("300x150", measure(imageView("heightFromWidth|widthFromHeight", null), 300, 300));
        // Height from width: 400 wide gives 200.
        assertEquals("400x200", measure(imageView("heightFromWidth", null), 400, 300));
        // Capped at half of the ancestor with the configured id: 200x200, so 200x100.
        ImageView capped = imageView("heightFromWidth|widthFromHeight", "0.5");
        // Only as a child of this layout does the upward walk find the id and apply the cap.
        ancestor.addView(capped);
        assertEquals("200x100", measure(capped, 300, 300));
        // No ancestor carries the id: the walk ends at the window and the spec's bounds stay.
        ImageView uncapped = imageView("heightFromWidth|widthFromHeight", "0.5");
        // In a plain activity no ancestor has that id, so the cap does not apply.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(uncapped);
        assertEquals("300x150", measure(uncapped, 300, 300));
    }

    private static ImageView imageView(String adjust, String ratio) {
        // The aspectAdjust flags pick which side is derived from the other.
        org.robolectric.android.AttributeSetBuilder attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectAdjust, adjust);
        if (ratio != null) {
            // Both ratios are equal, so the cap becomes a square of ratio times the ancestor's
            // size, 0.5 x 400 = 200.
            attributes.addAttribute(R.attr.aspectRatioView, "@id/pager")
                    .addAttribute(R.attr.aspectWidthRatio, ratio).addAttribute(R.attr.aspectHeightRatio, ratio);
        }
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attributes.build());
        // A 200x100 bitmap gives the view a 2:1 aspect to keep.
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static String measure(ImageView view, int width, int height) {
        // Both specs are EXACTLY, so any size other than the one passed comes from the view's own
        // onMeasure.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    private static ActivityController<Gallery210702_Content> startViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery210702_Content.class)
                .putExtra("index_position", position);
        // setup() runs through resume, so the starting page and its neighbours exist when it
        // returns.
        return Robolectric.buildActivity(Gallery210702_Content.class, intent).setup();
    }

    private static View page(Gallery210702_Content viewer, int position) {
        // The lookup is by page position; a page that was never created has no entry here.
        Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }
}
