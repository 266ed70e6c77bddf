package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its signatures, and
 * the SDK 35 runtime lacks it, so any WallpaperManager call would fail to find it. Nothing uses it.
 */
public final class WallpaperDescription {
}
