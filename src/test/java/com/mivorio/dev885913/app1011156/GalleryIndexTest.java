/*
 * Checks the gallery index under Robolectric with native graphics, so Glide really decodes the
 * test JPEGs. It covers four cases. Each photo gets one thumbnail in the right colour and pixel
 * format. A tap with ads off goes straight to the viewer. The ImageCache serves a second lookup
 * without a new load. A view rebound before its load ended doesn't receive the old image.
 */
package com.mivorio.dev885913.app1011156;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void showsOneThumbnailPerPhotoLoadedThroughGlide() throws Exception {
        Gallery210702 gallery = Robolectric.buildActivity(Gallery210702.class).setup().get();
        final RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The index lists three test photos, all laid out at once.
        assertEquals(3, recycler.getChildCount());
        // Glide delivers its results asynchronously, so the test polls until all three thumbnails
        // are set.
        TestSupport.waitFor(() -> thumbnail(recycler, 0).getDrawable() != null
                && thumbnail(recycler, 1).getDrawable() != null && thumbnail(recycler, 2).getDrawable() != null);

        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnail(recycler, i).getDrawable()).getBitmap();
            // GlideConfiguration's format; Glide's own default decodes a JPEG as RGB_565.
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            int pixel = bitmap.getPixel(1, 1);
            // JPEG artefacts shift exact colours, so each channel becomes 255 if it is the
            // strongest and 0 otherwise; for example, (250, 3, 8) becomes pure red.
            int strongest = Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)));
            assertEquals(colours[i], Color.rgb(Color.red(pixel) == strongest ? 255 : 0,
                    Color.green(pixel) == strongest ? 255 : 0, Color.blue(pixel) == strongest ? 255 : 0));
        }
    }

    @Test
    public void tapWithAdsOffOpensTheViewerAtOnceOnThatPhoto() {
        // With ads off no interstitial can show, so the launch happens during the click itself.
        TestSupport.setAdsEnabled(false);
        Gallery210702 gallery = Robolectric.buildActivity(Gallery210702.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(2).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery210702_Content.class.getName(), started.getComponent().getClassName());
        // The third entry was tapped, so the viewer opens on position 2.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void cachedPathIsServedWithoutANewLoad() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String path = TestSupport.PHOTOS + "thumb_1.jpg";
        ImageCache cache = ImageCache.getInstance(view.getContext());
        // Tagged with its own path, so the finished load sets the image and clears the tag.
        view.setTag(path);
        // The first lookup misses: null comes back and the real task starts.
        assertNull(cache.getDrawable(path, new ImageLoadTask(view, path)));
        TestSupport.waitFor(() -> view.getDrawable() != null);
        assertNull(view.getTag());

        ImageLoadTask mustNotRun = new ImageLoadTask(new ImageView(view.getContext()), path) {
            @Override
            public void execute() {
                throw new AssertionError("loaded again");
            }
        };
        // The second lookup must return the very drawable the first load cached, without calling
        // execute.
        assertSame(view.getDrawable(), cache.getDrawable(path, mustNotRun));
    }

    @Test
    public void viewReboundToAnotherPathDoesNotGetTheOldImage() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final String first = TestSupport.PHOTOS + "thumb_1.jpg";
        final ImageCache cache = ImageCache.getInstance(view.getContext());
        view.setTag(first);
        cache.getDrawable(first, new ImageLoadTask(view, first));
        // Recycled for another photo before the first load ends.
        view.setTag(TestSupport.PHOTOS + "thumb_2.jpg");
        // A task that does nothing lets the test poll the cache without starting a second load.
        final ImageLoadTask noLoad = new ImageLoadTask(view, first) {
            @Override
            public void execute() {
            }
        };
        // Once the first load is in the cache, its callback has already run.
        TestSupport.waitFor(() -> cache.getDrawable(first, noLoad) != null);

        // The view got no image and its tag still names the second photo, because the tag no
        // longer matched the finished path.
        assertNull(view.getDrawable());
        assertTrue(view.getTag().toString().endsWith("thumb_2.jpg"));
    }

    private static ImageView thumbnail(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }
}
