/*
 * Stand-in for the ad network's banner view. The ad service is not rebuilt here: this view only
 * shows a plain labelled strip where the banner goes, so that the screens' ad layouts can be seen.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class StandInAdView extends TextView {
    private final String adUnitId;

    public StandInAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        setTextColor(Color.DKGRAY);
    }

    public void loadAd() {
        setText("Ad (" + adUnitId + ")");
    }
}
