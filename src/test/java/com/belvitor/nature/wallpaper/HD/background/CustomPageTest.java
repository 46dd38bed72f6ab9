/*
 * Drives the custom page activity through its WebView under Robolectric. Helpers open the page
 * either from an explicit intent or by tapping the dashboard's second tile and replaying the
 * intent that the tap recorded. The tests then feed URLs and callbacks straight into the
 * WebViewClient, WebChromeClient and download listener that the page installed. Each open call
 * sets the controller and page fields that link and the tests read, so open must run first in
 * every test; started activities and toasts are read from the application's shadow.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-14: the custom page, its links and its location prompt. */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * Every URL loaded in these tests starts with this asset folder, and index.html is the default
     * page.
     */
    static final String DIR = "file:///android_asset/Custompage_1615877642_bb7ebbb526/";
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<Custompage_1615877642_bb7ebbb526> controller;
    Custompage_1615877642_bb7ebbb526 page;

    private ShadowWebView open(Intent intent) {
        controller = Robolectric.buildActivity(Custompage_1615877642_bb7ebbb526.class, intent).setup();
        page = controller.get();
        // Idling the main looper runs whatever the page posted during setup, so the shadow's last
        // loaded URL is current when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView);
    }

    /** As a user gets there: the launcher's dashboard, its second tile. */
    private ShadowWebView fromDashboard() {
        Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        RecyclerView grid = dashboard.findViewById(R.id.recycler);
        // The grid has no child tile views until it is measured and laid out; after that,
        // getChildAt(1) is the second tile.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The click only records an intent on the application shadow; started() takes that intent
        // and open builds the real page from it.
        grid.getChildAt(1).performClick();
        return open(started());
    }

    private ShadowWebView open(String extra) {
        return open(new Intent(app, Custompage_1615877642_bb7ebbb526.class)
                .putExtra("com.belvitor.nature.wallpaper.HD.background.NAVIGATION_PAGE", extra));
    }

    private boolean link(String url) {
        // Returns the page client's decision: true means the page handled the URL itself, by
        // starting an activity or showing a toast, and false lets the WebView load it.
        return shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next intent
        // and null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void secondDashboardTileShowsTheBundledPage() throws Exception {
        ShadowWebView web = fromDashboard();
        assertEquals(DIR + "index.html", page.getString(R.string.Custompage_1615877642_bb7ebbb526_webview_content));
        assertEquals(DIR + "index.html", web.getLastLoadedUrl());
        // Opening and closing the asset proves the file is bundled, because a missing asset throws
        // IOException.
        app.getAssets().open("Custompage_1615877642_bb7ebbb526/index.html").close();
    }

    @Test
    public void navigationExtraOpensOnlyFilesInsideThePageFolder() throws Exception {
        assertEquals(DIR + "page2.html", open("/page2.html").getLastLoadedUrl());
        app.getAssets().open("Custompage_1615877642_bb7ebbb526/page2.html").close();
        // A plain parent segment and its percent-encoded form must both fall back to index.html
        // rather than leave the folder. The URL is passed as the assertion message, so a failing
        // case names itself.
        for (String outside : new String[] {"/../x.html", "/%2E%2E/x.html"}) {
            assertEquals(outside, DIR + "index.html", open(outside).getLastLoadedUrl());
        }
    }

    @Test
    public void refreshShowsProgressWhileLoadingAndReloadsTheCurrentPage() {
        ShadowWebView web = fromDashboard();
        WebViewClient client = web.getWebViewClient();
        // The refresh item shows its progress action view from page start until page finish.
        client.onPageStarted(page.webView, DIR + "page2.html", null);
        assertTrue(page.refreshMenuItem.isActionViewExpanded());
        client.onPageFinished(page.webView, DIR + "page2.html");
        assertFalse(page.refreshMenuItem.isActionViewExpanded());
        // Refresh reloads the URL that started last, page2.html here, not the index page that open
        // loaded.
        assertTrue(page.onOptionsItemSelected(page.refreshMenuItem));
        assertEquals(DIR + "page2.html", web.getLastLoadedUrl());
    }

    @Test
    public void backWalksTheWebHistory() {
        ShadowWebView web = fromDashboard();
        // Two history entries give one step back, so the back key moves the WebView back instead
        // of finishing the activity.
        web.pushEntryToHistory(DIR + "index.html");
        web.pushEntryToHistory(DIR + "page2.html");
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void failureOfTheCurrentPageOffersRetry() {
        ShadowWebView web = fromDashboard();
        WebViewClient client = web.getWebViewClient();
        String url = DIR + "index.html";
        client.onPageStarted(page.webView, url, null);
        // An error for a resource other than the page that started last, here an image, is
        // ignored: no dialog appears and the page URL stays loaded.
        client.onReceivedError(page.webView, -2, "failed", "https://example.com/a.png");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(url, web.getLastLoadedUrl());

        // An error for the current page replaces it with about:blank and shows a retry dialog. The
        // dialog's positive button reloads the failed URL once the main looper runs.
        client.onReceivedError(page.webView, -2, "failed", url);
        assertEquals("about:blank", web.getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, web.getLastLoadedUrl());

        // After the pause the page still blanks on error, but no new dialog is shown, so the
        // latest dialog is still the earlier one.
        controller.pause();
        client.onReceivedError(page.webView, -2, "failed", url);
        assertEquals("about:blank", web.getLastLoadedUrl());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialerAndAppLinksLeaveThePageWithAToastWhenNoAppTakesThem() {
        fromDashboard();
        assertTrue(link("tel:+15550100"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());

        // With activity checks on, starting an intent that nothing resolves fails, and the page
        // reports each scheme with its own toast. Each array position pairs a URL with its
        // expected message.
        shadowOf(app).checkActivities(true);
        String[] urls = {"tel:+15550100", "mailto:a@example.com", "geo:0,0?q=park", "market://details?id=x", "vnd.youtube:abc"};
        int[] toasts = {R.string.dialer_not_available, R.string.no_email_clients_configured,
                R.string.no_app_found_to_open_map_location, R.string.no_app_found_to_open_market_link, R.string.no_app_found_to_open_url};
        for (int i = 0; i < urls.length; i++) {
            assertTrue(link(urls[i]));
            assertEquals(urls[i], app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void internalWebAndOtherLinksAndDownloads() {
        ShadowWebView web = fromDashboard();
        assertTrue(link("andromo://Photogallery_1615877625_42583c6668"));
        assertEquals(Photogallery_1615877625_42583c6668.class.getName(), started().getComponent().getClassName());
        assertTrue(link("andromo://Unknown"));
        assertEquals(app.getString(R.string.failed_to_open_url, "andromo://Unknown"), ShadowToast.getTextOfLatestToast());

        // Web links and links into the asset folder return false so that the WebView loads them
        // itself, and no activity is started for them.
        for (String url : new String[] {"http://example.com/", "https://example.com/", DIR + "page2.html"}) {
            assertFalse(url, link(url));
        }
        assertNull(started());

        // An intent: URL that carries browser_fallback_url is answered with a view intent for its
        // percent-decoded fallback address.
        assertTrue(link("intent:#Intent;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fapp;end"));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());

        // The download listener hands the file URL and the MIME type to a view intent; an empty
        // user agent and an empty content disposition are accepted.
        web.getDownloadListener().onDownloadStart("https://example.com/a.pdf", "", "", "application/pdf", 1);
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/a.pdf", download.getDataString());
        assertEquals("application/pdf", download.getType());

        shadowOf(app).checkActivities(true);
        // An unknown scheme that no app takes falls back to the generic no_app_found_to_open_url
        // toast.
        assertTrue(link("spotify:track:1"));
        assertEquals(app.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationIsDeniedWhileOff() {
        ShadowWebView web = fromDashboard();
        // The one-element array lets the lambda record the callback's answer; a null left in it
        // would mean that the callback was never called.
        Boolean[] allowed = {null};
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
        assertEquals(Boolean.FALSE, allowed[0]);
        assertNull(shadowOf(page).getLastRequestedPermission());
        // A permission result that arrives while location is off must not throw, so the test
        // passes when this call returns.
        page.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {0});
    }
}
