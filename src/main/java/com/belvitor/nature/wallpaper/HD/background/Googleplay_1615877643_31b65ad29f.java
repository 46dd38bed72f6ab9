package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Googleplay_1615877643_31b65ad29f {

    public Googleplay_1615877643_31b65ad29f(){
    }

    /**
     * Same routing as the other Googleplay classes; only the sublink resource differs.
     */
    public void runIntent (Context context)
    {
        Resources res = context.getApplicationContext().getResources();
        String slug = res.getString(R.string.Googleplay_1615877643_31b65ad29f_sublink);

        if (DeviceUtils.isAmazonDevice()) {
            String link = DeviceUtils.resolveAmazonSlug(slug);
            // An empty resolved slug shows a toast instead of opening anything.
            if (link.length() > 0) {
                DeviceUtils.openLink(context, "amzn://apps/" + link, "http://www.amazon.com/gp/mas/dl/" + link);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceUtils.isAlternateStore()) {
            String market = DeviceUtils.resolveAlternateLink(context, slug);
            // A null or empty alternate link does nothing, with no toast.
            if (market != null && !market.equals("")) {
                DeviceUtils.openLink(context, market, market);
            }
        } else {
            String android_market_link = "market://" + slug;
            String web_market_link;
            // The web link's prefix depends on the slug's leading keyword; only dev? slugs use
            // https.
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
