/*
 * A page fragment whose content comes from its argument Bundle: asset path, title, caption and
 * whether the caption panel shows. onCreateView inflates the page, applies the caption state, tags
 * the photo with its asset path and asks ImageCache for it. A cached drawable is used at once;
 * otherwise an ImageTarget fills it in later. setCaptionsShown writes the state back into the
 * arguments, so a rebuilt view shows the latest choice.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, with its title and caption below it. A long press on
 * the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    /**
     * Not kept in the arguments, so it is null on a fragment that the framework recreates.
     */
    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        captionPanel = view.findViewById(R.id.caption_panel);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        // No animation here, so the page appears already in its caption state.
        setCaptionsShown(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        String assetPath = args.getString(ARG_ASSET_PATH);
        if (imageCache == null) {
            // Pages that the pager restores after recreation are built without newInstance.
            imageCache = ImageCache.getInstance(inflater.getContext());
        }
        // Tagged before the load so that ImageTarget.onLoaded can tell whether the view still
        // wants this photo.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadBitmap(assetPath, new ImageTarget(photo, assetPath));
        if (drawable != null) {
            // A cache hit returns the drawable at once and no callback follows; a miss returns
            // null, and the ImageTarget sets the drawable later.
            photo.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set. The state is kept for
     * a page whose view is not made yet.
     */
    public void setCaptionsShown(boolean shown, boolean animate) {
        // Requires arguments, which newInstance always sets.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionPanel == null) {
            return;
        }
        captionPanel.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (animate) {
            // Fades in from alpha 0 to 1 when showing and out from 1 to 0 when hiding, over 300
            // ms.
            Animation fade = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
            fade.setDuration(300);
            captionPanel.startAnimation(fade);
        }
    }
}
