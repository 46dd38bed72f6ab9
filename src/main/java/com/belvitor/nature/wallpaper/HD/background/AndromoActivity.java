/*
 * Base activity that runs the same onCreate sequence for every screen. Detail screens get an extra
 * style layered onto the theme, then the subclass sets its layout. If the layout has a toolbar and
 * the subclass enables it, the toolbar becomes the action bar, with an Up arrow only when
 * isParentReachable is true. Pressing Up then starts the dashboard and finishes this screen
 * instead of using the back stack.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: sets the screen's layout, its toolbar, and Up back to the dashboard when
 * the screen is one of the dashboard's items.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    /**
     * Decides both whether the Up arrow is shown and whether a home press is handled here.
     */
    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /**
     * Sets the screen's layout with setContentView(int).
     */
    protected abstract void setContentView();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The style laid over the theme of a detail screen.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style is applied before super.onCreate so that it is in the theme before any
            // view is inflated.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // The layout must exist before the toolbar lookup; a layout without R.id.toolbar leaves
        // toolbar null and skips the action bar setup.
        setContentView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null && isToolbarEnabled()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleResId);
        }
    }

    /**
     * Called when the ads can be loaded later than the screen's start; the screens load their
     * banner again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            startActivity(Dashboard_000.createIntent(this));
            // Finishing keeps this screen from staying under the dashboard in the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A screen's parent (the dashboard) is reachable when the parent lists the screen's class.
     */
    public static class ReachabilityChecker {
        public boolean isReachable(AndromoActivity activity, String themeName) {
            return Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }
}
