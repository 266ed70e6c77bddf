/*
 * Shows one photo page built from arguments stored in a Bundle, so the framework can rebuild the
 * page after recreation. The ImageCache handed to newInstance is kept only in a field, which is
 * why onCreateView falls back to the shared instance. The photo is tagged with its path before the
 * lookup. A cache hit is set at once and the tag cleared, while a miss leaves the tag for
 * ImageLoadTask to match when the load ends. Caption visibility is written to the arguments on
 * every change, so a view inflated later starts in the last state.
 */
package com.mivorio.dev885913.app1011156;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the full photo with its title and caption. A long-press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // No fade while the view is first being built.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        ImageView photoView = view.findViewById(R.id.photo);
        String path = args.getString(ARG_ASSET_PATH);
        if (imageCache == null) {
            // A page restored after recreation was not made by newInstance.
            imageCache = ImageCache.getInstance(getActivity());
        }
        photoView.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photoView, path));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            // With the tag cleared, a load still pending for this view no longer matches and won't
            // set the image again.
            photoView.setTag(null);
        }
        registerForContextMenu(photoView);
        return view;
    }

    /**
     * Shows or hides the title and caption, with a short fade when animate. Kept in the
     * arguments, so that a view made later shows the same.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Written before the null check, so a call made before onCreateView still takes effect
        // when the view is built.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        if (animate) {
            // Fades 0→1 when showing and 1→0 when hiding, over 250 ms. The visibility set right
            // after is the end state, and GONE takes the panel out of layout.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(250);
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
