/*
 * Loads one image from the app's assets through Glide on the application context, so the request
 * isn't bound to the view's activity. The result always goes into the shared ImageCache first. It
 * is then shown in the view only if the view's tag still equals the path. Callers set the tag to
 * the path before the lookup, and the task clears the tag once the image is set. After that, a
 * later result for the same path no longer matches.
 */
package com.mivorio.dev885913.app1011156;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an asset image through Glide into the ImageCache, and shows it in the view while the
 * view's tag still names the asset.
 */
public class ImageLoadTask {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void execute() {
        final Context appContext = view.getContext().getApplicationContext();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A positive width or height in the layout params becomes the decode size. A negative
        // value such as wrap_content or match_parent, or missing params, means Glide loads the
        // original size.
        int width = layoutParams != null && layoutParams.width > 0 ? layoutParams.width : Target.SIZE_ORIGINAL;
        int height = layoutParams != null && layoutParams.height > 0 ? layoutParams.height : Target.SIZE_ORIGINAL;
        Glide.with(appContext).load(Uri.parse("file:///android_asset/" + path)).asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(appContext.getResources(), bitmap);
                        ImageCache.getInstance(appContext).put(path, drawable);
                        // A recycled view may wait for another path by now.
                        if (path.equals(view.getTag())) {
                            view.setImageDrawable(drawable);
                            view.setTag(null);
                        }
                    }
                });
    }
}
