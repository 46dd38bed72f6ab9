/*
 * DashboardAdapter calls bind for every tile with that tile's title.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.databinding.ViewDataBinding;

/**
 * Puts one dashboard item's values into its binding.
 */
public interface ItemBindingUtils {
    void bind(ViewDataBinding binding, String title);
}
