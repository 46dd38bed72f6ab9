/*
 * Scheme tests and display formatting for link uris; every method is static and stateless, and
 * scheme comparisons ignore case.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.net.Uri;

public class UriChecker {
    /**
     * The scheme of the app's own links, such as "andromo://Photogallery_1615877625_42583c6668".
     */
    public static final String INTERNAL_SCHEME = "andromo";

    public static boolean isInternalUri(Uri uri) {
        // A relative uri has a null scheme and so is not internal.
        return INTERNAL_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Web links, and the pages bundled in the app's assets.
     */
    public static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || ("file".equalsIgnoreCase(scheme) && uri.getPath() != null && uri.getPath().startsWith("/android_asset/"));
    }

    /**
     * The uri with its scheme in lower case, as intent filters match it.
     */
    public static Uri normalize(Uri uri) {
        return uri.normalizeScheme();
    }

    /**
     * The decoded uri, without the scheme for the links whose scheme only says what they are
     * ("tel:+1 555" shows as "+1 555").
     */
    public static String getDisplayString(Uri uri) {
        if (uri.isOpaque()) {
            return uri.getSchemeSpecificPart();
        }
        return Uri.decode(uri.toString());
    }

    /**
     * A web address as people write it: no "http://" or "https://" and no closing "/".
     */
    public static String formatForDisplay(String url) {
        String text = url.replaceFirst("(?i)^https?://", "");
        return text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
    }
}
