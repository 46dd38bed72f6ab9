/*
 * Builds the dashboard grid once in onCreate, after the base class has set the layout. It adds a
 * GridLayoutManager whose span count depends on the orientation at creation, optional tile
 * spacing, an optional background image on the list, the subclass's adapter and, if enabled, a
 * banner. The abstract getters let each subclass supply its own settings; only some of them are
 * read in this class.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

/**
 * A screen that lays its items out as a grid of tiles, one per class that getClassNamesArray
 * lists. The subclass gives the layout, the adapter and the grid's settings.
 */
public abstract class DashboardActivity extends AndromoActivity {
    /**
     * Shared element transitions exist from Lollipop on.
     */
    protected boolean sharedElementsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    protected abstract boolean isRootDashboard();

    public abstract String[] getClassNamesArray(Context context);

    protected abstract DashboardAdapter createAdapter();

    /**
     * 0 = no decoration, 1 = spacing of getDecorationSize() dp around each tile.
     */
    protected abstract int getDecorationType();

    protected abstract float getDecorationSize();

    protected abstract int getLayoutStyle();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getBackgroundImageDrawableId();

    protected abstract boolean getBackgroundImageEnabled();

    protected abstract boolean getShowAdsOnDashboard();

    protected abstract boolean isHiddenActivity();

    protected abstract boolean isShareActionEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls setContentView(), so R.id.recycler must be in that layout; without
        // it setLayoutManager below throws a NullPointerException.
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The span count is fixed here. For example, 2 portrait and 3 landscape spans give three
        // columns only when the activity is created in landscape.
        recyclerView.setLayoutManager(new GridLayoutManager(this, landscape ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait()));
        if (getDecorationType() == 1) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(this, getDecorationSize()));
        }
        if (getBackgroundImageEnabled()) {
            // The image is set as the list's own background, so it sits behind the tiles and the
            // spacing.
            recyclerView.setBackgroundResource(getBackgroundImageDrawableId());
        }
        recyclerView.setAdapter(createAdapter());
        if (getShowAdsOnDashboard()) {
            // The ad layout may be absent; AdHelper ignores a null container.
            AdHelper.showAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
    }
}
