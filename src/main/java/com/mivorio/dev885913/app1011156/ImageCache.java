/*
 * Holds decoded asset images in one process-wide LRU. The cache is sized in bytes, so eviction
 * follows memory rather than entry count. Every lookup passes an ImageLoadTask. A hit returns the
 * drawable; a miss starts the task, which later stores its result through put and sets it on its
 * view.
 */
package com.mivorio.dev885913.app1011156;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app-wide in-memory cache of loaded images, keyed by asset path and sized in bytes.
 */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(int maxBytes) {
        cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counts the bitmap's pixel bytes as row bytes times rows; for example, a 100×100
                // ARGB_8888 image counts 400 × 100 = 40,000.
                return drawable.getBitmap().getRowBytes() * drawable.getBitmap().getHeight();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // An eighth of the memory the app may use.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // With a memory class of 64, this gives 64 × 1024 × 1024 / 8 = 8,388,608 bytes.
            instance = new ImageCache(activityManager.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached image for path, or starts the task and returns null.
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // On a miss, null comes back at once, and the caller keeps showing nothing until the
            // task sets the image.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
