/*
 * Implemented by the screen that DashboardAdapter receives as its Context.
 */
package com.belvitor.nature.wallpaper.HD.background;

/**
 * A screen whose adapter binds its items through the utils it hands out.
 */
public interface ItemBindingHost {
    ItemBindingUtils getItemBindingUtils();
}
