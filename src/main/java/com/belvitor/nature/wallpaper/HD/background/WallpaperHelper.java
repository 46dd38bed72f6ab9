/*
 * Wallpaper decisions for the photo screens. isChooserPreferred and hasFallback always return
 * false. launchFallback wraps ACTION_SET_WALLPAPER in a chooser titled from
 * R.string.set_as_chooser_title.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.content.Intent;

/**
 * How the photo screens set a wallpaper.
 */
public class WallpaperHelper {
    /**
     * Platforms that can set the wallpaper directly (before Gingerbread) do so, without the
     * "set as" chooser.
     */
    public static boolean isChooserPreferred() {
        return false;
    }

    /**
     * When no app takes the photo, the photo screens set it as wallpaper themselves, so the
     * system's wallpaper picker is not offered instead.
     */
    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void launchFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException if no app answers ACTION_SET_WALLPAPER.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
