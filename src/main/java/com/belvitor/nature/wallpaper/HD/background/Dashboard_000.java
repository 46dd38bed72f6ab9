/*
 * Configures a dashboard screen whose grid items launch activities named in the string array
 * R.array.activity_000_classes. The base DashboardActivity reads the fixed getters here for
 * layout, decoration, background, toolbar, ads and analytics. createAdapter gives the adapter this
 * activity as both click listener and binding host. A click arrives through the ViewHolder
 * overload, which reduces it to a position, item id and binding and passes them to the
 * four-argument onItemClick. That method maps the position to a class name, may tag the item's
 * views with transition names, launches the activity and resets the shared DashboardState
 * pending-transition fields.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitor.nature.wallpaper.HD.background.databinding.DashboardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements ItemClickListener, ItemBindingHost {
    private static final boolean rootDashboard = true;
    private boolean transitionsEnabled = true;
    private boolean decorationsEnabled = true;

    @Override
    protected boolean isRootDashboard() {
        return rootDashboard;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Dashboard_000_activity_title);
    }

    @Override
    public String[] getClassNamesArray(Context context) {
        Resources resources = context.getResources();
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // rootDashboard is fixed to true, so this always returns false and the checker's
        // "material" lookup is never reached.
        return !isRootDashboard() && reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }

    @Override
    protected DashboardAdapter createAdapter() {
        // This activity is passed twice, once as the click listener and once as the binding host;
        // the "16:9" string goes to the adapter unchanged.
        return new DashboardAdapter(this, this, "16:9");
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getBackgroundImageDrawableId() {
        // No drawable id is supplied because getBackgroundImageEnabled returns false.
        return 0;
    }

    @Override
    protected boolean getBackgroundImageEnabled() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override
    protected boolean getShowAdsOnDashboard() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity's setup is finished before the title is
        // set; it reuses the string that the analytics title reads.
        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }

    /**
     * Static, so one instance is shared by every Dashboard_000 activity; getItemBindingUtils
     * creates it on first use and returns the same object afterwards.
     */
    private static DefaultItemBindingUtils itemBindingUtils;

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    public Class<DashboardItemBinding> getItemBindingClass() {
        return DashboardItemBinding.class;
    }

    public DashboardItemBinding getBinding(ViewDataBinding binding) throws ClassCastException {
        // Class.cast throws ClassCastException when the binding is another type and returns null
        // for a null binding.
        return DashboardItemBinding.class.cast(binding);
    }

    /**
     * Created once when the class loads; in this class only isParentReachable uses it.
     */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Dashboard_000.class);
        // With CLEAR_TOP, if this dashboard is already in the back stack, the activities above it
        // are closed instead of a second dashboard being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onItemClick(View clickedView, ItemViewHolder viewHolder) {
        ViewDataBinding binding = viewHolder.binding;
        // Position and id are read from the holder when the click happens, so they reflect the
        // adapter's current state rather than its state at bind time.
        int position = viewHolder.getAdapterPosition();
        long itemId = viewHolder.getItemId();
        onItemClick(clickedView, position, itemId, binding);
    }

    public void onItemClick(View clickedView, int position, long itemId, ViewDataBinding binding) {
        Resources resources = getResources();
        String[] classes = resources.getStringArray(R.array.activity_000_classes);
        // Positions index both resource arrays, so their order must match the adapter's. Clicks with
        // no position (-1, while the grid lays out again) or past the end of the class array do
        // nothing.
        if (position >= 0 && position < classes.length) {
            String className = classes[position];
            // sharedElementsEnabled comes from the base activity, and both branches launch the
            // same class; the true branch only tags views first.
            if (sharedElementsEnabled) {
                // Resolves the theme configured for the target class name and reads its
                // app_bar_layout attribute, so the flags below depend on the destination screen.
                int appBarLayoutId = ThemeUtils.getAttributeValue(ThemeUtils.resolveTheme(this, className), R.attr.app_bar_layout);
                boolean usingCollapsingToolbar = false;
                boolean usingImage = false;
                // Sets the two flags from the target's app bar layout; any other layout leaves
                // both false.
                switch (appBarLayoutId) {
                    case R.layout.collapsing_app_bar_with_image:
                        usingCollapsingToolbar = true;
                        break;
                    case R.layout.collapsing_app_bar_no_image:
                        usingCollapsingToolbar = true;
                        usingImage = true;
                        break;
                    case R.layout.standard_app_bar_no_image:
                        usingImage = true;
                        break;
                    default:
                        break;
                }
                // This cast assumes that items were bound with DashboardItemBinding, as
                // getItemBindingClass declares; any other binding type throws ClassCastException
                // here.
                DashboardItemBinding viewBinder = (DashboardItemBinding) binding;
                View itemRootView = viewBinder.itemRoot;
                if (itemRootView != null) {
                    // Names include the item id, so item id 7 gives "item_root_7", and the names
                    // differ between items with different ids.
                    ViewCompat.setTransitionName(itemRootView, "item_root_" + itemId);
                }
                View itemImageView = viewBinder.itemImage;
                if (itemImageView != null) {
                    ViewCompat.setTransitionName(itemImageView, "item_image_" + itemId);
                }
                View itemTitleView = viewBinder.itemTitle;
                if (itemTitleView != null) {
                    ViewCompat.setTransitionName(itemTitleView, "item_title_" + itemId);
                }
                // Either lookup returns null when the window has no such system bar view.
                View statusBarBackground = this.findViewById(android.R.id.statusBarBackground);
                View navigationBarBackground = this.findViewById(android.R.id.navigationBarBackground);

                List<Pair<View, String>> participants = new ArrayList<>(8);
                if (itemImageView != null) {
                    // The image is paired with the target's "activity_image" only when it shows a
                    // real drawable rather than a plain ColorDrawable and usingImage is false;
                    // otherwise it is paired with "app_bar_layout".
                    if (!(((ImageView) itemImageView).getDrawable() instanceof ColorDrawable) && !usingImage) {
                        participants.add(Pair.create(itemImageView, "activity_image"));
                    } else {
                        participants.add(Pair.create(itemImageView, "app_bar_layout"));
                    }
                }
                if (itemTitleView != null) {
                    // The title pairs with "collapsing_toolbar" when the target uses a collapsing
                    // app bar, and otherwise with "toolbar".
                    if (usingCollapsingToolbar) {
                        participants.add(Pair.create(itemTitleView, "collapsing_toolbar"));
                    } else {
                        participants.add(Pair.create(itemTitleView, "toolbar"));
                    }
                }
                participants.add(Pair.create(statusBarBackground, "android:status:background"));
                participants.add(Pair.create(navigationBarBackground, "android:navigation:background"));
                participants.add(Pair.create((View) toolbar, "toolbar"));
                participants.toArray(new Pair[participants.size()]);
                ActivityLauncher.launch(this, className);
            } else {
                ActivityLauncher.launch(this, classes[position]);
            }

            // Clears the shared pending-transition state after every launch, so nothing from an
            // earlier click carries over; clicks that fail the range check leave it as it was.
            DashboardState.transitionPending = false;
            DashboardState.pendingPosition = 0;
        }
    }

    private void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected boolean isHiddenActivity() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean isShareActionEnabled() {
        return true;
    }
}
