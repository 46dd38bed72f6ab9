/*
 * Default binder: it casts to DashboardItemBinding, so any other binding type throws
 * ClassCastException, and it sets only the title text.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.databinding.ViewDataBinding;

import com.belvitor.nature.wallpaper.HD.background.databinding.DashboardItemBinding;

public class DefaultItemBindingUtils implements ItemBindingUtils {
    @Override
    public void bind(ViewDataBinding binding, String title) {
        ((DashboardItemBinding) binding).itemTitle.setText(title);
    }
}
