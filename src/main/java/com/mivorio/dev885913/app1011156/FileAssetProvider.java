package com.mivorio.dev885913.app1011156;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A read-only ContentProvider serving files from the app's assets, with the URI path minus its
 * leading slash as the asset path. query returns one row of metadata, and both asset-open methods
 * return an AssetFileDescriptor from AssetManager. Insert, update and delete change nothing, and
 * openFile returns null, so content must be read through the asset-file methods.
 */
public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        // The AssetManager is fetched once here, and query and the open methods all depend on it.
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columnNames, String selection, String[] selectionArgs, String sortOrder) {
        // substring(1) strips the leading slash: "/img/a.jpg" becomes "img/a.jpg".
        String path = uri.getPath().substring(1);
        long fileSize = 0;
        if (path != null) {
            try {
                // openFd fails for assets stored compressed, and any IOException simply leaves the
                // size at 0.
                AssetFileDescriptor fd = this.assetManager.openFd(path);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
            }
        }
        // The _size column is left out entirely when the size is unknown, instead of reporting 0.
        MatrixCursor cursor = new MatrixCursor(fileSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"});
        // Both the display name and _data hold the last path segment, for example "a.jpg" for
        // "/img/a.jpg", not a filesystem path.
        cursor.addRow(fileSize == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, whatever the asset actually holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                return this.assetManager.openFd(assetPath);
            } catch (IOException e) {
                // The IOException is turned into FileNotFoundException, the checked exception this
                // method declares, with a localized message.
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                return this.assetManager.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    private static String buildErrorMessage(Uri uri) {
        // The URI is formatted into the string resource through the application instance, not the
        // provider's own context.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
