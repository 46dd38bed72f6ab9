/*
 * Fills a screen's ad container with one banner for a placement; showAd always uses the CONTENT
 * placement.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.StandInAdView;

/**
 * Places a banner in a screen's ad layout. The ad network is not part of this app: the banner is
 * the stand-in of stubs/ads.
 */
public class AdHelper {
    public static void showAd(Activity activity, LinearLayout adLayout) {
        loadBanner(activity, adLayout, AdConfig.AdIds.CONTENT);
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.AdIds adId) {
        if (adLayout == null) {
            return;
        }
        StandInAdView banner = new StandInAdView(activity, adId.unitId);
        // Clearing first means a repeated call, such as a delayed reload, replaces the banner
        // instead of adding a second one.
        adLayout.removeAllViews();
        adLayout.addView(banner);
        banner.loadAd();
    }
}
