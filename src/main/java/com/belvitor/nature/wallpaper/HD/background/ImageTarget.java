/*
 * Couples one ImageView with the asset path it was tagged for. It holds the view weakly, so a
 * pending load does not keep a closed screen's views alive. ImageCache asks it for a decode size
 * before loading and hands it the drawable afterwards.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Where a photo loaded later goes: the view gets it only while its tag is still the photo's asset
 * path, so a view that was bound to another photo meanwhile keeps that one.
 */
public class ImageTarget {
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;

    public ImageTarget(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<>(view);
        this.assetPath = assetPath;
    }

    /**
     * The largest size worth decoding for the view: its fixed size where it has one, else the
     * texture limits.
     */
    int[] getMaxSize() {
        ImageView view = viewRef.get();
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        // Only positive sizes count: MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 fall through to
        // the texture limits.
        if (params != null && params.width > 0 && params.height > 0) {
            return new int[] { params.width, params.height };
        }
        return new int[] { TextureLimits.maxBitmapWidth, TextureLimits.maxBitmapHeight };
    }

    void onLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // If the view was collected or its tag changed, the drawable is dropped here, though it
        // stays in ImageCache.
        if (view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
