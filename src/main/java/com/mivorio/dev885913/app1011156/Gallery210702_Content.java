package com.mivorio.dev885913.app1011156;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Shows full screen images, which can be swiped left and right.
 */
public class Gallery210702_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int lastIndex = -1;
    private boolean showInitialIndex = true;

     /**
      * Read once per instance. It gates both the options menu and the context menu.
      */
     private boolean wallpaperEnabled = !BuildChecks.isWallpaperDisabled();
     private boolean shareEnabled = true;
     private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private boolean wallpaperSetPending = false;

    /**
     * Field initializers run in order, so captionsEnabled above is already set here.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageCache imageCache = null;

    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

    /**
     * Inflates the options menu and removes the items that are disabled.
     *
     * @param menu     The options menu in which you place your items.
     * @return The result of the base class.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code with id R.id.share, so onOptionsItemSelected handles it.
        if (shareEnabled) {
            MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the share, set as wallpaper and captions items of the options menu.
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId)
        {
            case R.id.share:
                Intent intent = createShareIntent(viewPager.getCurrentItem());
                startActivity (intent);
                return true;

            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;

            case R.id.captions:
                // The toggled state is saved under "CaptionState" and restored after recreation.
                captionsVisible = !captionsVisible;

                int curIndex = viewPager.getCurrentItem();
                // Only the visible page animates its caption change. The other pages switch
                // without animation.
                updateFragmentCaptions(curIndex, captionsVisible, true);

                //update all except current
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    // Only fragments that are still reachable are updated. Pages created later get
                    // captionsVisible through getItem.
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    if (i != curIndex && frag != null) {
                        frag.setCaptionsVisible(captionsVisible, false);
                    }
                }

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private static String uniqueFileUrl(String basePathUri, String fileNameBase,
                                        String extension) {
        String fileName = fileNameBase + extension;
        File file = new File(basePathUri, fileName);

        int index = 0;
        while (file.exists()) {
            index++;
            fileName = fileNameBase + index + extension;
            file = new File(basePathUri, fileName);
        }
        return "file://" + basePathUri + File.separator + fileName;
    }

    private Uri copyToPictures(int index, boolean setAsWallpaper){

        // Get a unique URL to make the copy to
        String path = getFilePath(index);
        String baseFileName;
        String ext;
        if (path != "") {
            File destFile = null;
            Uri uri = Uri.parse(path);
            if (uri != null) {
                baseFileName = uri.getLastPathSegment();
                // The extension keeps its dot, so "sunset.jpg" gives ".jpg".
                ext = baseFileName.substring(baseFileName.lastIndexOf("."));

                // For wallpapers the original extension is kept but the base name becomes
                // "wallpaper", so repeated copies are named wallpaper.jpg, wallpaper1.jpg and so
                // on.
                if (setAsWallpaper) {
                    if (baseFileName == null || "".equals(baseFileName)){
                        baseFileName = "wallpaper";
                        ext = ".jpg";
                    }
                    else
                    {
                        ext = baseFileName.substring(baseFileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                    }
                }
                else{
                    if (baseFileName == null || "".equals(baseFileName)){
                        baseFileName = "image";
                        ext = ".jpg";
                    }
                }

                File destinationDir;

                // getExternalStoragePublicDirectory exists from API 8. Older devices build the
                // same Pictures path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                    destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Doctor Stone HD Wallpaper");
                }
                else {

                    destinationDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +  "Doctor Stone HD Wallpaper");
                }

                String destinationUri = "";
                if (!destinationDir.exists()){
                    // mkdirs also creates missing parent folders. Both branches then use the
                    // absolute path of the folder.
                    destinationDir.mkdirs();

                    destinationUri = destinationDir.getAbsolutePath();
                }
                else{
                    destinationUri = destinationDir.getAbsolutePath();
                }

                if (destinationUri != null)
                    destinationUri = uniqueFileUrl(destinationUri, baseFileName, ext);

                if (destinationUri != null) {
                    uri = Uri.parse(destinationUri);
                    if (uri != null) {

                        destFile = new File(uri.getPath());
                    }
                }

                if (destFile != null){

                    try {
                        // openFd only works for assets stored uncompressed in the APK. Otherwise
                        // it throws, and the IOException is printed and a failure toast shown.
                        copyAsset(getResources().getAssets().openFd(path), destFile);

                        // Tell the media scanner about the new file so that it is
                        // immediately available to the user.
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast (scanFileIntent);

                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return uri;
            }
        }

        return null;
    }

    /**
     * Applies caption visibility to the page at pos. Positions outside 0..count-1 are ignored, so
     * callers may pass i + 1 on the last page. instantiateItem returns the fragment the adapter
     * already holds, and it also refreshes that page's entry in fragmentRefs.
     */
    private void updateFragmentCaptions(int pos, boolean enabled, boolean animate) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter
                    .instantiateItem(viewPager, pos);
            if (frag != null) {
                frag.setCaptionsVisible(enabled, animate);
            }
        }
    }

    /**
     * Provides one PhotoViewerFragment per entry of the photo files array. The titles and captions
     * arrays are read at the same position, so each needs at least as many entries as photos.
     * fragmentRefs holds weak references by position, so the caption toggle can reach live pages
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment frag = null;
            Resources r = getResources();
            if (r != null) {
                String[] photos = r.getStringArray(R.array.Gallery210702_photo_files);
                String[] titles = r.getStringArray(R.array.Gallery210702_photo_titles);
                String[] captions = r.getStringArray(R.array.Gallery210702_photo_captions);
                if (photos != null && titles != null && captions != null) {
                    frag = PhotoViewerFragment.newInstance(
                            "Gallery210702/gallery_1011156_885913_210702/" + photos[i],
                            titles[i],
                            captions[i],
                            captionsVisible, imageCache);
                }
            }
            return frag;
        }

        @Override
        public int getCount() {
            Resources r = getResources();
            int count = 0;

            if (r != null) {
                // The page count comes from the photo files array alone.
                count = r.getStringArray(R.array.Gallery210702_photo_files).length;
            }

            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if (wr != null) {
                // The reference is cleared rather than removed, so the caption toggle loop finds
                // null and skips a destroyed page.
                wr.clear();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);

            if (item != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) item;

                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if (wr != null) {
                    wr.clear();
                }

                // Replaces any earlier reference held for this position.
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }

            return item;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Sets captions on page i and page i + 1 without animation, so both pages shown during a swipe
     * match captionsVisible. An i + 1 past the last page is ignored.
     */
    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        updateFragmentCaptions(i, captionsVisible, false);
        updateFragmentCaptions(i + 1, captionsVisible, false);
    }

    /**
     * Also applies the caption state to page i without animation.
     */
    @Override
    public void onPageSelected(int i) {
        viewPager.e = null;

        // Set captions for newly selected item.
        updateFragmentCaptions(i, captionsVisible, false);
    }

    /**
     * Shows the success toast only while a wallpaper set started here is pending, so wallpaper
     * changes made elsewhere stay silent. The flag is reset, so there is one toast per request.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. Both streams are closed in finally, input
     * first. An IOException is printed and then rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor file, File destination) throws IOException {

        OutputStream out = null;
        InputStream in = null;

        try {
            byte[] buff = new byte[8192];
            int len;

            in = new BufferedInputStream(file.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            throw (ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw (ex);
            }
        }
    }

    /**
     * Creates an intent to share an image. Uses the given index to get the file path.
     * @return The share intent, or null if there was a problem.
     */
    private Intent createShareIntent(int index) {

        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String path = getFilePath(index);

            if (path != "") {
                Uri uri = Uri.parse("content://com.mivorio.dev885913.app1011156.provider.FileAssetProvider/" + path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            else {
                shareIntent = null;
            }

            // Create a chooser for the share intent (so that it always displays every time)
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns the asset-relative path for index. It returns "" for an index out of range or an
     * empty entry, and callers treat "" as meaning no file.
     */
    private String getFilePath(int index) {

        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery210702_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
            return "Gallery210702/gallery_1011156_885913_210702/" + photoFiles[index];
        }
        return "";
    }

    /**
     * Set the image at the given index as the wallpaper.
     */
    private void setAsWallpaper(int index) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.isSetAsSupported()) {
            if (wallpaperEnabled) {
                String path = getFilePath(index);

                if (path != "") {
                    try {
                        // This is set before setStream so that the ACTION_WALLPAPER_CHANGED
                        // broadcast which follows finds it true. It is reset on failure.
                        wallpaperSetPending = true;

                        InputStream stream = getResources().getAssets().open(path);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        else {

            if (wallpaperEnabled) {

                String path = getFilePath(index);
                if (path != "") {
                    final Uri uri = copyToPictures(index, wallpaperEnabled);
                    File image = new File(uri.getPath());

                    String filePath = image.getAbsolutePath();

                    Uri imageContentUri = null;

                    // Looks up an existing MediaStore row for the copy. The DATA column holds the
                    // absolute file path.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        Uri baseUri = Uri.parse("content://media/external/images/media");
                        imageContentUri = Uri.withAppendedPath(baseUri, "" + id);
                    } else if (image.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        imageContentUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (imageContentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageContentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the app that is picked read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {

                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException ex){
                            // No app handles ATTACH_DATA. Unless PermissionHelper asks for a
                            // permission first, this falls back to streaming the asset to
                            // WallpaperManager.
                            if (PermissionHelper.shouldRequestPermission())
                            {
                                PermissionHelper.requestPermission(this);
                            }
                            else {

                                // Fallback to the old set-as-wallpaper method
                                try {
                                    if (path != "") {
                                        wallpaperSetPending = true;

                                        InputStream stream = getResources().getAssets().open(path);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(stream);
                                        stream.close();
                                    }
                                } catch (IOException e) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } catch (NullPointerException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private int permissionRequestCode;

    /**
     * Request permission to save the wallpaper to external storage.
     */
    private void requestStoragePermission() {
        // This value must match the case in onRequestPermissionsResult.
        permissionRequestCode = Gallery210702.PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER;

        // WRITE_EXTERNAL_STORAGE is needed to copy into public Pictures. When it is already
        // granted, the wallpaper is set at once. Otherwise the result arrives in
        // onRequestPermissionsResult with this code.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String message = getString(R.string.file_save_permission_request);
                // Both dialog buttons share this listener. Only BUTTON_POSITIVE requests the
                // permission.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int result) {
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery210702_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener);

                Dialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Gallery210702.PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER);
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Initialize Event: called by the Android operating system each time the activity is created.
     * @param savedInstanceState Returns information supplied in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        if (savedInstanceState != null) {
            // Falls back to true when the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else
        {
            captionsVisible = captionsEnabled;
        }
        // Must be set before setAdapter, because getItem passes imageCache to every fragment it
        // creates.
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // Margin between pages
        int margin_dp = 16;
        // Converts 16 dp to pixels, so a density of 2.0 gives 32 px. The cast truncates any
        // fraction.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_dp, getResources()
                .getDisplayMetrics());
        viewPager.setPageMargin(margin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // The "index_position" extra picks the starting page. When it is absent or -1, the pager
        // stays on page 0. false jumps there without a scroll animation.
        if (showInitialIndex) {
            Bundle extras = getIntent().getExtras();
            int pos = -1;
            if (extras != null) {
                pos = extras.getInt("index_position", -1);
            }
            if (pos != -1) {
                viewPager.setCurrentItem(pos, false);
            }
        }

        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Save Instance State Event: called by the Android operating system to preserve information across a dispose /
     * recreate event, i.e. screen orientation change or memory pressure. Note: the dispose / recreate may not occur. If
     * the activity is simply stopped, Resume Event is normally called.
     * @param outState All information collected will be returned by Restore Instance State.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * Start Event called by the Android operating system, each time the activity is started. Follows Create Event.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Restore state event, called after a dispose / recreate event. Information to be retrieved is that saved by Save
     * Instance State Event. Happens after Start Event.
     * @param savedInstanceState Information supplied in onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Repeats the onCreate restore before the base class restores the views.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Resume event, called by the Android operating system when the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pause event, called by the Android operating system before the activity is stopped or before the Resume Event.
     */
    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Stop Event: called by the Android operating system shortly before Destroy Event when activity destruction has
     * been requested or because the activity is about to be recreated. This is the opportunity to release resources.
     */
    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // The group id carries the action (1 for wallpaper, 3 for share), and
        // onContextItemSelected switches on it. Both items use item id 0.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Called when an item in the context menu is selected.
     * @param item The menu item that was selected.
     * @return true to consume here, otherwise passes through to the base class to handle the selected menu item/
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = viewPager.getCurrentItem();
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1 :
                if (wallpaperEnabled) {
                    requestStoragePermission();
                }
                break;

            case 2 :
                // Group 2 is consumed without any action.
                break;

            case 3 :
                if (shareEnabled) {
                    Intent intent = createShareIntent(index);
                    if (intent != null)
                        startActivity(intent);
                }
                break;

            default :
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Gallery210702.PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER: {
                // If the request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the page that is current when the result arrives, not when the request
                    // was made.
                    setAsWallpaper(viewPager.getCurrentItem());

                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Destroy Event, called by the Android operating system when the activity is removed. Instance state shouldn't be
     * saved at this point, i.e. onSaveInstance is not called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected final String getTitleText() {
        return "Photo";
    }

    @Override
    public final String[] getMenuClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean hasNavigation() {
        return true;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery210702_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Gets the theme option to use when applying a theme to this activity.
     *
     * @return Returns the pinned variant of the base class's theme option.
     */
    @Override
    protected final int getThemeOption() {
        // Swaps the unpinned variants for their pinned ones. Any other theme passes through
        // unchanged.
        int theme = super.getThemeOption();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return theme;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Reloads the content banner after the base class loads its ads.
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

}
