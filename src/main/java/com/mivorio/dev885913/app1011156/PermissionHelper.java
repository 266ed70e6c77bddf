/*
 * Checks, from the application context, whether some installed app takes an image through the
 * ACTION_ATTACH_DATA ("set as") chooser, and whether SET_WALLPAPER is granted. It can also ask for
 * that permission on an activity. The answer comes back to that activity's
 * onRequestPermissionsResult with the gallery's wallpaper request code.
 */
package com.mivorio.dev885913.app1011156;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * What setting a wallpaper needs: the "set as" chooser, or the SET_WALLPAPER permission for
 * setting it directly.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static boolean isSetAsSupported() {
        Context context = MivorioApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // An empty list means no activity accepts ACTION_ATTACH_DATA for images.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean shouldRequestPermission() {
        return ContextCompat.checkSelfPermission(MivorioApplication.getInstance(),
                Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // The screens' wallpaper request code, so that a grant carries on with setting the wallpaper.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SET_WALLPAPER},
                Gallery210702.PERMISSIONS_REQUEST_EXPORT_FOR_WALLPAPER);
    }
}
