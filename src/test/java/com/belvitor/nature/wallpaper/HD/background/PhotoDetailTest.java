/*
 * Tests the photo detail screen, a pager with one fragment page per photo, reached from the
 * gallery. detail starts it at an index through the index_position extra, and page asks the pager
 * adapter for the fragment at a position and returns that fragment's view. menu fires a toolbar
 * item, and longPress with pick drives the photo's context menu. The tests check titles and
 * captions, the caption toggle across recreation, sharing copies through a FileProvider, the
 * wallpaper permission flow, and the items hidden for one manufacturer, whose value is restored in
 * finally.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailTest {
    /**
     * The storage permission as a string, used in requests, grants and results.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void galleryTapOpensPagerWithPhotoTitleAndCaption() throws Exception {
        Activity dash = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        // tap lays the window out first, because the RecyclerView has no child tiles before
        // layout.
        Intent gallery = tap(dash, 0);
        assertEquals(Photogallery_1615877625_42583c6668.class.getName(), gallery.getComponent().getClassName());
        Intent detail = tap(Robolectric.buildActivity(Photogallery_1615877625_42583c6668.class, gallery).setup().get(), 1);
        Photogallery_1615877625_42583c6668_Content a = Robolectric.buildActivity(Photogallery_1615877625_42583c6668_Content.class, detail).setup().get();
        // The gallery holds three photos, and the pager opens on the tapped one.
        assertEquals(3, a.pager.getAdapter().getCount());
        assertEquals(1, a.pager.getCurrentItem());
        View page = page(a, 1);
        assertEquals("Lake", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("Still water under a clear sky", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // The photo loads asynchronously, so the loop polls every 10 ms for up to ten seconds.
        for (long end = System.currentTimeMillis() + 10000; photo.getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() > 0);
        // Idling after setCurrentItem lets the pager create the page for the new item before it is
        // read.
        a.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Desert", ((TextView) page(a, a.pager.getCurrentItem()).findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        ActivityController<Photogallery_1615877625_42583c6668_Content> c = detail(0);
        Photogallery_1615877625_42583c6668_Content a = c.get();
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.caption_panel).getVisibility());
        // The toggle animates the panel on the current page and hides the panels on every live
        // page, including the neighbour that the pager keeps.
        menu(a, R.id.captions);
        assertNotNull(page(a, 0).findViewById(R.id.caption_panel).getAnimation());
        assertEquals(View.GONE, page(a, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(a, 1).findViewById(R.id.caption_panel).getVisibility());
        // The hidden state survives recreate, so pages of the new activity start hidden, and a
        // second toggle shows them again.
        a = c.recreate().get();
        assertEquals(View.GONE, page(a, a.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
        menu(a, R.id.captions);
        assertEquals(View.VISIBLE, page(a, a.pager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void shareFromToolbarAndContextMenuSendsCopiedAssetThroughFileProvider() throws Exception {
        Photogallery_1615877625_42583c6668_Content a = detail(1).get();
        menu(a, R.id.share);
        checkShare(a, "lake.jpg");
        // The context menu lists the wallpaper item first and Share second, so pick(1) shares.
        assertEquals("[Set as wallpaper, Share]", longPress(a).toString());
        pick(1);
        checkShare(a, "lake.jpg");
        // When the copy can't be written, nothing is shared and the screen stays.
        File files = a.getFilesDir();
        for (File f : files.listFiles()) {
            f.delete();
        }
        // The files folder is emptied and then replaced by a plain file of the same name, so
        // writing the copy fails.
        assertTrue(files.delete() && files.createNewFile());
        menu(a, R.id.share);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksPermissionThenOffersCopyOrSetsDirectly() throws Exception {
        Photogallery_1615877625_42583c6668_Content a = detail(2).get();
        menu(a, R.id.set_as_wallpaper);
        // Request code 2 marks this storage request. The queue is drained next, so the check after
        // the denial sees only what the denial started.
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a).getNextStartedActivity();
        assertEquals(WRITE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {-1});
        assertNull(shadowOf(a).getNextStartedActivity());
        // From here on a rationale is due, so the second screen shows the explanation dialog and
        // requests only after its positive button is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Photogallery_1615877625_42583c6668_Content b = detail(0).get();
        menu(b, R.id.set_as_wallpaper);
        assertNull(shadowOf(b).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(b).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(WRITE);
        // The grant goes to the first screen, whose request is still pending. The photo is copied
        // to wallpaper.jpg and offered through an ATTACH_DATA chooser.
        a.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {0});
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nature Wallpaper HD");
        byte[] desert = asset("desert.jpg");
        assertArrayEquals(desert, bytes(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A change broadcast after the chooser has been offered shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // With activity checks on, no app takes the attach intent, so the wallpaper item sets the
        // decoded photo directly. One success toast follows, however many change broadcasts
        // arrive.
        shadowOf(app).checkActivities(true);
        longPress(a);
        pick(0);
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(BitmapFactory.decodeByteArray(desert, 0, desert.length)));
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonDeviceOffersNoWallpaperItems() {
        String maker = Build.MANUFACTURER;
        // Under this manufacturer, the toolbar has no wallpaper item and the context menu lists
        // only Share.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        try {
            Photogallery_1615877625_42583c6668_Content a = detail(0).get();
            assertNull(a.toolbar.getMenu().findItem(R.id.set_as_wallpaper));
            assertEquals("[Share]", longPress(a).toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    private void checkShare(Activity a, String name) throws Exception {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider's files path followed by a numbered jpg name. Stripping
        // the digits and the extension leaves the fixed prefix, and the last segment names the
        // copy in filesDir.
        assertEquals("content://com.belvitor.nature.wallpaper.HD.background.provider/files/", uri.toString().replaceAll("\\d+\\.jpg$", ""));
        assertArrayEquals(asset(name), bytes(new FileInputStream(new File(a.getFilesDir(), uri.getLastPathSegment()))));
        try (Cursor c = a.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // Querying the provider with the shared URI gives the copy's byte size, which must
            // equal the asset's size.
            assertEquals(asset(name).length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private ActivityController<Photogallery_1615877625_42583c6668_Content> detail(int index) {
        return Robolectric.buildActivity(Photogallery_1615877625_42583c6668_Content.class,
                new Intent(app, Photogallery_1615877625_42583c6668_Content.class).putExtra("index_position", index)).setup();
    }

    private static Intent tap(Activity a, int position) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(position).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static View page(Photogallery_1615877625_42583c6668_Content a, int position) {
        // instantiateItem gives the fragment for that position, and its view is the page that the
        // tests inspect.
        return ((Fragment) a.pagerAdapter.instantiateItem(a.pager, position)).getView();
    }

    private static void menu(AndromoActivity a, int id) {
        // performIdentifierAction returns false when no item has the id or nothing handles it, so
        // the assertion fails for a hidden item.
        assertTrue(a.toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private static List<String> longPress(Photogallery_1615877625_42583c6668_Content a) {
        assertTrue(page(a, a.pager.getCurrentItem()).findViewById(R.id.photo).performLongClick());
        List<String> items = new ArrayList<>();
        // Item texts are read from the adapter, which holds them even before the list view has
        // laid out its rows.
        ListAdapter list = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItem(i).toString());
        }
        return items;
    }

    private static void pick(int position) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // performItemClick is passed the row's child view, so the dialog's list must already be
        // laid out. Idling afterwards runs whatever the click posted.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] asset(String name) throws Exception {
        return bytes(app.getAssets().open("Photogallery_1615877625_42583c6668/gallery_0/" + name));
    }

    private static byte[] bytes(InputStream in) throws Exception {
        // try-with-resources closes the given stream in every case, including when reading fails.
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
