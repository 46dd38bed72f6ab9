/*
 * Resolves an activity's theme from the manifest through PackageManager, builds a Theme object
 * from it, and reads attribute resource ids from a theme.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

public class ThemeUtils {
    /**
     * The theme resource of the named activity as the manifest gives it, else the application's.
     */
    public static int getThemeResId(Context context, String className) {
        try {
            // getThemeResource falls back to the application's theme when the activity declares
            // none; an unknown class name throws NameNotFoundException, which is caught below.
            return context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }

    /**
     * The theme that the named activity runs with.
     */
    public static Resources.Theme resolveTheme(Context context, String className) {
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(getThemeResId(context, className), true);
        return theme;
    }

    /**
     * The resource id that the theme gives the attribute, or 0 when it gives none.
     */
    public static int getAttributeValue(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is true so references are followed; an attribute that holds a plain value,
        // such as a literal color, also yields resourceId 0.
        return theme.resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
