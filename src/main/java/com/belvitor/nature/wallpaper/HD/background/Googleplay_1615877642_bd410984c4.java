package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Googleplay_1615877642_bd410984c4 {

    public Googleplay_1615877642_bd410984c4(){
    }

    /**
     * Opens the store page named by this class's sublink string. The slug is routed one of three
     * ways, depending on which store the device is set up for.
     */
    public void runIntent (Context context)
    {
        Resources res = context.getApplicationContext().getResources();
        String slug = res.getString(R.string.Googleplay_1615877642_bd410984c4_sublink);

        if (DeviceUtils.isAmazonDevice()) {
            String link = DeviceUtils.resolveAmazonSlug(slug);
            // An empty resolved slug means no counterpart exists, so the user gets a toast
            // instead.
            if (link.length() > 0) {
                DeviceUtils.openLink(context, "amzn://apps/" + link, "http://www.amazon.com/gp/mas/dl/" + link);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceUtils.isAlternateStore()) {
            String market = DeviceUtils.resolveAlternateLink(context, slug);
            // A null or empty alternate link is dropped silently, with no toast.
            if (market != null && !market.equals("")) {
                DeviceUtils.openLink(context, market, market);
            }
        } else {
            String android_market_link = "market://" + slug;
            String web_market_link;
            // details? and developer? slugs go under the store's apps path over http, and dev?
            // slugs over https. Anything else is appended directly to the store path.
            if (slug.startsWith("details?") || slug.startsWith("developer?")) {
                web_market_link = "http://play.google.com/store/apps/" + slug;
            } else if (slug.startsWith("dev?")) {
                web_market_link = "https://play.google.com/store/apps/" + slug;
            } else {
                web_market_link = "http://play.google.com/store/" + slug;
            }
            DeviceUtils.openLink(context, android_market_link, web_market_link);
        }
    }
}
