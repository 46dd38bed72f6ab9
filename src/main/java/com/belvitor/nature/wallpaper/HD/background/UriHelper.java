/*
 * Turns a link into the uri that is actually opened: applyOptions passes the uri through, and
 * resolve unwraps "intent:" links with Intent.parseUri.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class UriHelper {
    /**
     * Applies a link's handling options, given as flags, to the uri that is handed to another
     * app. No option of this app's links changes the uri, so it is returned as it is.
     */
    public static Uri applyOptions(Uri uri, int options) {
        return uri;
    }

    /**
     * The uri that a link stands for: for an "intent:" link the data of its intent, or its
     * browser fallback url when it has no data; any other uri as it is.
     */
    public static Uri resolve(Uri uri) throws URISyntaxException {
        // The scheme check ignores case, so "INTENT:" links are parsed too.
        if (!"intent".equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        // Throws URISyntaxException for a malformed intent uri, and resolve passes it on to its
        // caller.
        Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
        if (intent.getData() != null) {
            return intent.getData();
        }
        return Uri.parse(intent.getStringExtra("browser_fallback_url"));
    }
}
