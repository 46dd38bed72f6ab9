/*
 * Static helpers for devices and links. They detect Amazon hardware, map Google Play slugs to
 * Amazon's, check which store installed the app, open links with a fallback, and route internal
 * links to the app's own screens by class name. The installer checks query the package manager on
 * each call and keep no state.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class DeviceUtils {
    static final String PLAY_STORE = "com.android.vending";
    static final String AMAZON_STORE = "com.amazon.venezia";

    /**
     * Amazon's devices have no way to set an app's photo as wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        return isAmazonDevice();
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The Amazon store's counterpart of a Google Play slug: "details?id=P" is "android?p=P" and
     * "search?q=Q" is "android?s=Q"; "" for any other slug, which Amazon has no page for.
     */
    public static String resolveAmazonSlug(String slug) {
        // "details?id=com.example.app" becomes "android?p=com.example.app", while "dev?id=X"
        // matches neither prefix and gives "". The prefixes are case-sensitive.
        if (slug.startsWith("details?id=")) {
            return "android?p=" + slug.substring("details?id=".length());
        } else if (slug.startsWith("search?q=")) {
            return "android?s=" + slug.substring("search?q=".length());
        }
        return "";
    }

    /**
     * The app was installed by a store other than Google Play or Amazon's.
     */
    public static boolean isAlternateStore() {
        Context context = AndromoApplication.getInstance();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer, as for an app installed outside any store, counts as not alternate.
        return installer != null && !installer.equals(PLAY_STORE) && !installer.equals(AMAZON_STORE);
    }

    /**
     * The market link of the slug when the store that installed the app opens it, else "".
     */
    public static String resolveAlternateLink(Context context, String slug) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // With a null installer, setPackage(null) removes the package restriction, so any app that
        // handles market links satisfies the check.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + slug)).setPackage(installer);
        return context.getPackageManager().resolveActivity(intent, 0) != null ? "market://" + slug : "";
    }

    /**
     * Opens the primary link, and the fallback link when no app takes the primary one.
     */
    public static void openLink(Context context, String primary, String fallback) {
        try {
            openUrl(context, primary);
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException from the fallback is not caught and reaches the caller.
            openUrl(context, fallback);
        }
    }

    public static void openUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no installed app handles the uri; openLink relies
        // on that.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A chooser of the apps that view the uri, titled with the given type of link.
     */
    public static Intent createViewIntent(Uri uri, String defaultType) {
        return Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), defaultType);
    }

    /**
     * Opens the app's own screen that an internal link names by its class's simple name, as in
     * "andromo://Custompage_1615877642_bb7ebbb526"; false when the app has no such screen.
     */
    public static boolean openInternalUri(Activity activity, Uri uri) {
        // A uri without a host gives null, which matches no name, so the method returns false.
        String name = uri.getHost();
        for (String className : activity.getResources().getStringArray(R.array.activity_000_classes)) {
            // Compares only the part after the last dot, ignoring case; the first match in array
            // order wins.
            if (className.substring(className.lastIndexOf('.') + 1).equalsIgnoreCase(name)) {
                ActivityLauncher.launch(activity, className);
                // Returns true once a match is handed to ActivityLauncher, even if the launch then
                // fails and is only logged.
                return true;
            }
        }
        return false;
    }
}
