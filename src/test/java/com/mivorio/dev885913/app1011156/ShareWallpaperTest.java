/*
 * Checks how photos leave the app: sharing from the index context menu and both viewer menus
 * through content URIs of FileAssetProvider, the provider serving a shipped asset, and the "set as
 * wallpaper" path. That path exports a numbered copy into the public Pictures folder, records it
 * in the media store and offers a chooser, asking for storage permission first with an optional
 * rationale dialog. When nothing handles the chooser, the viewer sets the wallpaper itself after
 * asking for SET_WALLPAPER. Every test resets the app's singletons, turns ads off and registers
 * MediaStoreStandIn under the media store authority, whose rows let the tests find the exported
 * files.
 */
package com.mivorio.dev885913.app1011156;

import static com.mivorio.dev885913.app1011156.Gallery210702.PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    /**
     * Prefix of every URI the app hands out for a photo; the asset path inside the APK follows it.
     */
    private static final String PROVIDER = "content://com.mivorio.dev885913.app1011156.provider.FileAssetProvider/";
    private Application app;
    /**
     * Kept so tests can read the rows the app inserted during the export.
     */
    private MediaStoreStandIn mediaStore;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setAdsEnabled(false);
        app = RuntimeEnvironment.getApplication();
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store, as it serves an app that targets SDK 28: it takes a file's path in
     * _data. Robolectric's own fake refuses _data to every app.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Row i answers to id i + 1; query and insert both rely on that numbering.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the _ID column is returned, whatever projection is asked for; the selection
            // text is ignored and only its first argument is matched.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            for (int i = 0; i < rows.size(); i++) {
                // Each stored row's _data path is compared with the first selection argument, so a
                // file that was exported twice matches every row with that path.
                if (rows.get(i).getAsString(MediaStore.MediaColumns.DATA).equals(selectionArgs[0])) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the list size after adding, so the first insert gives id 1, in line with
            // query's i + 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void sharesFromTheIndexMenuAndBothViewerMenus() {
        Gallery210702 gallery = Robolectric.buildActivity(Gallery210702.class).setup().get();
        // Child 1 of the index is the second cell, whose photo is photo_2.jpg, because cells count
        // from 0 and file names count from 1.
        View cell = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1);
        gallery.onContextItemSelected(contextMenuItem(cell, R.string.photo_context_menu_share));
        assertSharesPhoto(shadowOf(gallery).getNextStartedActivity(), "photo_2.jpg");

        // Position 2 opens on photo_3.jpg; the same page is then shared from the options menu and
        // from the photo's context menu.
        Gallery210702_Content viewer = startViewer(2);
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "photo_3.jpg");
        viewer.onContextItemSelected(contextMenuItem(photoOfCurrentPage(viewer), R.string.photo_context_menu_share));
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "photo_3.jpg");
    }

    @Test
    public void providerServesAShippedPhotoAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(PROVIDER + TestSupport.PHOTOS + "photo_1.jpg");
        // The expected size is taken from the asset itself, so the check holds for any photo that
        // ships in that folder.
        long size = app.getAssets().openFd(TestSupport.PHOTOS + "photo_1.jpg").getLength();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(size, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(size, fd.getLength());
        }

        Uri missing = Uri.parse(PROVIDER + TestSupport.PHOTOS + "missing.jpg");
        try {
            // A path with no matching asset must throw rather than return null; its message is the
            // unable_to_open_file string formatted with the URI.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void wallpaperFromTheIndexWithStorageHeldExportsNumberedCopiesAndOffersSetAs() {
        // With storage already granted, no request or dialog comes between the tap and the export.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery210702 gallery = Robolectric.buildActivity(Gallery210702.class).setup().get();
        View cell = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);
        gallery.onContextItemSelected(contextMenuItem(cell, R.string.photo_context_menu_wallpaper));
        // The second export of the same photo must not overwrite the first: it is named
        // wallpaper1.jpg, and the first wallpaper.jpg.
        gallery.onContextItemSelected(contextMenuItem(cell, R.string.photo_context_menu_wallpaper));

        File first = insertedFile(0);
        assertEquals("wallpaper.jpg", first.getName());
        assertEquals("wallpaper1.jpg", insertedFile(1).getName());
        // The grandparent check means each copy sits in a subfolder directly under the public
        // Pictures directory.
        assertEquals(first.getParentFile().getParentFile(), android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES));
        assertTrue(first.length() > 0);
        // A media scanner broadcast is expected after the export, ahead of any other broadcast.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void indexShowsTheRationaleThenAsksAndAGrantCarriesOn() {
        // With the rationale flag set, the first tap shows a dialog instead of asking straight
        // away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery210702 gallery = Robolectric.buildActivity(Gallery210702.class).setup().get();
        View cell = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);
        gallery.onContextItemSelected(contextMenuItem(cell, R.string.photo_context_menu_wallpaper));

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the rationale must leave the permission unrequested.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        gallery.onContextItemSelected(contextMenuItem(cell, R.string.photo_context_menu_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // The request starts the permission screen; that intent is taken off the queue so the next
        // read sees only the chooser.
        shadowOf(gallery).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made in the shadow first, because the callback alone does not change what a
        // permission check returns.
        gallery.onRequestPermissionsResult(PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void viewerAsksForStorageAndCarriesOnOnlyWhenGranted() {
        Gallery210702_Content viewer = startViewer(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // No rationale flag is set here, so the viewer asks for storage at once.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(viewer).getNextStartedActivity();

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        viewer.onRequestPermissionsResult(PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must start nothing, so no chooser reaches the queue.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void withNoSetAsHandlerTheViewerSetsTheWallpaperItselfAndToastsOnceOnTheChange() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing takes the "set as" chooser; the permission screen is still there.
        shadowOf(app).checkActivities(true);
        // Registering the permission screen keeps requestPermissions startable now that unresolved
        // intents make startActivity fail.
        ResolveInfo permissionScreen = new ResolveInfo();
        permissionScreen.activityInfo = new ActivityInfo();
        permissionScreen.activityInfo.packageName = "org.robolectric.permissioncontroller";
        permissionScreen.activityInfo.name = "PermissionScreen";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .setPackage(permissionScreen.activityInfo.packageName), permissionScreen);
        Gallery210702_Content viewer = startViewer(1);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);

        // The direct way needs SET_WALLPAPER: it is asked for first, and the grant carries on.
        viewer.onContextItemSelected(contextMenuItem(photoOfCurrentPage(viewer), R.string.photo_context_menu_wallpaper));
        // The wallpaper must still be unset while the request is pending.
        assertEquals(Manifest.permission.SET_WALLPAPER, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        viewer.onRequestPermissionsResult(PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER, new String[]{Manifest.permission.SET_WALLPAPER}, new int[]{PackageManager.PERMISSION_GRANTED});
        // 320 is the decoded width of the photo on this page, so the whole photo became the system
        // wallpaper.
        assertEquals(320, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // A second change broadcast must not show another toast; the count stays at 1.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * The viewer reads its starting page from the index_position extra.
     */
    private static Gallery210702_Content startViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery210702_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery210702_Content.class, intent).setup().get();
    }

    private static View photoOfCurrentPage(Gallery210702_Content viewer) {
        // The adapter keeps references to its fragments by page position; the page must already
        // exist, or get() and getView() have nothing to return.
        return viewer.pagerAdapter.fragmentRefs.get(viewer.viewPager.getCurrentItem()).get().getView().findViewById(R.id.photo);
    }

    /** Builds the context menu that a long-press on view opens, and picks the item titled titleId. */
    private static MenuItem contextMenuItem(View view, int titleId) {
        // Builds the context menu that a long-press on view would open, and returns the item whose
        // title equals the string titleId.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(view.getContext().getString(titleId))) {
                return menu.getItem(i);
            }
        }
        // Failing here means no item has that title, either because the menu changed or because
        // the strings differ.
        throw new AssertionError("no such item");
    }

    private static void assertSharesPhoto(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the provider URI for the photo's asset path, not a file path.
        assertEquals(Uri.parse(PROVIDER + TestSupport.PHOTOS + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void assertSetAsChooser(Intent chooser) {
        assertNotNull(chooser);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    private File insertedFile(int index) {
        // Reads back the _data path of the index-th insert, in the order the app made them.
        return new File(mediaStore.rows.get(index).getAsString(MediaStore.Images.Media.DATA));
    }
}
