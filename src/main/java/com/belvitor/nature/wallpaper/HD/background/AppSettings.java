/*
 * Reads theme resource ids for the application or for the calling activity.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;

public class AppSettings {
    /**
     * The application's theme.
     */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }

    /**
     * The theme of the screen that the context is.
     */
    public static int resolveId(Context context) {
        // Uses the context's runtime class, so a context that is not a declared activity gets the
        // application theme.
        return ThemeUtils.getThemeResId(context, context.getClass().getName());
    }
}
