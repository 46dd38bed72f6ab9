/*
 * Tests the launcher dashboard. start builds it from the package's launch intent, grid finds its
 * RecyclerView, and tap clicks a tile by adapter position and returns the intent that the click
 * started. handle registers a fake activity that resolves a view intent, which lets the store
 * tests choose what the device can open. Tests that change the manufacturer restore it in finally,
 * and each test starts a fresh dashboard.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.belvitor.nature.wallpaper.HD.background.databinding.DashboardItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String PKG = "com.belvitor.nature.wallpaper.HD.background";

    private Dashboard_000 start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        // The launch intent is handed to the activity, so it starts the same way it would from the
        // home screen.
        Dashboard_000 dash = (Dashboard_000) Robolectric.buildActivity(Dashboard_000.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dash;
    }

    private static RecyclerView grid(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycler);
    }

    private static Intent tap(Dashboard_000 dash, int position) {
        // findViewByPosition returns null for a position that is not laid out, so tap works only
        // for tiles that are on screen.
        grid(dash).getLayoutManager().findViewByPosition(position).performClick();
        return shadowOf(dash).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTitledGridOfTilesAndAnAd() {
        Dashboard_000 dash = start();
        assertEquals(dash.getString(R.string.Dashboard_000_activity_title), dash.getSupportActionBar().getTitle().toString());
        RecyclerView grid = grid(dash);
        String[] titles = dash.getResources().getStringArray(R.array.activity_000_titles);
        // The item count follows the classes array and the child count follows the titles array,
        // so both arrays must have the same length and every tile must fit on screen.
        assertEquals(dash.getResources().getStringArray(R.array.activity_000_classes).length, grid.getAdapter().getItemCount());
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View tile = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], ((DashboardItemBinding) ((ItemViewHolder) grid.getChildViewHolder(tile)).binding).itemTitle.getText().toString());
        }
        // Portrait uses four columns; after "+land" is added to the qualifiers, a newly started
        // dashboard uses five.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The ad container holds exactly one child view once the dashboard is set up.
        assertEquals(1, ((LinearLayout) dash.findViewById(R.id.contentAdLayout)).getChildCount());

        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(5, ((GridLayoutManager) grid(start()).getLayoutManager()).getSpanCount());
    }

    @Test
    public void tappingTilesOpensTheirItems() {
        Dashboard_000 dash = start();
        assertEquals(Photogallery_1615877625_42583c6668.class.getName(), tap(dash, 0).getComponent().getClassName());
        assertEquals(Custompage_1615877642_bb7ebbb526.class.getName(), tap(dash, 1).getComponent().getClassName());
        Intent store = tap(dash, 2);
        // The third tile opens no screen of the app; it opens a view intent for the app's own
        // store page.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PKG, store.getDataString());

        View tile = grid(dash).getLayoutManager().findViewByPosition(2);
        DashboardItemBinding b = (DashboardItemBinding) ((ItemViewHolder) grid(dash).getChildViewHolder(tile)).binding;
        // Each transition name is a view prefix followed by the tile position, so tile 2 gets
        // item_root_2, item_image_2 and item_title_2.
        assertEquals("item_root_2", b.itemRoot.getTransitionName());
        assertEquals("item_image_2", b.itemImage.getTransitionName());
        assertEquals("item_title_2", b.itemTitle.getTransitionName());

        dash.onItemClick(tile, 4, 4, b);
        assertNull(shadowOf(dash).getNextStartedActivity());
        // A tap while the grid is being laid out again reports no position.
        grid(dash).getAdapter().notifyDataSetChanged();
        tile.performClick();
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    /** Installs an app of package pkg that views url (only in that package when inPkg). */
    private static void handle(String url, String pkg, boolean inPkg) {
        // The fake activity is named pkg.Main. When inPkg is true, the intent is registered with
        // its package set, so it matches only lookups that name that package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(inPkg ? view.setPackage(pkg) : view, info);
    }

    @Test
    public void storeLinksFollowTheDevice() {
        Dashboard_000 dash = start();
        // No app takes market://: the web page of the store opens.
        String web = "http://play.google.com/store/apps/details?id=" + PKG;
        handle(web, "web.browser", false);
        shadowOf(dash.getApplication()).checkActivities(true);
        new Googleplay_1615877642_bd410984c4().runIntent(dash);
        assertEquals(web, shadowOf(dash).getNextStartedActivity().getDataString());
        // Checks are turned off again, so later starts in this test succeed without any resolver.
        shadowOf(dash.getApplication()).checkActivities(false);

        String maker = Build.MANUFACTURER;
        // The static manufacturer field is overwritten to change which store scheme is used, and
        // finally restores the old value so other tests see the real one.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        try {
            new Googleplay_1615877642_bd410984c4().runIntent(dash);
            assertEquals("amzn://apps/android?p=" + PKG, shadowOf(dash).getNextStartedActivity().getDataString());
            // Under the same manufacturer, the second store object starts nothing and shows
            // unable_to_open_market_link instead.
            new Googleplay_1615877643_31b65ad29f().runIntent(dash);
            assertNull(shadowOf(dash).getNextStartedActivity());
            assertEquals(dash.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void alternateStoreOpensItsLinkOrNothing() {
        Dashboard_000 dash = start();
        // With other.store recorded as the installer, the details link is opened through that
        // package's registered handler. The developer link, which nothing there takes, starts
        // nothing.
        dash.getPackageManager().setInstallerPackageName(PKG, "other.store");
        // The store's app takes market://details links, and no market://developer links.
        handle("market://details?id=" + PKG, "other.store", true);
        new Googleplay_1615877642_bd410984c4().runIntent(dash);
        assertEquals("market://details?id=" + PKG, shadowOf(dash).getNextStartedActivity().getDataString());
        new Googleplay_1615877643_31b65ad29f().runIntent(dash);
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void upFromAChildReturnsToTheDashboard() {
        Dashboard_000 dash = start();
        // The dashboard is the top screen, so its action bar shows no up arrow.
        assertEquals(0, dash.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The gallery is built from the intent that the first tile started, the way a user reaches
        // it.
        Activity gallery = Robolectric.buildActivity(Photogallery_1615877625_42583c6668.class, tap(dash, 0)).setup().get();
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Dashboard_000.class.getName(), up.getComponent().getClassName());
        // Up starts the dashboard with CLEAR_TOP, so the screens above an existing dashboard are
        // removed instead of a second dashboard being stacked.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void glideStartsWithArgb8888() throws Exception {
        // getDecodeFormat is not public, so it is read through reflection. Glide.get builds the
        // app's Glide instance on first use, with its configured options.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
